// Stand-in for the host platform's entity helper: entity X is table t_X on route hr, property p is
// column fp.
package kd.hr.hbp.business.servicehelper;

import java.util.Locale;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private static final DBRoute ROUTE = new DBRoute("hr");
    private final String table;

    public HRBaseServiceHelper(String entityName) {
        this.table = "t_" + entityName;
    }

    public DynamicObject loadDynamicObject(QFilter[] filters) {
        StringBuilder sql = new StringBuilder("select * from ").append(table).append(" where 1 = 1");
        Object[] params = new Object[filters.length];
        for (int i = 0; i < filters.length; i++) {
            sql.append(" and f").append(filters[i].getProperty()).append(' ').append(filters[i].getCP()).append(" ?");
            params[i] = filters[i].getValue();
        }
        return DB.query(ROUTE, sql.toString(), params, rs -> {
            if (!rs.next()) {
                return null;
            }
            DynamicObject row = new DynamicObject();
            for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                row.set(rs.getMetaData().getColumnLabel(c).substring(1).toLowerCase(Locale.ROOT), rs.getObject(c));
            }
            return row;
        });
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject();
    }

    public void saveOne(DynamicObject dynamicObject) {
        StringJoiner columns = new StringJoiner(", ", "(", ")");
        StringJoiner marks = new StringJoiner(", ", "(", ")");
        dynamicObject.keySet().forEach(property -> {
            columns.add("f" + property);
            marks.add("?");
        });
        DB.update(ROUTE, "insert into " + table + " " + columns + " values " + marks, dynamicObject.values().toArray());
    }
}
