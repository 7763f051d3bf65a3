package com.vivo.support.browser.db.downgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils2;

public class DbDowngradeHelper
{
  /**
   * Drops every table except the SQLite and Android bookkeeping tables. An exception stops the
   * loop and is only logged, so later tables may remain.
   */
  public static void deleteAllTables(SQLiteDatabase paramSQLiteDatabase)
  {
    LogUtils2.info("DbDowngradeHelper", "deleteAllTables");
    Cursor localCursor = null;
    try
    {
      // Tables are visited in alphabetical order of name.
      localCursor = paramSQLiteDatabase.rawQuery("select name from sqlite_master where type='table' order by name", null);
      while (localCursor != null && localCursor.moveToNext())
      {
        String tableName = localCursor.getString(0);
        // Android's own metadata tables are kept
        if (!"android_metadata".equals(tableName) && !"sqlite_sequence".equals(tableName))
        {
          LogUtils2.info("DbDowngradeHelper", "DROP TABLE " + tableName);
          paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
      }
    }
    catch (Exception e)
    {
      LogUtils2.error("DbDowngradeHelper", "deleteAllTables e " + e);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
}
