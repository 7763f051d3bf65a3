/*
 * Process-wide holder that lazily opens the online search history database and keeps one DAO
 * session for it. The instance is created eagerly. The helper, database and session are built only
 * when getDaoSession finds no session and calls ensureInit. onInit holds that setup and turns off
 * query SQL and value logging.
 */
package com.vivo.video.online.search.db;

import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.lazy.LazyInitializer;
import com.vivo.video.online.search.model.OnlineSearchHistoryDaoMaster;
import com.vivo.video.online.search.model.OnlineSearchHistoryDaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class SearchDatabaseManager extends LazyInitializer {
    private SearchHistoryDbHelper helper;
    /**
     * Volatile so that the unlocked null check in getDaoSession sees a session published by
     * another thread.
     */
    private volatile OnlineSearchHistoryDaoSession daoSession;

    private static SearchDatabaseManager instance = new SearchDatabaseManager();

    public static SearchDatabaseManager getInstance() {
        return instance;
    }

    @Override
    public void onInit() {
        Context context = GlobalContext.getContext();
        helper = new SearchHistoryDbHelper(context, "online-search-history-db");
        Database db = helper.getWritableDb();
        OnlineSearchHistoryDaoMaster daoMaster = new OnlineSearchHistoryDaoMaster(db);
        daoSession = daoMaster.newSession();
        // These are static greenDAO flags, so clearing them affects every QueryBuilder in the
        // process, not just this database.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    public OnlineSearchHistoryDaoSession getDaoSession() {
        if (daoSession == null) {
            // Locks on the class. The second null check keeps two threads that both saw null from
            // running initialisation twice through this method.
            synchronized (SearchDatabaseManager.class) {
                if (daoSession == null) {
                    instance.ensureInit();
                }
            }
        }
        return daoSession;
    }
}
