/*
 * Seeds one developer-configuration record during upgrade. It looks up the hpfs_devconfig entry
 * whose businesskey is empjobrel_action_id and creates one only when none is found, storing the
 * job action id constant as its value. Any exception is logged and swallowed, so the result it
 * returns reports success whether or not the record was written.
 */
package kd.hr.hpfs.mservice.upgrade;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;

public class ConfigUpgradeService implements IUpgradeService {
    private static final Log LOGGER = LogFactory.getLog(ConfigUpgradeService.class);
    /**
     * 升级任务基于业务数据库的处理
     * @param ver       版本  如V1.0.1
     * @param iteration 迭代版本  如V1.0.1 PreRC 内部版本
     * @param dbKey     数据库key  Entity对应表所属的数据库
     * @param sqlFileName  方法中未使用
     * @return 升级结果。  返回信息
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        LOGGER.info("Start ConfigUpgradeService");
        UpgradeResult result = new UpgradeResult();
        // The result is marked as a successful warning-level outcome before any work runs, and
        // nothing later changes it, so the caller sees the same outcome in every case.
        result.setEl("warning");
        result.setLog("ConfigUpgradeService Success");
        result.setSuccess(true);
        try {
            // 系统参数底层配置
            HRBaseServiceHelper configHelper = new HRBaseServiceHelper("hpfs_devconfig");
            DynamicObject dynamicObject = configHelper.loadDynamicObject(new QFilter[]{new QFilter("businesskey", "=", "empjobrel_action_id")});
            // This null check makes a rerun harmless: once the record exists, its stored value is
            // left untouched and is not overwritten with the constant again.
            if (dynamicObject == null) {
                DynamicObject newConfig = configHelper.generateEmptyDynamicObject();
                newConfig.set("businesskey", "empjobrel_action_id");
                newConfig.set("app", "1WXBPN7+OHJZ");
                newConfig.set("businessvalue", HspmCommonConstants.JOB_ACTION_ID);
                configHelper.saveOne(newConfig);
            }
        } catch (Exception es){
            LOGGER.error("ConfigUpgradeServiceError", es);
        }
        return result;
    }
}
