/*
 * Runs each upgrade service against a new H2 in-memory database per test, seeded from
 * hpfs_upgrade.sql by UpgradeRunner.runSql. Each test changes rows or tables through sql() to
 * force a case, runs a service through run(), and reads the stored flags back through value(). The
 * HRAppCache regions are static, so cache entries outlive a test, while the route URL property is
 * set again before every test.
 */
package kd.hr.hpfs.mservice.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.StringJoiner;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.service.upgrade.UpgradeRunner;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;
import org.junit.Before;
import org.junit.Test;

public class UpgradeServiceTest {
    private static final DBRoute HR = new DBRoute("hr");
    /**
     * Static counter that gives each test its own database name (hr0, hr1, and so on), so no test
     * sees rows left by another.
     */
    private static int databases;

    @Before
    public void createDatabase() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after a connection closes; DB opens
        // a new connection per call, so without it the seeded schema would be gone after runSql.
        System.setProperty("db.url.hr", "jdbc:h2:mem:hr" + databases++ + ";DB_CLOSE_DELAY=-1");
        UpgradeRunner.runSql("hr", "hpfs_upgrade.sql");
    }

    /**
     * The version arguments are fixed; dbKey names the route the service is given, which lets a
     * test pass an unknown key such as "nowhere".
     */
    private static UpgradeResult run(IUpgradeService service, String dbKey) {
        return service.afterExecuteSqlWithResult("1.0", "1.0", dbKey, "hpfs_upgrade.sql");
    }

    // The values of every row with this business key, joined, so that a duplicate row shows.
    private static String value(String businessKey) {
        // No matching row gives an empty string; two rows "a" and "b" give "a,b".
        return DB.query(HR, "select fbusinessvalue from t_hpfs_devconfig where fbusinesskey = ?", new Object[] {businessKey}, rs -> {
            StringJoiner values = new StringJoiner(",");
            while (rs.next()) {
                values.add(rs.getString(1));
            }
            return values.toString();
        });
    }

    /**
     * Returns the affected row count, which lets a test assert that exactly one row matched.
     */
    private static int sql(String sql, Object... params) {
        return DB.update(HR, sql, params);
    }

    @Test
    public void configSeedsOnceNeverOverwritesAndOnlyLogsFailure() {
        assertTrue(run(new ConfigUpgradeService(), "hr").isSuccess());
        assertEquals(HspmCommonConstants.JOB_ACTION_ID, value("empjobrel_action_id"));
        // The count of 1 proves the first run seeded exactly one row for this key and app;
        // overwriting it with "kept" lets the rerun show whether the service overwrites.
        assertEquals(1, sql("update t_hpfs_devconfig set fbusinessvalue = ? where fbusinesskey = ? and fapp = ?", "kept", "empjobrel_action_id", "1WXBPN7+OHJZ"));
        run(new ConfigUpgradeService(), "hr");
        assertEquals("kept", value("empjobrel_action_id"));

        // With the URL property gone, every DB call throws "unknown route". The run still reports
        // success with its plain log, so this service only logs the failure.
        System.clearProperty("db.url.hr");
        UpgradeResult result = run(new ConfigUpgradeService(), "hr");
        assertTrue(result.isSuccess());
        assertEquals("ConfigUpgradeService Success", result.getLog());
    }

    @Test
    public void baseDataReturnsSharedLogOrThrows() {
        UpgradeResult result = run(new HPFSBaseDataOriStatusUpgradeService(), "hr");
        assertTrue(result.isSuccess());
        // The log ends with the shared base-data service's own line, after a newline.
        assertTrue(result.getLog().endsWith("\nbase data original status upgraded for 1774890052372112384 on hr"));
        // The unknown route reaches the caller as a KDException whose message carries an "Error:"
        // prefix before the route failure's text.
        KDException e = assertThrows(KDException.class, () -> run(new HPFSBaseDataOriStatusUpgradeService(), "nowhere"));
        assertEquals("Error:unknown route: nowhere", e.getMessage());
    }

    @Test
    public void switchMenuConfigFollowsLicenseDetailOrThrows() {
        // Primes the cache so the test can check that the run removes this key.
        HRAppCache.get("hpfs:DevelopParamConfig").put("hpfs_switch_menu_config", "cached");
        // A value of "x" means the "1" read afterwards must have been written by the service.
        sql("update t_hpfs_devconfig set fbusinessvalue = ? where fbusinesskey = ?", "x", "hpfs_switch_menu_config");
        UpgradeResult result = run(new HPFSSwitchHpfsMenuConfigUpgradeService(), "hr");
        // With t_hpfs_licensedetail empty, the stored value and the log's last figure are both 1.
        assertTrue(result.getLog().endsWith(": 1"));
        assertEquals("1", value("hpfs_switch_menu_config"));
        assertNull(HRAppCache.get("hpfs:DevelopParamConfig").get("hpfs_switch_menu_config", String.class));

        // A single license detail row turns the value to "0".
        sql("insert into t_hpfs_licensedetail (fid) values (?)", 1L);
        run(new HPFSSwitchHpfsMenuConfigUpgradeService(), "hr");
        assertEquals("0", value("hpfs_switch_menu_config"));

        sql("delete from t_hpfs_devconfig where fbusinesskey = ?", "hpfs_switch_menu_config");
        // With the config row deleted, the run still completes and logs ": 0", matching the one
        // license row.
        assertTrue(run(new HPFSSwitchHpfsMenuConfigUpgradeService(), "hr").getLog().endsWith(": 0"));

        // Without the license table, the service's query fails and the service throws an exception
        // whose message begins with "Error:".
        sql("drop table t_hpfs_licensedetail");
        KDException e = assertThrows(KDException.class, () -> run(new HPFSSwitchHpfsMenuConfigUpgradeService(), "hr"));
        assertTrue(e.getMessage().startsWith("Error:"));
    }

    @Test
    public void templateStoresWhetherEachTableIsEmptyOrStopsAtFailure() {
        // Every flag is set to "x" so that both must be rewritten. The template table gets one row
        // and the entry table none, which gives "false" and "true".
        sql("update t_hpfs_devconfig set fbusinessvalue = ?", "x");
        sql("insert into t_hpfs_chgtemplate (fid) values (?)", 1L);
        assertTrue(run(new HPFSTemplateUpgradeService(), "hr").isSuccess());
        assertEquals("false", value("hpfs_chgtemplate_init"));
        assertEquals("true", value("hpfs_chgtemplateentry_init"));

        sql("update t_hpfs_devconfig set fbusinessvalue = ?", "x");
        // Dropping the first table in enum order makes its check fail. The entry flag then stays
        // "x", so the service stops at the first failing table.
        sql("drop table t_hpfs_chgtemplate");
        KDBizException e = assertThrows(KDBizException.class, () -> run(new HPFSTemplateUpgradeService(), "hr"));
        assertTrue(e.getMessage().startsWith("Error:"));
        assertEquals("x", value("hpfs_chgtemplateentry_init"));
    }
}
