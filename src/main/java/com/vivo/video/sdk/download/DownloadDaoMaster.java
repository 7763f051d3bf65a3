/*
 * Sets up the greenDAO database for download records at schema version 6, with an item table and a
 * downloading-cache table. The constructor registers both DAO classes, and each new session shares
 * their configurations. UpgradeOpenHelper rebuilds the schema from scratch on any version change.
 */
package com.vivo.video.sdk.download;

import android.content.Context;
import android.util.Log;

import com.vivo.video.sdk.download.entity.DownloadingCacheDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master object that manages the DB.
 */
public class DownloadDaoMaster extends AbstractDaoMaster {
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadItemDao.createTable(db, ifNotExists);
        DownloadingCacheDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadItemDao.dropTable(db, ifExists);
        DownloadingCacheDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class UpgradeOpenHelper extends DevOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS and then calling onCreate loses every stored download row on
            // upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }

    }
    /** 创建数据库时建立所有表 */
    public abstract static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // The version passed here must match the 6 given in the DownloadDaoMaster constructor.
            super(context, name, 6);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 6");
            // Tables are created without IF NOT EXISTS because onCreate runs only for a new
            // database.
            createAllTables(db, false);
        }
    }

    public DownloadDaoMaster(Database db) {
        super(db, 6);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(DownloadingCacheDao.class);
    }
    
    public DownloadDaoSession newSession(IdentityScopeType type) {
        return new DownloadDaoSession(db, type, daoConfigMap);
    }

    public DownloadDaoSession newSession() {
        // Default sessions use a session identity scope, so entities loaded in one session are
        // cached by key.
        return new DownloadDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }


}
