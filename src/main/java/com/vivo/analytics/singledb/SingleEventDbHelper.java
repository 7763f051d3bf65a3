/*
 * Opens one SQLite file, SingleEventDB.db at version 4, through a lazily created shared helper,
 * and defines the columns and the single_event_<appid> table naming the adapter relies on.
 * onCreate makes only the host app's table; tables for other app ids come from createTableForApp.
 * Upgrades add data_size and origin_type to the legacy single_event table and rename it to the
 * host app's table. A downgrade drops every table except the two system tables and rebuilds the
 * default table.
 */
package com.vivo.analytics.singledb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.ReportConfig;

import java.io.File;

import vivo.log.SystemLog;

public final class SingleEventDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "SingleDBHelper";
    static final String DB_NAME = "SingleEventDB.db";
    private static final int DB_VERSION = 4;

    static final String TASK_COLUMN = "single_task";
    static final String EVENT_TYPE_COLUMN = "single_event_type";
    static final String TIME_COLUMN = "single_time";
    static final String DATA_SIZE_COLUMN = "data_size";
    static final String ORIGIN_TYPE_COLUMN = "origin_type";
    static final String ID_COLUMN = "_id";

    private static final String BASE_TABLE_NAME = "single_event";
    private static final String TABLE_PREFIX = "single_event_";
    /**
     * Built the same way as getTableName(AppContext.getAppId()), so the adapter reaches this table
     * with the host app id; the value is fixed when the class loads.
     */
    private static final String DEFAULT_TABLE_NAME = BASE_TABLE_NAME + "_" + AppContext.getAppId();

    private static SingleEventDbHelper instance;
    private final File databaseFile;

    public enum TableName {

        SINGLE_EVENT(DEFAULT_TABLE_NAME);

        private final String tableName;

        TableName(String tableName) {
            this.tableName = tableName;
        }

        public final String getTableName() {
            return tableName;
        }
    }

    private SingleEventDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        LogUtil.i(TAG, "SingleDBHelper() enter:" + DB_VERSION);
        databaseFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Only the context from the first call is used; later contexts are ignored.
     */
    public static synchronized SingleEventDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SingleEventDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.i(TAG, "onCreate() enter");
        if (db != null) {
            createTable(db, TableName.SINGLE_EVENT.getTableName());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ReportConfig.DEBUG_LOG_ENABLED) {
            SystemLog.debug(TAG, "Upgrading app, replacing DataAnalytics events DB:"
                    + oldVersion + "-to-" + newVersion);
        }
        db.beginTransaction();
        try {
            if (oldVersion == 1 && newVersion == 3) {
                addDataSizeColumn(db);
            } else if (oldVersion == 2 && newVersion == 3) {
                LogUtil.i(TAG, "onUpgrade: oldVersion == 2 && newVersion == 3");
            } else if (oldVersion < 2 && newVersion == 4) {
                addDataSizeColumn(db);
                migrateLegacyTable(db);
            } else if (newVersion == 4) {
                migrateLegacyTable(db);
            } else {
                // Any other pair drops the default table with its rows and creates it again empty.
                dropAndRecreate(db);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.toString());
        } finally {
            endTransactionSafely(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        SystemLog.debug(TAG, "onOpen");
    }

    /**
     * Drops every table, including other apps' tables, but keeps android_metadata, which Android
     * uses for the locale, and the internal sqlite_sequence table. Only the default table is
     * created again.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            Cursor cursor = db.query("sqlite_master", new String[]{
                            "name"}, "type=?",
                    new String[]{"table"}, null,
                    null, null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    if (!"android_metadata".equals(tableName)
                            && !"sqlite_sequence".equals(tableName)) {
                        db.execSQL("DROP TABLE IF EXISTS " + tableName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                //if cursor is not null ,close it
                if (cursor != null) {
                    cursor.close();
                }
            }

            // createTable drops before creating, so this works whether or not the loop removed the
            // default table.
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // If listing or dropping fails, the fallback rebuilds only the default table and still
            // marks the transaction successful.
            dropAndRecreate(db);
            db.setTransactionSuccessful();
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Alters the legacy unprefixed table, so it must run before migrateLegacyTable renames it.
     */
    private static void addDataSizeColumn(SQLiteDatabase db) {
        db.execSQL("alter table " + BASE_TABLE_NAME + " add column " + DATA_SIZE_COLUMN
                + " integer");
    }

    private static void migrateLegacyTable(SQLiteDatabase db) {
        // The column is added while the table still has its base name; once renamed, the base name
        // no longer exists.
        db.execSQL("alter table " + BASE_TABLE_NAME + " add column " + ORIGIN_TYPE_COLUMN
                + " integer");
        db.execSQL("alter table " + BASE_TABLE_NAME + " rename to "
                + TableName.SINGLE_EVENT.getTableName());
    }

    private void dropAndRecreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TableName.SINGLE_EVENT.getTableName());
        onCreate(db);
    }

    @SuppressWarnings("unused")
    private static void createDefaultTable(SQLiteDatabase db) {
        if (db != null) {
            createTable(db, TableName.SINGLE_EVENT.getTableName());
        }
    }

    static void createTableForApp(SQLiteDatabase db, String appID) {
        LogUtil.i(TAG, "createTableWithAppId: " + appID);
        if (db != null) {
            String tableName = TABLE_PREFIX + appID;
            createTable(db, tableName);
        }

    }

    /**
     * Drops any table of that name first, so calling this on an existing table discards its rows.
     * Event type is declared TEXT even though the adapter stores integers there.
     */
    private static void createTable(SQLiteDatabase db, String tableName) {
        String createSql = "CREATE TABLE " + tableName + " ( "
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TASK_COLUMN + " TEXT , "
                + EVENT_TYPE_COLUMN + " TEXT , "
                + ORIGIN_TYPE_COLUMN + " INTEGER , "
                + TIME_COLUMN + " INTEGER , "
                + DATA_SIZE_COLUMN + " INTEGER );";
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        db.execSQL(createSql);
    }

    /**
     * No check is made on appID; the result is concatenated directly into the SQL strings the
     * adapter builds.
     */
    static String getTableName(String appID) {
        return TABLE_PREFIX + appID;
    }

    /**
     * Closes the helper before deleting the file; the boolean from delete is not checked.
     */
    private void deleteDatabaseFile() {
        try {
            close();
        } catch (Exception ex) {
            // ignored by design
        }
        try {
            databaseFile.delete();
        } catch (Exception ex) {
            // ignored by design
        }
    }

    /**
     * Swallows errors from endTransaction so a failure there does not escape onUpgrade or
     * onDowngrade.
     */
    private static void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
