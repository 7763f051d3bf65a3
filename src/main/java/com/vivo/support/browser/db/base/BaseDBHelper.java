/*
 * Base for the app's SQLite helpers: subclasses supply the schema through onCreate, and the shared
 * methods run each read or write inside a transaction on the writable database. Every public data
 * method is synchronized on the helper, rejects a null table name, and commits only if the
 * operation finishes without throwing; an exception is logged and turned into a sentinel return
 * such as -1 or null rather than propagated. A downgrade drops every table via DbDowngradeHelper
 * and rebuilds the schema.
 */
package com.vivo.support.browser.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.support.browser.db.downgrade.DbDowngradeHelper;

import java.util.List;

public abstract class BaseDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "BaseDBHelper";

    public BaseDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Instead of migrating, all data is discarded: going from version 5 to 3, for example,
        // drops every table and onCreate recreates the schema empty.
        DbDowngradeHelper.deleteAllTables(db);
        this.onCreate(db);
    }

    public synchronized int delete(String tableName, String selection, String[] selectionArgs) {
        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Commit happens only through setTransactionSuccessful; if delete throws, endTransaction
        // rolls back and -1 is returned instead of a row count.
        db.beginTransaction();
        try {
            int result = db.delete(tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
            return result;
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized long insert(String tableName, ContentValues value) {
        // An empty or null row returns -1 before the table name is checked, so a null table name
        // with no values does not throw.
        if (value == null || value.size() == 0) {
            return -1;
        }

        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            long rowId = db.insert(tableName, null, value);
            db.setTransactionSuccessful();
            // SQLiteDatabase.insert reports failure as -1; any non-positive id is normalised to
            // -1.
            return rowId <= 0 ? -1 : rowId;
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized long deleteAndInsertAll(String tableName, String whereClause, String[] whereArgs, ContentValues[] values) {
        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Stays -1 when values is null or empty, otherwise ends as the id of the last insert
        // attempted.
        long rowId = -1;
        db.beginTransaction();
        try {
            // The delete runs even with no values, so passing null values just clears the matching
            // rows; delete and inserts commit together or not at all.
            db.delete(tableName, whereClause, whereArgs);
            if (null != values) {
                if (values.length > 0) {
                    for (ContentValues value : values) {
                        rowId = db.insert(tableName, null, value);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
        } finally {
            db.endTransaction();
        }

        return rowId;
    }

    public synchronized long replace(String tableName, ContentValues value) {
        if (value == null || value.size() == 0) {
            return -1;
        }

        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // SQLite REPLACE removes any row conflicting on a unique key and inserts the new one,
            // returning the new row id.
            long rowId = db.replace(tableName, null, value);
            db.setTransactionSuccessful();
            return rowId <= 0 ? -1 : rowId;
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void replaceAll(String tableName, List<ContentValues> values) {
        // An empty list is a no-op that never opens the database.
        if (values == null || values.size() == 0) {
            return;
        }

        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                // Per-row results are only logged, not checked, so the caller learns nothing about
                // individual rows.
                long returnValue = db.replace(tableName, null, contentValues);
                LogUtils2.debug(TAG, "replace return num = " + returnValue);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            LogUtils2.error(TAG, "replace failed ", ex);
        } finally {
            db.endTransaction();
        }
    }

    public synchronized Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // The returned cursor outlives the transaction and must be closed by the caller; null
            // means the query threw.
            Cursor c = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            db.setTransactionSuccessful();
            return c;
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
            return null;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized int update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
        if (tableName == null) {
            throw new IllegalArgumentException("Unrecognized tableName is null");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // Returns the number of rows changed, 0 when none match, or -1 on an exception.
            int result = db.update(tableName, values, selection, selectionArgs);
            db.setTransactionSuccessful();
            return result;
        } catch (Exception ex) {
            LogUtils2.error(TAG, "", ex);
            return -1;
        } finally {
            db.endTransaction();
        }
    }
}
