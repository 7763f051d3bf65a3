/*
 * Opens the uploader-info database through the generated dev helper. It leaves the schema
 * untouched on upgrade and rebuilds every table on downgrade. It also offers a package-level call
 * that deletes all rows of the uploader table.
 */
package com.vivo.video.uploader.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DebugLog;

import org.greenrobot.greendao.database.Database;

public class UpUserInfoDbOpenHelper extends UpUserInfoDaoMaster.UpUserInfoDevOpenHelper {

    public UpUserInfoDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped with the if-exists flag, so a missing table does not fail the drop,
        // and are then recreated at the new version.
        UpUserInfoDaoMaster.dropAllTables(wrap(db), true);
        onCreate(db);
    }

    void clearUpUserInfoTable() {
        // Any exception from opening the database or running the delete is logged and swallowed,
        // so the caller carries on even if the rows were not removed.
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                Logger.e("DbUpOpenHelper", "clearUpUserInfoTable db is null");
                return;
            }
            String clearUpUserInfoTable = "DELETE FROM 'UP_USER_INFO_ENTITY'";
            DebugLog.logInfo("DbUpOpenHelper", "UpUserInfo sql:" + clearUpUserInfoTable);

            db.execSQL(clearUpUserInfoTable);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
