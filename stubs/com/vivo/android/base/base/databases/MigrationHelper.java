/* Stand-in for the com.vivo.android.base.base.databases SDK class MigrationHelper: keeps the rows of
 * the listed greenDAO tables across a schema upgrade (copy to temp tables, drop and recreate all tables
 * through the listener, copy back the columns both schemas share). */
package com.vivo.android.base.base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface TablesListener {
        void createAllTables(Database database, boolean ifNotExists);

        void dropAllTables(Database database, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, TablesListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            if (tableExists(database, table)) {
                database.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                database.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        listener.dropAllTables(database, true);
        listener.createAllTables(database, false);
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            List<String> kept = new ArrayList<>(columns(database, table));
            kept.retainAll(columns(database, temp));
            if (!kept.isEmpty()) {
                String names = "\"" + String.join("\",\"", kept) + "\"";
                database.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
            }
            database.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database database, String table) {
        Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database database, String table) {
        Cursor cursor = database.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
