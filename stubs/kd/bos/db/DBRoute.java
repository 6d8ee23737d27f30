// Stand-in for the host platform's database route: a route key, whose JDBC URL is the system
// property db.url.<routeKey>.
package kd.bos.db;

public class DBRoute {
    private final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public String getRouteKey() {
        return routeKey;
    }
}
