/*
 * Singleton that opens the "up-info-db" database, holds its greenDAO session and stores
 * preferences under "up_info_sp". initDatabase builds the helper, the writable database, the
 * master and the session in that order, and turns off query logging. getDaoSession starts the
 * base-class init on first use, under a class lock. checkAccountChange compares the saved account
 * id with the current key and, on a mismatch, saves the new key and empties the uploader table.
 */
package com.vivo.video.uploader.storage;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.storage.BaseDbManager;
import com.vivo.video.baselibrary.storage.PreferenceStore;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class UpUserInfoDbManager extends BaseDbManager<UpUserInfoDaoSession> {

    private static UpUserInfoDbManager INSTANCE = new UpUserInfoDbManager();
    UpUserInfoDbOpenHelper dbOpenHelper;

    public static UpUserInfoDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * volatile so the unlocked read in getDaoSession sees a session published by another thread.
     */
    private volatile UpUserInfoDaoSession daoSession;

    @Override
    public void initDatabase() {
        Context context = GlobalContext.getContext();
        dbOpenHelper = new UpUserInfoDbOpenHelper(context, "up-info-db");
        Database database = dbOpenHelper.getWritableDb();
        UpUserInfoDaoMaster daoMaster = new UpUserInfoDaoMaster(database);
        daoSession = daoMaster.newSession();

        // 关闭 QueryBuilder 的日志输出
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    public UpUserInfoDaoSession getDaoSession() {
        // Double-checked locking. The outer check skips the lock once a session exists. The inner
        // check stops a thread that waited on the lock from initialising a second time.
        if (daoSession == null) {
            synchronized (UpUserInfoDbManager.class) {
                if (daoSession == null) {
                    INSTANCE.init();
                }
            }
        }
        return daoSession;
    }

    @Override
    public PreferenceStore getPreferences() {
        return super.openPreferences("up_info_sp");
    }

    @Override
    protected void checkAccountChange() {
        super.checkAccountChange();
        final String accountKey = AccountConstants.accountKey;
        // With no current account key, the saved id and the table are left as they are.
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        final String openId = getPreferences().getString("account_openid", "");
        // Example: saved "" and current "k" do not match, so "k" is saved and the table is
        // cleared. A later call finds "k" equal and keeps the rows.
        if (TextUtils.isEmpty(openId) || !openId.equals(accountKey)) {
            getPreferences().putString("account_openid", accountKey);
            dbOpenHelper.clearUpUserInfoTable();
        }

    }

}
