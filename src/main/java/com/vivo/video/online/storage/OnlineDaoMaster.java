/*
 * Sets up the greenDAO schema at version 24 over three tables: BULLET_LIKE, CATEGORY and
 * ONLINE_VIDEO. The static helpers create or drop all three tables in a fixed order. The
 * constructor registers the three DAO classes, and newSession passes the resulting config map to
 * OnlineDaoSession. OpenHelper builds the tables when the database is first created. DevOpenHelper
 * handles any version change by dropping every table and creating them again.
 */
package com.vivo.video.online.storage;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 24): knows all DAOs.
*/
public class OnlineDaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both the master and the open helper. When the stored database has a
     * different version, onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 24;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call passes the same ifNotExists flag through to the table's own createTable.
        BulletLikeDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        OnlineVideoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BulletLikeDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        OnlineVideoDao.dropTable(db, ifExists);
    }
    
    public OnlineDaoMaster(Database db) {
        // Each DAO class must be registered here, because OnlineDaoSession looks up all three
        // configs by class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BulletLikeDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(OnlineVideoDao.class);
    }
    
    public OnlineDaoSession newSession() {
        // Uses session-scoped identity, so within one session a row loaded twice gives back the
        // same cached entity.
        return new OnlineDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public OnlineDaoSession newSession(IdentityScopeType type) {
        return new OnlineDaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Leaves onUpgrade to subclasses and only supplies table creation.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs on an empty database, where plain CREATE TABLE
            // cannot collide.
            OnlineDaoMaster.createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that a missing table does not stop the drop. Any version change, up
            // or down, therefore loses every stored row.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
