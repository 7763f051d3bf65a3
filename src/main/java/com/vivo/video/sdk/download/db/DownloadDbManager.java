/*
 * Singleton that opens the download database and keeps one greenDAO session for it. init builds
 * the helper, the writable database and the session in that order, then turns off greenDAO query
 * logging; getDownloadDao calls initialize() whenever no session exists yet.
 */
package com.vivo.video.sdk.download.db;

import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.storage.BaseStorageManager;
import com.vivo.video.baselibrary.storage.PreferenceStore;
import com.vivo.video.sdk.download.DownloadDaoMaster;
import com.vivo.video.sdk.download.DownloadDaoSession;
import com.vivo.video.sdk.download.DownloadDatabaseHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库管理工具
 */
public class DownloadDbManager extends BaseStorageManager<DownloadDaoSession> {
    private static DownloadDbManager instance = new DownloadDbManager();

    public static DownloadDbManager getInstance() {
        return instance;
    }

    @Override
    public PreferenceStore getPreferences() {
        return super.obtainPreferences("download_sp");
    }

    /**
     * Volatile so a session published by one thread is visible to others in the unlocked check of
     * getDownloadDao.
     */
    private volatile DownloadDaoSession downloadDao;
    private volatile Database database;

    @Override
    public void init() {
        Context context = GlobalContext.getContext();
        DownloadDatabaseHelper helper = new DownloadDatabaseHelper(context, "download-video-db");
        database = helper.getWritableDb();
        downloadDao = new DownloadDaoMaster(database).newSession();

        // 关闭打印日志
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    public DownloadDaoSession getDownloadDao() {
        // The unlocked check skips the lock once a session exists; the second check inside the
        // lock stops a thread that was waiting from initializing again.
        if (downloadDao == null) {
            synchronized (DownloadDbManager.class) {
                if (downloadDao == null) {
                    DownloadDbManager.getInstance().initialize();
                }
            }
        }
        return downloadDao;
    }
}
