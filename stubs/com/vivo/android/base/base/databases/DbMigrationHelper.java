/* Stand-in for the base library's greenDAO migration under its second name: the same migration with a TablesCallback. */
package com.vivo.android.base.base.databases;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class DbMigrationHelper {

    public interface TablesCallback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, final TablesCallback callback,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        MigrationHelper.migrate(db, new MigrationHelper.TablesListener() {
            @Override
            public void createAllTables(Database database, boolean ifNotExists) {
                callback.createTables(database, ifNotExists);
            }

            @Override
            public void dropAllTables(Database database, boolean ifExists) {
                callback.dropTables(database, ifExists);
            }
        }, daoClasses);
    }
}
