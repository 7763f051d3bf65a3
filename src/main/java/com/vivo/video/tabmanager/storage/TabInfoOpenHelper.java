/*
 * Opens the tab database with DevOpenHelper's create step but replaces its drop-all upgrade with a
 * column migration. Upgrade callbacks reach the SQLiteDatabase overload below, and since it does
 * not call super, stored rows stay in place.
 */
package com.vivo.video.tabmanager.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.utils.SqlColumnUtils;

import org.greenrobot.greendao.database.Database;

/**
 * 对DevOpenHelper进行修改,扩展表升级;
 */
public class TabInfoOpenHelper extends DaoMaster.DevOpenHelper {
    public TabInfoOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Nothing else runs here, so any later schema version needs its own check and step.
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 2)) {
            SqlColumnUtils.addColumn(db, TabInfoDao.TABLENAME, TabInfoDao.Properties.IsActive);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

}
