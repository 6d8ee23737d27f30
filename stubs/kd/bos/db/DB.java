// Stand-in for the host platform's database access: plain JDBC on the route's URL (system property
// db.url.<routeKey>), parameters bound. A route with no URL set throws, as an unknown route does.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public class DB {
    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection con = connect(route); PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
            return handler.handle(rs);
        } catch (SQLException e) {
            throw new KDException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    public static int update(DBRoute route, String sql, Object[] params) {
        try (Connection con = connect(route); PreparedStatement ps = prepare(con, sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new KDException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    private static Connection connect(DBRoute route) throws SQLException {
        String url = System.getProperty("db.url." + route.getRouteKey());
        if (url == null) {
            throw new KDException(null, BosErrorCode.sQL, "unknown route: " + route.getRouteKey());
        }
        return DriverManager.getConnection(url);
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
