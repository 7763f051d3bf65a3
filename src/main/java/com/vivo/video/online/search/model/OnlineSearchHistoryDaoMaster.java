/*
 * Sets up the greenDAO database layer for search history: static helpers create or drop the single
 * bean table, the master binds a Database to the DAO configuration, and each newSession call
 * builds a session that shares the master's configuration map. The nested helper runs table
 * creation when the database file is first made.
 */
package com.vivo.video.online.search.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Schema of the search history database: one table, ONLINE_SEARCH_HISTORY_BEAN, version 2. */
public class OnlineSearchHistoryDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /**
     * With ifNotExists true the create statement tolerates an existing table; onCreate passes
     * false because the file is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        OnlineSearchHistoryBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        OnlineSearchHistoryBeanDao.dropTable(db, ifExists);
    }

    public OnlineSearchHistoryDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into daoConfigMap, which each session later clones.
        registerDaoClass(OnlineSearchHistoryBeanDao.class);
    }

    @Override
    public OnlineSearchHistoryDaoSession newSession() {
        return new OnlineSearchHistoryDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public OnlineSearchHistoryDaoSession newSession(IdentityScopeType type) {
        return new OnlineSearchHistoryDaoSession(db, type, daoConfigMap);
    }

    /** Creates the table on first open; upgrades are left to the subclass. */
    public static abstract class UpgradingOpenHelper extends DatabaseOpenHelper {
        public UpgradingOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
