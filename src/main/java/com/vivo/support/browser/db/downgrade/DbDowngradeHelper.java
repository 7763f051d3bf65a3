/*
 * Drops every user table listed in sqlite_master so a downgraded database can have its schema
 * rebuilt. Any error is logged and swallowed, so a failure partway leaves earlier tables dropped
 * and later ones in place.
 */
package com.vivo.support.browser.db.downgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils2;

public class DbDowngradeHelper
{
  public static void deleteAllTables(SQLiteDatabase db)
  {
    LogUtils2.info("DbDowngradeHelper", "deleteAllTables");
    Cursor cursor = null;
    try
    {
      cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
      while (cursor != null && cursor.moveToNext())
      {
        String tableName = cursor.getString(0);
        // Android's own metadata tables are kept
        if (!"android_metadata".equals(tableName) && !"sqlite_sequence".equals(tableName))
        {
          LogUtils2.info("DbDowngradeHelper", "DROP TABLE " + tableName);
          // The name comes from sqlite_master, so it names an existing table; IF EXISTS keeps a
          // repeated drop harmless.
          db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
      }
    }
    catch (Exception e)
    {
      LogUtils2.error("DbDowngradeHelper", "deleteAllTables e " + e);
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
