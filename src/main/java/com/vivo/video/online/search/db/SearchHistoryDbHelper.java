/*
 * Open helper for the search history database. When SqlColumnUtils.isMigrationNeeded(oldVersion,
 * newVersion, 2) holds, an upgrade adds the jump type, H5 URL and deep link URL columns to
 * ONLINE_SEARCH_HISTORY_BEAN. Any downgrade rebuilds the schema from scratch.
 */
package com.vivo.video.online.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.utils.SqlColumnUtils;
import com.vivo.video.online.search.model.OnlineSearchHistoryDaoMaster;
import com.vivo.video.online.search.model.OnlineSearchHistoryBeanDao;

public class SearchHistoryDbHelper extends OnlineSearchHistoryDaoMaster.UpgradingOpenHelper {
    public SearchHistoryDbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 2)) {
            SqlColumnUtils.addColumn(db, "ONLINE_SEARCH_HISTORY_BEAN", OnlineSearchHistoryBeanDao.Properties.JumpType);
            SqlColumnUtils.addColumn(db, "ONLINE_SEARCH_HISTORY_BEAN", OnlineSearchHistoryBeanDao.Properties.H5Url);
            SqlColumnUtils.addColumn(db, "ONLINE_SEARCH_HISTORY_BEAN", OnlineSearchHistoryBeanDao.Properties.DeepLinkUrl);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table through the wrapped database, with the if-exists flag set, then
        // recreates them with onCreate. All stored history is therefore discarded on a downgrade.
        OnlineSearchHistoryDaoMaster.dropAllTables(wrap(db), true);
        onCreate(db);
    }
}
