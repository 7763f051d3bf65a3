/*
 * Process-wide singleton that opens the tab database, keeps one DaoSession for it and supplies a
 * named preference store. onInit builds the helper, opens a writable database and starts a
 * session, and getDaoSession calls init under a class lock when no session exists yet.
 */
package com.vivo.video.tabmanager.storage;

import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.preference.BaseStorageManager;
import com.vivo.video.baselibrary.preference.PreferenceStore;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager extends BaseStorageManager<DaoSession> {
    /**
     * volatile so that a session written by one thread is seen by other threads in the unlocked
     * first check of getDaoSession.
     */
    private volatile DaoSession daoSession;
    private Database database;
    private TabInfoOpenHelper helper;
    private static DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return super.createPreferenceStore("tabmanager_sp");
    }

    @Override
    public void onInit() {
        Context application = GlobalContext.getContext();
        helper = new TabInfoOpenHelper(application, "tbmanager-video-db");
        database = helper.getWritableDb();
        daoSession = new DaoMaster(database).newSession();
        // Turns off greenDAO's logging of query SQL and bound values.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;

    }

    public DaoSession getDaoSession() {

        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    instance.init();
                }
            }

        }
        return daoSession;
    }
}
