/*
 * Shares one writable database across callers by reference counting. The first openDatabase opens
 * it through DbHelper and the last matching closeDatabase closes it. init must run first, or both
 * calls only warn, and every successful open needs exactly one close.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {

    public static DbManager getInstance() {
        return DbManagerHolder.instance;
    }

    private DbHelper dbHelper;
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    private static class DbManagerHolder {
        public static final DbManager instance = new DbManager();
    }

    public synchronized void init(Context context) {
        this.dbHelper = new DbHelper(context.getApplicationContext());
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            AdsdkLog.logWarn("DBManager","not call DBManager init method!!");
            return null;
        }
        // For example, two opens raise the count to 2 over one connection. The first close lowers
        // it to 1 and leaves the database open, and the second closes it and clears the field.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so a later call retries the open instead of returning a
                // null database.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (dbHelper == null) {
            AdsdkLog.logWarn("DBManager", "not call DBManager init method!!");
            return;
        }
        if (database == null) {
            AdsdkLog.logWarn("DBManager", "database has not opened!!");
            return;
        }
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }
}
