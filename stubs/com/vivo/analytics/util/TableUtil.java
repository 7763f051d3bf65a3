/* Stand-in for the analytics SDK's table check. */
package com.vivo.analytics.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableUtil {

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (db == null || tableName == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
