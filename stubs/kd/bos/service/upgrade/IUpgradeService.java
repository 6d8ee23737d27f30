// Stand-in for the host platform's upgrade service interface: the one method the host calls.
package kd.bos.service.upgrade;

public interface IUpgradeService {
    UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
