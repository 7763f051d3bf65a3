/*
 * Opens a separate database, news_exposure_database.db at version 1, holding one table of
 * per-document news exposure records. onCreate creates the table, a downgrade rebuilds it empty,
 * and an upgrade only logs.
 */
package com.vivo.browser.feeds.database;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.db.base.BaseDBHelper;

public class NewsExposureDbHelper extends BaseDBHelper {

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    private static volatile NewsExposureDbHelper instance;

    public static NewsExposureDbHelper getInstance() {
        if (instance == null) {
            synchronized (NewsExposureDbHelper.class) {
                if (instance == null) {
                    instance = new NewsExposureDbHelper();
                }
            }
        }
        return instance;
    }

    private NewsExposureDbHelper() {
        super(CoreContextHolder.getContext(), "news_exposure_database.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils2.i("NewsExposureDbHelper", "onCreate");
        createExposureTable(db);
    }

    private void createExposureTable(SQLiteDatabase db) {
        // Dropping first means this also serves to reset the table during a downgrade.
        db.execSQL("DROP TABLE IF EXISTS news_exposure_table");
        db.execSQL("CREATE TABLE news_exposure_table(" +
                "docId" +
                " TEXT PRIMARY KEY," +
                "scene" +
                " INTEGER," +
                "contentType" +
                " INTEGER," +
                "channelId" +
                " TEXT," +
                "channelName" +
                " TEXT," +
                "cooperatorTunnel" +
                " TEXT," +
                "articleSource" +
                " INTEGER," +
                "newsexposureTime" +
                " LONG," +
                "maxexposureTime" +
                " LONG);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs; a version increase leaves the table and its rows as they are.
        LogUtils2.i("NewsExposureDbHelper", "onUpgrade: oldVersion=" + oldVersion + ", newVersion=" + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils2.i("NewsExposureDbHelper", "onDowngrade: oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        // A downgrade drops and recreates the table, discarding every stored exposure row.
        createExposureTable(db);
    }
}
