/*
 * Owns the SQLite file ups_database.db at schema version 4, with tables for followed-up info,
 * their articles and pushes. Callers share one lazily built helper and use the query, update,
 * replace and delete methods inherited from BaseDBHelper. onCreate drops and recreates all three
 * tables. onUpgrade replays every step after the stored version in order. onDowngrade deletes all
 * tables and rebuilds them, so a downgrade loses all stored rows.
 */
package com.vivo.browser.ui.module.follow.db;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.db.base.BaseDBHelper;
import com.vivo.support.browser.db.downgrade.DbDowngradeHelper;

public class UpsDbHelper extends BaseDBHelper {
    private static final String TAG = "UpsDbHelper";
    /**
     * volatile is required by the double-checked locking below, so another thread never sees a
     * reference to a half-built helper.
     */
    private static volatile UpsDbHelper instance;

    public static UpsDbHelper getInstance() {
        // The outer check skips the lock once the helper exists. The inner check stops two threads
        // that both passed the outer check from each building a helper.
        if (instance == null) {
            synchronized (UpsDbHelper.class) {
                if (instance == null) {
                    instance = new UpsDbHelper();
                }
            }
        }
        return instance;
    }

    private UpsDbHelper() {
        // Version 4 is the highest version onUpgrade handles. Its cases cover stored versions 1, 2
        // and 3 only.
        super(CoreContextHolder.getContext(), "ups_database.db", 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info(TAG, "onCreate");
        createPushTable(db);
        createInfoTable(db);
        createArticleTable(db);
    }

    private void createArticleTable(final SQLiteDatabase db) {
        // Dropping any existing table first makes the create repeatable, even on a database that
        // already has this table.
        db.execSQL("DROP TABLE IF EXISTS ups_article_table");

        // docId alone is the key, so a row is found by docId only. The later columns, from
        // article_category_labels through ismarked, match the ones the upgrade steps add. A fresh
        // database and an upgraded one therefore end with the same columns. ismarked is the flag
        // MarkStatusHandler writes.
        db.execSQL("CREATE TABLE ups_article_table("
                + "docId TEXT PRIMARY KEY,"
                + "userId TEXT,"
                + "source INTEGER,"
                + "type TEXT,"
                + "newsfrom TEXT,"
                + "title TEXT,"
                + "url TEXT,"
                + "imageType INTEGER,"
                + "images TEXT,"
                + "labelImage TEXT,"
                + "video INTEGER,"
                + "directPlay INTEGER,"
                + "videoId TEXT,"
                + "videoUrl TEXT,"
                + "videoDetailUrl TEXT,"
                + "videoPlayCounts LONG,"
                + "videoDuration LONG,"
                + "videoCacheTime INTEGER,"
                + "commentCounts LONG,"
                + "userBehaviorReportUrl TEXT,"
                + "articleCoreArithmeticId TEXT,"
                + "reportUrl TEXT,"
                + "backup TEXT,"
                + "userInfo TEXT,"
                + "timeStamp LONG,"
                + "hasRead INTEGER,"
                + "uid TEXT,"
                + "newsType INTEGER,"
                + "mLikeCounts LONG,"
                + "mShareCounts LONG,"
                + "mShareUrl TEXT,"
                + "mCommentUrl TEXT,"
                + "hasExposure BOOLEAN,"
                + "article_category_labels TEXT, "
                + "content TEXT,"
                + "stick BOOLEAN,"
                + "mImmersivePlay BOOLEAN,"
                + "mServerType TEXT,"
                + "mDislikeType INTEGER,"
                + "mVivoVideoId TEXT,"
                + "ismarked BOOLEAN,"
                + "FOREIGN KEY(uid) REFERENCES ups_info_table(uid)" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 依次执行后续版本的升级
        switch (oldVersion) {
            // The cases fall through on purpose. Stored version 1 runs all three steps, version 2
            // runs the last two, and version 3 runs only upgradeFromVer3To4. Any other stored
            // version matches no case and changes nothing.
            case 1:
                addArticleCategoryLabelsColumns(db);
            case 2:
                addContentColumns(db);
            case 3:
                upgradeFromVer3To4(db);
                break;
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All tables and rows are discarded and rebuilt empty by onCreate.
        DbDowngradeHelper.deleteAllTables(db);
        onCreate(db);
    }

    private void addArticleCategoryLabelsColumns(SQLiteDatabase db) {
        // A failure, such as the column already existing, is logged and the upgrade continues. If
        // the first statement throws, the push-table column is not added.
        try {
            db.execSQL("ALTER TABLE ups_article_table ADD COLUMN article_category_labels TEXT;");
            db.execSQL("ALTER TABLE ups_push_table ADD COLUMN article_category_labels TEXT;");
        } catch (Exception e) {
            LogUtils.warn(TAG, e.getMessage());
        }
    }

    private void addContentColumns(SQLiteDatabase db) {
        LogUtils.info(TAG, "upgradeFromVer1To2");
        try {
            db.execSQL("ALTER TABLE ups_article_table ADD COLUMN content TEXT;");
            db.execSQL("ALTER TABLE ups_push_table ADD COLUMN content TEXT;");
        } catch (Exception e) {
            LogUtils.warn(TAG, e.getMessage());
        }
    }

    /**
     * 版本3到版本4升级内容
     */
    private void upgradeFromVer3To4(SQLiteDatabase db) {
        LogUtils.info(TAG, "upgradeFromVer3To4");
        // These statements have no try/catch, so any failing ALTER makes the exception leave
        // onUpgrade.
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN stick BOOLEAN");
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN mImmersivePlay BOOLEAN");
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN mServerType TEXT");
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN mDislikeType INTEGER");
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN mVivoVideoId TEXT");
        db.execSQL("ALTER TABLE ups_article_table ADD COLUMN ismarked BOOLEAN");
        db.execSQL("ALTER TABLE ups_info_table ADD COLUMN serverType TEXT");
    }

    private void createPushTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS ups_push_table");

        // The composite key (docId, vivo_openid) keeps a separate row for each push in each
        // account.
        db.execSQL("CREATE TABLE ups_push_table("
                + "backup TEXT,"
                + "commentCounts LONG,"
                + "directPlay BOOLEAN,"
                + "docId TEXT,"
                + "from_c TEXT,"
                + "images TEXT,"
                + "labelImage TEXT,"
                + "reportUrl TEXT,"
                + "source INTEGER,"
                + "imageType INTEGER,"
                + "title TEXT,"
                + "type TEXT,"
                + "upInfo TEXT,"
                + "has_exposure BOOLEAN,"
                + "url TEXT,"
                + "userBehaviorReportUrl TEXT,"
                + "video BOOLEAN,"
                + "videoCacheTime INTEGER,"
                + "videoId TEXT,"
                + "videoDetailUrl TEXT,"
                + "videoUrl TEXT,"
                + "vivo_openid TEXT,"
                + "articleCoreArithmeticId TEXT,"
                + "videoWatchCount LONG,"
                + "timeStamp LONG,"
                + "videoDuration LONG,"
                + "newsType INTEGER,"
                + "mLikeCounts LONG,"
                + "mShareCounts LONG,"
                + "mShareUrl TEXT,"
                + "mCommentUrl TEXT,"
                + "article_category_labels TEXT, "
                + "content TEXT,"
                + "PRIMARY KEY(docId,"
                + "vivo_openid)" + ");");
    }

    private void createInfoTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS ups_info_table");

        // The DROP above means this create always runs. An insert that lacks vivo_openid or uname
        // fails on the NOT NULL rules. uid is the key that saveUpInfo writes against.
        db.execSQL("CREATE TABLE IF NOT EXISTS ups_info_table ("
                + "uid TEXT PRIMARY KEY,"
                + "avatarUrl TEXT,"
                + "homePage TEXT,"
                + "subscribeCount LONG,"
                + "vivo_openid TEXT NOT NULL,"
                + "uname TEXT NOT NULL,"
                + "description TEXT,"
                + "cpSource INTEGER,"
                + "lastUpdateTime LONG,"
                + "showRedPoint BOOLEAN,"
                + "serverType TEXT" + ");");
    }
}
