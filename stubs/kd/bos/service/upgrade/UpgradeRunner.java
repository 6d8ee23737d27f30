// Stand-in for the host's upgrade run. Args: dbKey sqlFile(a classpath resource) serviceClass...
// Runs the SQL on route dbKey, then calls each service in order, stopping at the first that throws.
package kd.bos.service.upgrade;

import java.io.InputStream;
import java.util.Scanner;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class UpgradeRunner {
    public static void main(String[] args) throws Exception {
        runSql(args[0], args[1]);
        for (int i = 2; i < args.length; i++) {
            IUpgradeService service = (IUpgradeService) Class.forName(args[i]).getDeclaredConstructor().newInstance();
            try {
                UpgradeResult result = service.afterExecuteSqlWithResult("1.0", "1.0", args[0], args[1]);
                System.out.printf("%s: success=%s, el=%s, log=%s%n", args[i], result.isSuccess(), result.getEl(), result.getLog());
            } catch (RuntimeException e) {
                System.out.printf("%s: %s%n", args[i], e);
                return;
            }
        }
    }

    public static void runSql(String dbKey, String sqlFile) throws Exception {
        try (InputStream in = UpgradeRunner.class.getClassLoader().getResourceAsStream(sqlFile);
             Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";")) {
            while (statements.hasNext()) {
                String sql = statements.next().trim();
                if (!sql.isEmpty()) {
                    DB.update(new DBRoute(dbKey), sql, null);
                }
            }
        }
    }
}
