/*
 * Ties four greenDAO DAO classes to one database. The constructor registers each DAO class, and
 * each session later clones the config built for it, while createTables and dropTables run each
 * DAO's DDL in the same fixed order. Adding a table means adding it to all three lists here and to
 * ArticleSession.
 */
package com.vivo.browser.feeds.article;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The article database's schema: creates and drops its tables and opens sessions on it.
 */
public class ArticleDaoMaster extends AbstractDaoMaster {
    /**
     * The open helper hands this to SQLite, which compares it with the version stored in the file
     * and calls the helper's upgrade path when they differ.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createTables(Database db, boolean ifNotExists) {
        FeedsItemDataDao.createTable(db, ifNotExists);
        ArticleItemDataDao.createTable(db, ifNotExists);
        ArticleCacheDataDao.createTable(db, ifNotExists);
        HotListDataDao.createTable(db, ifNotExists);
    }

    public static void dropTables(Database db, boolean ifExists) {
        FeedsItemDataDao.dropTable(db, ifExists);
        ArticleItemDataDao.dropTable(db, ifExists);
        ArticleCacheDataDao.dropTable(db, ifExists);
        HotListDataDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase so that the one constructor
     * below serves both kinds of input.
     */
    public ArticleDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public ArticleDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FeedsItemDataDao.class);
        registerDaoClass(ArticleItemDataDao.class);
        registerDaoClass(ArticleCacheDataDao.class);
        registerDaoClass(HotListDataDao.class);
    }

    @Override
    public ArticleSession newSession() {
        // The Session identity scope caches loaded entities for the life of the session, so
        // loading the same key twice gives back the same object.
        return new ArticleSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ArticleSession newSession(IdentityScopeType type) {
        return new ArticleSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; upgrades are left to the subclass.
     */
    public abstract static class ArticleOpenHelper extends DatabaseOpenHelper {
        public ArticleOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // SQLite calls onCreate only for a new database file, so no table can exist yet and
            // the IF NOT EXISTS guard is not needed.
            createTables(db, false);
        }
    }
}
