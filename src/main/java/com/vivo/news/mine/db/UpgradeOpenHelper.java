/*
 * Opens the database like DevOpenHelper but replaces its upgrade path with
 * MigrationHelper.migrate, passing DaoMaster's create and drop routines and
 * MyHistoryInfoDao.class, while a downgrade drops and recreates every table.
 */
package com.vivo.news.mine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.base.databases.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 自定义OpenHelper
 */
public class UpgradeOpenHelper extends DaoMaster.DevOpenHelper {

    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // wrap adapts the raw SQLiteDatabase to greenDAO's Database for the static drop helper;
        // recreating afterwards leaves all tables empty.
        DaoMaster.dropAllTables(wrap(db), true);
        onCreate(db);
    }

    /**
     * Does not call super, so DevOpenHelper's drop-everything upgrade does not run on this path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.TablesListener() {
            @Override
            public void createAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void dropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, MyHistoryInfoDao.class);
    }
}
