/*
 * Opens the online video database and moves an existing file from an older schema to the current
 * one, keeping rows where it can. onUpgrade checks numbered steps 7 to 24 in ascending order, each
 * guarded by SqlColumnUtils.isMigrationNeeded with the old and new versions. Most steps only add
 * columns to the OnlineVideoDao table. Steps 12 and 13 empty that table instead, step 20 creates a
 * BULLET_LIKE table, and step 21 changes the CategoryDao table. onDowngrade discards the schema
 * and rebuilds it, and OnlineDbManager also calls clearData to wipe stored videos when the account
 * changes.
 */
package com.vivo.video.online.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.SqlColumnUtils;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends OnlineDaoMaster.DevOpenHelper {
    /**
     * Used only by clearData. It is built from the Database passed on first need, and later calls
     * reuse it whatever Database they pass. volatile makes a session set on one thread visible to
     * others.
     */
    private volatile OnlineDaoSession session;

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Blocks are checked lowest step first, and several can run in one call, so a file many
     * versions behind gets every step that isMigrationNeeded accepts, in order. A new step belongs
     * at the end with the next number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("DbOpenHelper", "onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 7)) {
            Logger.info("DbOpenHelper", "upgrade to v1.0.2");
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.ClickUrl);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.NeedRedirect);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EtraOne);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EtraTwo);
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 8)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Webisode);
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 9)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BacklogConfig);
        }
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 10)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.NegativeListStr);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.PosId);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 11)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.UploaderId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.PartnerId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.CanFollow);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Followed);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Desc);
        }

        // Step 12 empties the video table through a greenDAO session; wrap turns the raw
        // SQLiteDatabase into the Database type that clearData takes. If the delete raises
        // SQLiteException, clearData recreates tables instead of letting the upgrade fail.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 12)) {
            clearData(wrap(db));
        }

        // Step 13 empties the same table with a plain DELETE on the raw handle. clearOnlineTable
        // logs and swallows any failure, so the later steps still run.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 13)) {
            clearOnlineTable(db);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 14)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BannerWidth);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BannerHeight);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 15)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EpisodeNum);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EpisodeId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.PlayProgress);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.HasMore);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.StillLongDramaCover);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.PosterLongDramaCover);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.StillLongEpisodeCover);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.PosterLongEpisodeCover);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EntrancesStr);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BannerType);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BannerAlbumId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.DramaId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.ChannelId);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.EpisodeTitle);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 16)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.BannersStr);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 17)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Preview);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 18)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Size);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 19)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.GameAd);
        }

        // The table has one column, BULLET_ID, a TEXT primary key. IF NOT EXISTS lets this step
        // run on a file that already has the table without raising an error.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 20)) {
            String BULLET_LIKE_CREATE_INDEX_SQL = "CREATE TABLE " + "IF NOT EXISTS " + "\"BULLET_LIKE\" (\"BULLET_ID\" TEXT PRIMARY KEY NOT NULL );";
            db.execSQL(BULLET_LIKE_CREATE_INDEX_SQL);
        }

        // This is the only step that changes the CategoryDao table rather than the video table.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 21)) {
            SqlColumnUtils.addColumn(db, CategoryDao.TABLENAME, CategoryDao.Properties.CategoryType);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 22)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.ShortToLongVideo);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 23)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.Source);
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.MusicName);
        }

        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 24)) {
            SqlColumnUtils.addColumn(db, OnlineVideoDao.TABLENAME, OnlineVideoDao.Properties.OperateDeepLink);
        }
    }

    /**
     * Opening with a lower version than the file's drops every generated table; true skips tables
     * that are missing instead of raising. onCreate then builds the current schema, so all stored
     * data is lost rather than migrated.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OnlineDaoMaster.dropAllTables(wrap(db), true);
        onCreate(db);
    }

    /**
     * onLine表删除数据
     */
    private void clearOnlineTable(SQLiteDatabase db) {
        try {
            // With no WHERE clause every row goes, but the table and all its added columns stay.
            String sql = "DELETE FROM '" + OnlineVideoDao.TABLENAME + "'";
            DebugLog.logInfo("DbOpenHelper", "clearOnlineTable sql:" + sql);
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Returns at once on null and otherwise deletes every row of the video table. On
     * SQLiteException it creates all generated tables with the if-not-exists flag set, so existing
     * tables are left alone and only missing ones are made.
     */
    void clearData(Database db) {
        if (db == null) {
            return;
        }

        if (session == null) {
            session = new OnlineDaoMaster(db).newSession();
        }

        try {
            session.getOnlineVideoDao().deleteAll();
        } catch (SQLiteException e) {
            Logger.error("DbOpenHelper", "clear data occur exception !");
            OnlineDaoMaster.createAllTables(db, true);
        }
    }
}
