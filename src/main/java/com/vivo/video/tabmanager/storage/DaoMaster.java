/*
 * greenDAO schema entry point for version 2 of a database holding one table, TAB_INFO. OpenHelper
 * creates that table when the database file is first made, while DevOpenHelper answers an upgrade
 * by dropping and recreating it, which loses every row. A DaoMaster built over an open Database
 * registers TabInfoDao, and each newSession call builds a separate DaoSession from the shared
 * config map.
 */
package com.vivo.video.tabmanager.storage;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TabInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TabInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     *
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Calls {@link DaoMaster#createAllTables} when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Schema version 2 is the same number the DaoMaster constructor passes on; raising it
            // makes the platform call onUpgrade for existing database files.
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // ifNotExists is false because onCreate runs only for a brand-new database, where the
            // table cannot exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, 2);
        registerDaoClass(TabInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
