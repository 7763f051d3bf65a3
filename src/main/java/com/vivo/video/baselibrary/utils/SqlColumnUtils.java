/*
 * Supports SQLite schema upgrades. It adds a column to an existing table, deriving the SQL type
 * from a greenDAO Property's Java type, and decides from three version numbers whether a migration
 * is due. addColumn resolves the column name and type, then addColumnToTable builds and runs the
 * ALTER TABLE statement.
 */
package com.vivo.video.baselibrary.utils;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.log.Logger;

import org.greenrobot.greendao.Property;

public class SqlColumnUtils {

    public static void addColumn(SQLiteDatabase db, String tableName, Property property) {
        addColumnToTable(db, tableName, property.columnName, getSqlType(property.type));
    }

    public static void addColumnToTable(SQLiteDatabase db, String tableName, String columnName, String sqlType) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("alter table ");
            sb.append(tableName);
            sb.append(" add ");
            sb.append(columnName);
            sb.append(" ");
            sb.append(sqlType);
            String sql = sb.toString();
            DebugLog.logInfo("SqlHelper", "addColumn sql:" + sql);
            // Any failure, such as the column already existing, is logged and swallowed, so
            // calling this again on an upgraded table does not throw.
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static String getSqlType(Class<?> cls) {
        if (String.class.equals(cls)) {
            return "TEXT";
        } else {
            if (int.class.equals(cls) || long.class.equals(cls)) {
                // Primitive int and long get NOT NULL with DEFAULT 0, which SQLite requires before
                // it can add a NOT NULL column to a table with existing rows. Boxed Integer and
                // Long, like every other type, fall through to TEXT.
                return "INTEGER NOT NULL DEFAULT 0";
            }
            return "TEXT";
        }
    }

    /**
     * 是否需要做数据迁移
     * <p>
     * 条件是：
     * <p>
     * 1、版本号 < 最低版本号
     * 2、版本号 < 下一版本号
     * 3、最低版本号 >= 下一版本号
     *
     * @param currentDbVersion 当前DB版本号
     * @param minVersion       最低版本号
     * @param nextVersion      版本号
     * @return true 需要升级
     */
    public static boolean isMigrationNeeded(int currentDbVersion, int minVersion,
                                            int nextVersion) {
        boolean needMigration = false;
        // Example: current 3, min 5, next 4 gives true; current 3, min 4, next 5 gives false
        // because min is below next.
        if ((currentDbVersion < minVersion) && (currentDbVersion < nextVersion)
                && (minVersion >= nextVersion)) {
            needMigration = true;
        }
        return needMigration;
    }
}
