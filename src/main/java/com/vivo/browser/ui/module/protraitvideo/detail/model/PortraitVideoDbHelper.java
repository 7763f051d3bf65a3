/*
 * Owns the single SQLite helper for the "portraitvideo.db" database at version 1, built with
 * SkinDrawables' context. The one instance is created lazily through a holder class on the first
 * getInstance call. onCreate creates the approval table whose _id, docid, time and userid columns
 * ApprovalTable reads and writes.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.SqlUtils;
import com.vivo.support.browser.db.base.BaseDBHelper;

public class PortraitVideoDbHelper extends BaseDBHelper {
    private static final String DATABASE_NAME = "portraitvideo.db";
    private static final int DATABASE_VERSION = 1;
    private PortraitVideoDbHelper() {
        super(SkinDrawables.getContext(), DATABASE_NAME, DATABASE_VERSION);
    }


    public static PortraitVideoDbHelper getInstance() {
        // Java initializes the holder class only on first access, and does so thread-safely, so
        // the instance is built exactly once.
        return PortraitequalDbHelperHolder.INSTANCE;
    }

    private static class PortraitequalDbHelperHolder {
        private static final PortraitVideoDbHelper INSTANCE = new PortraitVideoDbHelper();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils2.debug("PortraitVideoDetailDbHelper", "oncreate");
        // These column names must match the strings used in ApprovalTable's queries, inserts and
        // deletes.
        SqlUtils.createTable(db, "approval",
                new String[]{"_id INTEGER PRIMARY KEY AUTOINCREMENT", "docid TEXT", "time LONG", "userid TEXT"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
