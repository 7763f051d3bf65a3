/*
 * Describes the greenDAO schema at version 1 and opens sessions on it. The constructor registers
 * the only DAO class, and each new session is built from that class's config in daoConfigMap.
 */
package com.vivo.video.uploader.storage;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Schema of the followed-uploader database: one table, UP_USER_INFO_ENTITY. */
public class UpUserInfoDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UpUserInfoEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UpUserInfoEntityDao.dropTable(db, ifExists);
    }

    public UpUserInfoDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UpUserInfoEntityDao.class);
    }

    @Override
    public UpUserInfoDaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so within one session the same row
        // loaded twice yields the same entity object.
        return new UpUserInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public UpUserInfoDaoSession newSession(IdentityScopeType type) {
        return new UpUserInfoDaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; upgrades are left to subclasses. */
    public static abstract class UpUserInfoDevOpenHelper extends DatabaseOpenHelper {
        public UpUserInfoDevOpenHelper(Context context, String name) {
            // The helper opens the database at SCHEMA_VERSION, the same value the master passes to
            // its superclass.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a newly created database, so creating the table without an
            // if-not-exists guard is enough here.
            createAllTables(db, false);
        }
    }
}
