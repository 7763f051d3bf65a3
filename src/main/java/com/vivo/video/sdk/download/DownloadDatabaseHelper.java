/*
 * Upgrades the download database step by step, each step gated by SqlColumnUtils.isMigrationNeeded
 * against a target version from 2 through 6, and rebuilds everything from scratch on downgrade.
 */
package com.vivo.video.sdk.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.utils.SqlColumnUtils;

import org.greenrobot.greendao.database.Database;

public class DownloadDatabaseHelper extends DownloadDaoMaster.UpgradeOpenHelper {

    public DownloadDatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps stay in ascending order because steps 3 to 6 alter DOWNLOAD_ITEM, which step 2 may
        // have just created; wrap adapts the platform database to greenDAO's Database for that
        // call.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 2)) {
            createDownloadItemTable(wrap(db));
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 3)) {
            SqlColumnUtils.addColumn(db, "DOWNLOAD_ITEM", DownloadItemDao.Properties.DownloadPath);
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 4)) {
            SqlColumnUtils.addColumn(db, "DOWNLOAD_ITEM", DownloadItemDao.Properties.InstallTime);
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 5)) {
            SqlColumnUtils.addColumn(db, "DOWNLOAD_ITEM", DownloadItemDao.Properties.ChannelTicket);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 6)) {
            SqlColumnUtils.addColumn(db, "DOWNLOAD_ITEM", DownloadItemDao.Properties.AppId);
        }
    }

    /**
     * Creates DOWNLOAD_ITEM without DOWNLOAD_PATH, INSTALL_TIME, CHANNEL_TICKET and APP_ID, which
     * the later steps add; IF NOT EXISTS keeps it harmless when the table is already there.
     */
    private void createDownloadItemTable(Database db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"DOWNLOAD_ITEM\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," +
                "\"URL\" TEXT," +
                "\"ICON_URL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"PREFIX\" TEXT," +
                "\"VISIBILITY\" INTEGER NOT NULL ," +
                "\"PACKAGE_NAME\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"EXTRAS\" TEXT," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"SIZE_INFO\" TEXT," +
                "\"LOAD_STATE\" TEXT," +
                "\"CONTENT_STATUS\" TEXT," +
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," +
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL );");
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops every table through the greenDAO master (true means only tables that exist) and
        // then calls onCreate, so all stored download rows are lost.
        DownloadDaoMaster.dropAllTables(wrap(sqLiteDatabase), true);
        onCreate(sqLiteDatabase);
    }
}
