/*
 * Sets the hpfs_switch_menu_config developer parameter according to whether any license detail
 * rows exist. If t_hpfs_licensedetail has at least one row the value becomes "0", otherwise "1".
 * The value is written straight to t_hpfs_devconfig with SQL, and the cached entry is removed
 * afterwards so that later reads load the new value. Failures are logged and rethrown as a
 * KDException carrying the SQL error code.
 */
package kd.hr.hpfs.mservice.upgrade;

import java.sql.ResultSet;
import java.util.Locale;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;

public class HPFSSwitchHpfsMenuConfigUpgradeService implements IUpgradeService {
    private static final Log LOGGER = LogFactory.getLog(HPFSSwitchHpfsMenuConfigUpgradeService.class);

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        final UpgradeResult result = new UpgradeResult();
        try {
            LOGGER.info("==HPFSSwitchHpfsMenuConfigUpgradeService hpfs basedata begin==");
            int row = doUpgrade(ver, iteration, dbKey, sqlFileName);
            // The log records how many rows the update touched. A count of 0 means no row carried
            // the hpfs_switch_menu_config key, because the update never inserts one.
            result.setLog(String.format("HPFSSwitchHpfsMenuConfigUpgradeService hpfs basedata oristatus upgrade success: %s", row));
            result.setSuccess(true);
            result.setEl("warning");
            LOGGER.info("==HPFSSwitchHpfsMenuConfigUpgradeService hpfs basedata success==");
            return result;
        }catch (Exception exception) {
            LOGGER.error("==HPFSSwitchHpfsMenuConfigUpgradeService hpfs basedata success==", exception);
            result.setErrorInfo(exception.getMessage());
            result.setSuccess(false);
            throw new KDException(exception, BosErrorCode.sQL, new Object[] { String.format(Locale.ROOT, "Error:%s", exception.getMessage()) });
        }

    }

    private int doUpgrade(String ver, String iteration, String dbKey, String sqlFileName) {
        boolean exists = isExists(dbKey); // 存在数据就是true
        // For example, a license detail count of 3 stores "0", and a count of 0 stores "1".
        return updateDevConfigByBusinessKey(dbKey,exists ?  "0" : "1");
    }

    private int updateDevConfigByBusinessKey(final String dbKey, String newBusinessValue) {
        String sql = "update t_hpfs_devconfig set fbusinessvalue = ? where fbusinesskey =?";
        int updatedRows = DB.update(new DBRoute(dbKey), sql, new Object[] {newBusinessValue, "hpfs_switch_menu_config"});

        // The cache entry is cleared after the update so that the next lookup reloads the value
        // from the table. The removal runs even when zero rows were updated.
        IHRAppCache ihrAppCache = HRAppCache.get("hpfs:DevelopParamConfig");
        ihrAppCache.remove("hpfs_switch_menu_config") ;
        return updatedRows;
    }

    private boolean isExists(String dbKey) {
        String sql = "select count(1) from t_hpfs_licensedetail";
        // If the result set yields no row, the handler returns 0, which makes isExists return
        // false.
        Long num = DB.query(new DBRoute(dbKey), sql, null, (ResultSet rs) -> {
            if (rs.next()) {
                return rs.getLong(1);
            }
            return 0L;
        });
        return num > 0L;
    }
}
