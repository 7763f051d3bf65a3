/*
 * Holds the single session to the online video database and its preference store. createStorage
 * opens the helper, gets a writable database and builds the session. getDaoSession runs init under
 * a lock when no session exists yet. onInit empties stored videos when the account key differs
 * from the one last recorded.
 */
package com.vivo.video.online.storage;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.preference.PreferenceStore;
import com.vivo.video.baselibrary.preference.StorageManager;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class OnlineDbManager extends StorageManager<OnlineDaoSession> {
    private static OnlineDbManager instance = new OnlineDbManager();

    private volatile OnlineDaoSession daoSession;

    private DbOpenHelper dbOpenHelper;

    private Database database;

    public static OnlineDbManager getInstance() {
        return instance;
    }

    @Override
    public PreferenceStore getPreferences() {
        return super.openPreferences("online_sp");
    }

    @Override
    public void createStorage() {
        Context context = GlobalContext.getContext();
        dbOpenHelper = new DbOpenHelper(context, "online-video-db");
        database = dbOpenHelper.getWritableDb();
        daoSession = new OnlineDaoMaster(database).newSession();
        // turn off greenDAO query logging
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from running init
     * twice. volatile on daoSession lets them see the finished session.
     */
    public OnlineDaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (OnlineDbManager.class) {
                if (daoSession == null) {
                    instance.init();
                }
            }
        }
        return daoSession;
    }

    /**
     * Needs dbOpenHelper and database already set by createStorage. With no account key nothing
     * changes. Otherwise an empty or different stored openid is replaced by the key and the video
     * table is cleared.
     */
    @Override
    protected void onInit() {
        super.onInit();
        String accountId = AccountConstants.accountKey;
        if (TextUtils.isEmpty(accountId))
            return;
        String openId = getPreferences().getString("account_openid", "");
        if (TextUtils.isEmpty(openId) || !openId.equals(accountId)) {
            getPreferences().putString("account_openid", accountId);
            dbOpenHelper.clearData(database);
        }
    }
}
