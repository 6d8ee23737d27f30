// Plain stand-in for the host's shared base-data original-status upgrade, which is not rebuilt: it
// only reaches the route dbKey (throwing for an unknown one) and returns a one-line log.
package kd.hr.hbp.business.service.basedata;

import java.sql.ResultSet;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class BaseDataOriStatusUpgradeService {
    public String upgrade(String dbKey, Long id) {
        DB.query(new DBRoute(dbKey), "select 1", null, ResultSet::next);
        return String.format("base data original status upgraded for %s on %s", id, dbKey);
    }
}
