/* Stand-in for the analytics SDK's store of monitor events: one table per app id in a database of
 * the SDK's storage, kept to the config's size (oldest out first) and expiry. */
package com.vivo.analytics.singledb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.util.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventDatabase extends SQLiteOpenHelper {

    private static EventDatabase instance;

    /** Per app id: the most rows kept and how long (ms) a row is kept. */
    private final Map<String, long[]> limits = new HashMap<>();

    private EventDatabase(Context context) {
        super(PrefsManager.getStorageContext(context), "MonitorEventDB.db", null, 1);
    }

    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String table(String appId) {
        return "monitor_" + appId.replaceAll("\\W", "_");
    }

    /** The database, with the app id's table made if it is not there yet. */
    private SQLiteDatabase db(String appId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(appId)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT, time INTEGER)");
        return db;
    }

    public synchronized void initTable(String appId, int maxSize, long dataExpiration) {
        limits.put(appId, new long[]{maxSize, dataExpiration});
        db(appId);
    }

    public synchronized void insertEvent(String appId, String json) {
        SQLiteDatabase db = db(appId);
        ContentValues values = new ContentValues();
        values.put("json", json);
        values.put("time", System.currentTimeMillis());
        db.insert(table(appId), null, values);
        long[] limit = limits.get(appId);
        if (limit != null) {
            db.delete(table(appId), "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - limit[1])});
            db.delete(table(appId), "_id NOT IN (SELECT _id FROM " + table(appId) + " ORDER BY _id DESC LIMIT ?)",
                    new String[]{String.valueOf(limit[0])});
        }
    }

    public synchronized ArrayList<SingleTask> queryAll(String appId) {
        ArrayList<SingleTask> tasks = new ArrayList<>();
        try (Cursor cursor = db(appId).query(table(appId), new String[]{"_id", "json", "time"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                SingleTask task = new SingleTask();
                task.setRowId(cursor.getInt(0));
                task.setJson(cursor.getString(1));
                task.setTime(String.valueOf(cursor.getLong(2)));
                tasks.add(task);
            }
        }
        return tasks;
    }

    public synchronized int countEvents(String appId) {
        try (Cursor cursor = db(appId).rawQuery("SELECT COUNT(*) FROM " + table(appId), null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public synchronized int deleteById(String appId, int rowId) {
        return db(appId).delete(table(appId), "_id = ?", new String[]{String.valueOf(rowId)});
    }

    public synchronized int deleteBatch(String appId, ArrayList<SingleTask> tasks) {
        int deleted = 0;
        for (SingleTask task : tasks) {
            deleted += deleteById(appId, task.getRowId());
        }
        return deleted;
    }

    public synchronized void clearAll(String appId) {
        db(appId).delete(table(appId), null, null);
    }
}
