/*
 * Defines and maintains the SQLite schema for the SDK's local store. It holds two cached-ad tables
 * with one shared column layout, a hot-material table tied to the hot-ad table by foreign key, two
 * report-URL queues, a material-task table and a table of serialized report strings. The
 * constructors funnel down to one database file and one schema version, and onCreate builds every
 * table on first open. A version change in either direction drops all seven tables and recreates
 * them, so stored rows do not survive a schema change.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DbHelper(Context context, String name) {
        // Version 16 is the default schema version. Raising or lowering it makes the next open run
        // onUpgrade or onDowngrade, and both wipe and rebuild every table.
        this(context, name, 16);
    }

    public DbHelper(Context context) {
        // Uses the application context, so every helper built this way opens the same single
        // database file.
        this(context.getApplicationContext(), "vivoadsdk.db");
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign keys off on each connection by default. Enabling them here on
        // every open is what makes the ON DELETE CASCADE from hot materials to hot ads take
        // effect.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AdsdkLog.logInfo("DBHelper", "onCreate(SQLiteDatabase db)");
        // Tables are created one after another, and a failure stops the rest and is only logged,
        // so the database can open with some tables missing. IF NOT EXISTS lets this run again
        // after dropAllTables without conflict.
        try {
            createVivoAdTable(db);
            createReportUrlTable(db);
            createMaterialTaskTable(db);
            createHotAdTable(db);
            createMaterialHotTable(db);
            createReportSerialStrTable(db);
            createVisibleReportUrlTable(db);
        } catch (Exception e) {
            AdsdkLog.logError("DBHelper", "onCreate Error...", e);
        }
    }

    /**
     * Each material row points at one hot-ad row through ad_id, and deleting that ad deletes its
     * materials through the cascade.
     */
    private void createMaterialHotTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS vivo_ad_material_hot (" +
                "id_material INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "INTEGER," +
                "MaterialUUID varchar(100)," +
                "ad_id INTEGER," +
                "PicUrl varchar(100)," +
                "ad_create_time LONG," +
                "FOREIGN KEY (ad_id) REFERENCES vivo_ad_hot(id) ON DELETE CASCADE" + ");");
    }

    private void createHotAdTable(SQLiteDatabase db) {
        createAdTable(db, "vivo_ad_hot");
    }

    /**
     * Shared layout for both ad tables, so they accept the same rows. CREATE TABLE IF NOT EXISTS
     * leaves an existing table untouched, so a new column here reaches existing installs only
     * after a version change triggers the rebuild.
     */
    private void createAdTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "jsonStr TEXT," +
                "position_id TEXT," +
                "ad_group_id TEXT," +
                "ad_uuid TEXT," +
                "ad_type INTEGER," +
                "ad_style INTEGER," +
                "file_flag INTEGER," +
                "dsp_id TEXT," +
                "priority INTEGER," +
                "ad_order INTEGER," +
                "target_times TEXT," +
                "token TEXT," +
                "materials TEXT," +
                "app_info TEXT," +
                "rpk_app TEXT," +
                "tag TEXT," +
                "link_url TEXT," +
                "webview_type INTEGER," +
                "dld_type INTEGER," +
                "deep_link TEXT," +
                "quick_link TEXT," +
                "show_time INTEGER," +
                "countdown INTEGER," +
                "jump_button INTEGER," +
                "click_redirect INTEGER," +
                "click_area INTEGER," +
                "viewability_urls TEXT," +
                "dislikes TEXT," +
                "dislike_url TEXT," +
                "cache_expires TEXT," +
                "distribution_type INTEGER," +
                "source TEXT," +
                "source_avatar TEXT," +
                "buttons TEXT," +
                "ad_logo TEXT," +
                "ad_text TEXT," +
                "guide_bar_tag TEXT," +
                "bottom_bar_action INTEGER," +
                "ad_custom_h5_source INTEGER DEFAULT 0," +
                "validate_min_from INTEGER," +
                "validate_max_end INTEGER," +
                "abandon INTEGER," +
                "deleted INTEGER," +
                "load_timestamp INTEGER," +
                "show_timestamp INTEGER," +
                "click_timestamp INTEGER," +
                "reprot_ids TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdsdkLog.logInfo("DBHelper", "onUpgrade version from " + oldVersion + " to " + newVersion);
        // Data is discarded rather than migrated: all tables are dropped and onCreate recreates
        // them empty.
        if (newVersion > oldVersion) {
            dropAllTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdsdkLog.logInfo("DBHelper", "onDowngrade version from " + oldVersion + " to " + newVersion);
        // Uses the same drop-and-rebuild as upgrade, so moving to an older schema version also
        // clears cached ads and pending reports.
        if (newVersion < oldVersion) {
            dropAllTables(db);
            onCreate(db);
        }
    }

    private void createVivoAdTable(SQLiteDatabase db) {
        createAdTable(db, "vivo_ad");
    }

    private void createReportUrlTable(SQLiteDatabase db) {
        // Queue of report URLs, each stored with its creation time, retry count, touch coordinates
        // and playback mode, progress and duration. report_flag holds a single character.
        db.execSQL("CREATE TABLE IF NOT EXISTS vivo_report_url (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type INTEGER," +
                "level INTEGER," +
                "url TEXT," +
                "report_flag varchar(1)," +
                "timestamp LONG," +
                "create_time LONG," +
                "retry_time INTEGER," +
                "touch_x FLOAT," +
                "touch_y FLOAT," +
                "play_mode INTEGER," +
                "play_progress INTEGER," +
                "play_duration INTEGER," +
                "topViewPart TEXT," +
                "subPuuid TEXT," +
                "materialId TEXT," +
                "monitorScene INTEGER" +
                ");");
    }

    private void createVisibleReportUrlTable(SQLiteDatabase db) {
        // Has the same leading columns as the report-URL queue, with vx, ve, vg, vd and vf in
        // place of topViewPart, subPuuid, materialId and monitorScene.
        db.execSQL("CREATE TABLE IF NOT EXISTS vivo_visiable_report_url (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type INTEGER," +
                "level INTEGER," +
                "url TEXT," +
                "report_flag varchar(1)," +
                "timestamp LONG," +
                "create_time LONG," +
                "retry_time INTEGER," +
                "touch_x FLOAT," +
                "touch_y FLOAT," +
                "play_mode INTEGER," +
                "play_progress INTEGER," +
                "play_duration INTEGER," +
                "vx TEXT," +
                "ve TEXT," +
                "vg TEXT," +
                "vd TEXT," +
                "vf TEXT" +
                ");");
    }

    private void createMaterialTaskTable(SQLiteDatabase db) {
        // Stores material URLs with their creation time.
        db.execSQL("CREATE TABLE IF NOT EXISTS vivo_material_task (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "create_time LONG," +
                "material_url TEXT" +
                ");");
    }

    private void createReportSerialStrTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS vivo_report_ad_serial_str (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "report_type varchar(100)," +//report type
                "serial_str TEXT," +//report serial string
                "create_time LONG" +// report create time
                ");");
    }

    /**
     * Drops the same seven tables onCreate builds, so a new table must be listed here too or it
     * keeps its old layout across version changes. An error stops the remaining drops and is only
     * logged, and the callers then run onCreate anyway.
     */
    private void dropAllTables(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS vivo_report_url");
            db.execSQL("DROP TABLE IF EXISTS vivo_visiable_report_url");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad");
            db.execSQL("DROP TABLE IF EXISTS vivo_material_task");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad_material_hot");
            db.execSQL("DROP TABLE IF EXISTS vivo_ad_hot");
            db.execSQL("DROP TABLE IF EXISTS vivo_report_ad_serial_str");
        } catch (Exception e) {
            AdsdkLog.logError("DBHelper", "dropAllTable..., error: " + e);
        }
    }
}
