/*
 * Opens the article cache database through the ArticleDaoMaster open helper. On a version
 * downgrade it drops every table and recreates the schema, so cached rows are lost. On upgrade it
 * hands ArticleItemDataDao and ArticleCacheDataDao to DbMigrationHelper, with callbacks that
 * create and drop tables through ArticleDaoMaster.
 */
package com.vivo.browser.feeds.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.base.databases.DbMigrationHelper;
import com.vivo.browser.feeds.article.ArticleCacheDataDao;
import com.vivo.browser.feeds.article.ArticleDaoMaster;
import com.vivo.browser.feeds.article.ArticleItemDataDao;

import org.greenrobot.greendao.database.Database;

public class ArticleDbOpenHelper extends ArticleDaoMaster.ArticleOpenHelper {

    public ArticleDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // wrap turns the platform SQLiteDatabase into the greenDAO Database that dropTables
        // expects; onCreate then rebuilds the tables.
        ArticleDaoMaster.dropTables(wrap(db), true);
        onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, final int oldVersion, final int newVersion) {
        DbMigrationHelper.migrate(db, new DbMigrationHelper.TablesCallback() {
            @Override
            public void createTables(Database database, boolean isExists) {
                ArticleDaoMaster.createTables(database, isExists);
            }

            @Override
            public void dropTables(Database database, boolean isExists) {
                ArticleDaoMaster.dropTables(database, isExists);
            }
        }, ArticleItemDataDao.class, ArticleCacheDataDao.class);
    }
}
