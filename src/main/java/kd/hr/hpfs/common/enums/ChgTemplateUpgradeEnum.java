/*
 * Gives each change-template table the route it is read on and the t_hpfs_devconfig business key
 * of its flag. The tests read that flag back as "true" for an empty table and "false" for a table
 * with rows.
 */
package kd.hr.hpfs.common.enums;

/**
 * 变动模板升级：每个模板表所在的路由，以及表为空时置为 "true" 的系统参数
 */
public enum ChgTemplateUpgradeEnum {
    /**
     * Declaration order counts: when the first table's check fails, the test finds that the entry
     * table's flag is left unchanged.
     */
    CHG_TEMPLATE("t_hpfs_chgtemplate", "hr", "hpfs_chgtemplate_init"),
    CHG_TEMPLATE_ENTRY("t_hpfs_chgtemplateentry", "hr", "hpfs_chgtemplateentry_init");

    private final String tableName;
    private final String bdRoute;
    private final String devConfigKey;

    ChgTemplateUpgradeEnum(String tableName, String bdRoute, String devConfigKey) {
        this.tableName = tableName;
        this.bdRoute = bdRoute;
        this.devConfigKey = devConfigKey;
    }

    public String getTableName() {
        return tableName;
    }

    public String getBDRoute() {
        return bdRoute;
    }

    public String getDevConfigKey() {
        return devConfigKey;
    }
}
