/*
 * Builds and runs CREATE TABLE and CREATE INDEX statements from caller-supplied names and column
 * definitions, and joins strings as quoted SQL literals. It extends DatabaseUtils, so that class's
 * static helpers are also reachable through it.
 */
package com.vivo.content.base.utils;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class SqlUtils extends DatabaseUtils {
    public static void createTable(SQLiteDatabase db, String tableName, String... columns) {
        final StringBuilder sql = new StringBuilder();
        // Names and definitions are inserted verbatim. For example, ("t", "_id INTEGER PRIMARY
        // KEY", "title TEXT") gives "CREATE TABLE t (_id INTEGER PRIMARY KEY,title TEXT);".
        // Without IF NOT EXISTS, execSQL throws if the table already exists.
        sql.append("CREATE TABLE ").append(tableName).append(" (");
        sql.append(TextUtils.join(",", columns));
        sql.append(");");
        db.execSQL(sql.toString());
    }

    public static void createIndex(SQLiteDatabase db, String tableName, String indexName, String... columns) {
        final StringBuilder sql = new StringBuilder();
        // For example, ("t", "idx_t", "title") runs "CREATE INDEX idx_t ON t(title);".
        sql.append("CREATE INDEX ").append(indexName).append(" ON ").append(tableName).append("(");
        sql.append(TextUtils.join(",", columns));
        sql.append(");");
        db.execSQL(sql.toString());
    }

    public static String joinEscapedStrings(String[] input, String spliter) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s : input) {
            if (i != 0) {
                sb.append(spliter);
            }
            // Each element is quoted and its single quotes doubled. For example, {"a", "it's"}
            // with "," gives "'a','it''s'"; an empty array gives "".
            sb.append(DatabaseUtils.sqlEscapeString(s));
            i++;
        }
        return sb.toString();
    }
}
