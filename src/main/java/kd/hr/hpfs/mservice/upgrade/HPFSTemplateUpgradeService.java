/*
 * Goes through each constant of ChgTemplateUpgradeEnum and checks whether that constant's table
 * holds any rows, using the constant's own database route. It then writes the negation, "true" or
 * "false", into t_hpfs_devconfig under the constant's dev config key. The updates always go
 * through the "hr" route, whatever route the check used. The first exception ends the loop and is
 * rethrown as a KDBizException with the SQL error code.
 */
package kd.hr.hpfs.mservice.upgrade;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hpfs.common.enums.ChgTemplateUpgradeEnum;

public class HPFSTemplateUpgradeService implements IUpgradeService {
    private static final Log LOGGER = LogFactory.getLog(HPFSTemplateUpgradeService.class);

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try {
            LOGGER.info("HPFSTemplateUpgradeService start");
            for (ChgTemplateUpgradeEnum upgradeEnum : ChgTemplateUpgradeEnum.values()) {
                boolean exists = isExists(upgradeEnum.getTableName(), upgradeEnum.getBDRoute());
                // A table with rows stores "false" and an empty table stores "true"; for example,
                // a count of 12 stores "false".
                updateDevConfigByBusinessKey(upgradeEnum.getDevConfigKey(), String.valueOf(!exists));
            }
            result.setLog("HPFSTemplateUpgradeService hpfs upgrade success: \ntrue");
            result.setSuccess(true);
            result.setEl("warning");
            LOGGER.info("HPFSTemplateUpgradeService hpfs  success");
            return result;
        } catch (Exception exception){
            LOGGER.error("==HPFSTemplateUpgradeService hpfs success==", exception);
            result.setErrorInfo(exception.getMessage());
            result.setSuccess(false);
            throw new KDBizException(exception, BosErrorCode.sQL, new Object[] { String.format(Locale.ROOT, "Error:%s", exception.getMessage()) });
        }
    }

    private boolean isExists(String tableName, String dbRouteKey) {
        String sql = String.format("select count(1) from %s ;", tableName);
        Long num = DB.query(new DBRoute(dbRouteKey), sql, null, new ResultSetHandler<Long>(){
            @Override
            public Long handle(ResultSet rs) throws SQLException {
                // A count query returns a single row, so the 0 fallback applies only when the
                // result set comes back empty.
                if (rs.next()) {
                    return rs.getLong(1);
                }
                return 0L;
            }
        });
        return num > 0L;
    }

    private void updateDevConfigByBusinessKey(final String businessKey, String newBusinessValue) {
        String sql = "update t_hpfs_devconfig set fbusinessvalue = ? where fbusinesskey =?";
        // The number of updated rows is discarded. If no row carries the key, nothing is written
        // and the loop moves on to the next constant.
        DB.update(new DBRoute("hr"), sql, new Object[] {newBusinessValue, businessKey});
    }
}
