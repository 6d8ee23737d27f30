/*
 * Hands the original-status upgrade of base data to the shared BaseDataOriStatusUpgradeService,
 * passing the target database key and a fixed long identifier. The service's log text is returned
 * inside a successful UpgradeResult. On any exception the result is marked unsuccessful and a
 * KDException with the SQL error code is thrown, so the caller never receives the result object in
 * that case.
 */
package kd.hr.hpfs.mservice.upgrade;

import java.util.Locale;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.service.basedata.BaseDataOriStatusUpgradeService;

public class HPFSBaseDataOriStatusUpgradeService implements IUpgradeService {
    private static final Log LOGGER = LogFactory.getLog(HPFSBaseDataOriStatusUpgradeService.class);

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        final UpgradeResult result = new UpgradeResult();
        try {
            LOGGER.info("==HPFSBaseDataOriStatusUpgradeService hpfs basedata begin==");
            BaseDataOriStatusUpgradeService upgradeService = new BaseDataOriStatusUpgradeService();
            // The string returned here is appended after a newline to the result log, so whatever
            // the shared service reports appears in the upgrade output.
            String upgradeDataLog =upgradeService.upgrade(dbKey, 1774890052372112384L);
            result.setLog("HPFSBaseDataOriStatusUpgradeService hpfs basedata oristatus upgrade success: \n" + upgradeDataLog);
            result.setSuccess(true);
            result.setEl("warning");
            LOGGER.info("==HPFSBaseDataOriStatusUpgradeService hpfs basedata success==");
            return result;
        }catch (Exception exception) {
            LOGGER.error("==HPFSBaseDataOriStatusUpgradeService hpfs basedata success==", exception);
            result.setErrorInfo(exception.getMessage());
            result.setSuccess(false);
            throw new KDException(exception, BosErrorCode.sQL, new Object[] { String.format(Locale.ROOT, "Error:%s", exception.getMessage()) });
        }

    }
}
