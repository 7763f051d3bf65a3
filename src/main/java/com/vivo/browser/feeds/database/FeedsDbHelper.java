/*
 * Owns the news_and_weather.db schema at version 26. onCreate builds seven tables (weather,
 * channel, city list, most visited hosts, article cache, pendant channels and hot list), marks the
 * user as new and seeds default channels and cities. onUpgrade applies version steps through a
 * falling-through switch. For each accepted old version it then rebuilds and reseeds the pendant
 * table, rebuilds the hot list table and marks the user as existing. Each create method drops its
 * table before creating it, so rebuilding a table empties it.
 */
package com.vivo.browser.feeds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ChannelJsonParser;
import com.vivo.browser.feeds.channel.ChannelList;
import com.vivo.browser.feeds.city.CityData;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.city.CityParser;
import com.vivo.browser.feeds.util.FeedsChannelUtils;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.db.base.BaseDBHelper;

public class FeedsDbHelper extends BaseDBHelper {

    /**
     * Lazily created singleton guarded by the same double-checked locking as the other helpers.
     */
    private static volatile FeedsDbHelper instance;

    public static FeedsDbHelper getInstance() {
        if (instance == null) {
            synchronized (FeedsDbHelper.class) {
                if (instance == null) {
                    instance = new FeedsDbHelper();
                }
            }
        }
        return instance;
    }

    private Context context;

    /**
     * The base helper and the context field both use the application context from
     * CoreContextHolder. The 26 passed here is the schema version that onUpgrade moves databases
     * toward.
     */
    private FeedsDbHelper() {
        super(CoreContextHolder.getContext(), "news_and_weather.db", 26);
        this.context = CoreContextHolder.getContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils2.i("FeedsDbHelper", "onCreate");
        createWeatherTable(db);
        createChannelTable(db);
        createCityListTable(db);
        createMostVisitedHostTable(db);
        createArticleCacheTable(db);
        createChannelPendantTable(db);
        createHotListTable(db);

        // onUpgrade sets these same keys to false and first_using to 0, so their values record
        // whether this database was created fresh or upgraded.
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_news", true);
        BrowserPrefsHolder.getInstance().putLong("com.vivo.browser.first_using", System.currentTimeMillis());
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_for_location", true);
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_for_guide", true);

        insertInitialData(db);
    }

    /**
     * Seeds channels, cities and pendant channels in one transaction from defaults that the
     * parsers load through the context. A null or invalid parse skips only its own group. Channel
     * rows get only id, title and type, so page_type and page_url start null.
     */
    private void insertInitialData(SQLiteDatabase db) {
        db.beginTransaction();

        ChannelList channelList = ChannelJsonParser.parseDefaultChannels(context);
        if (channelList != null && channelList.isValid()) {
            for (ChannelItem item : channelList.getChannels()) {
                ContentValues values = new ContentValues();
                values.put("id", item.getChannelId());
                values.put("title", item.getChannelName());
                values.put("type", item.getChannelType());
                db.insert("channel", null, values);
                // The type 3 channel's id becomes the current channel name, matching what
                // ChannelDao does on later reads and writes.
                if (item.getChannelType() == 3) {
                    FeedsChannelUtils.setCurrentChannelName(item.getChannelId());
                }
            }
        }

        CityData cityData = CityParser.parse(context);
        if (cityData != null && cityData.isValid()) {
            for (CityItem item : cityData.getCities()) {
                ContentValues values = new ContentValues();
                values.put("name", item.getCityName());
                values.put("id", item.getCityId());
                db.insert("city_list", null, values);
            }
        }

        ChannelList pendantList = ChannelJsonParser.parsePendantDefaultChannels(context);
        if (pendantList != null && pendantList.isValid()) {
            for (ChannelItem item : pendantList.getChannels()) {
                ContentValues values = new ContentValues();
                values.put("id", item.getChannelId());
                values.put("title", item.getChannelName());
                values.put("type", item.getChannelType());
                db.insert("channel_pendant", null, values);
            }
        }

        // Marking success before endTransaction commits all three seeded groups together.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils2.i("FeedsDbHelper", "onUpgrade");
        // The schema is migrated first; only after upgradeTables returns are the new-user flags
        // cleared and first_using reset to 0.
        upgradeTables(db, oldVersion);
        BrowserPrefsHolder.getInstance().putLong("com.vivo.browser.first_using", 0L);
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_news", false);
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_for_location", false);
        BrowserPrefsHolder.getInstance().putBoolean("com.vivo.browser.new_user_for_guide", false);
    }

    private void upgradeTables(SQLiteDatabase db, int oldVersion) {
        LogUtils2.i("FeedsDbHelper", "doUpgrade , oldVer is = " + oldVersion);

        // Cases fall through so every step newer than the old version runs.
        switch (oldVersion) {
            // Example: oldVersion 10 runs createArticleCacheTable, dropArticleTable and
            // addWebChannelColumns, then the three steps after the switch. Version 24 runs only
            // addWebChannelColumns, and 25 runs no case step. Any other value, such as 0 or 26 and
            // above, throws IllegalArgumentException before anything after the switch runs.
            case 1:
            case 2:
            case 3:
            case 4:
                createMostVisitedHostTable(db);
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                createArticleCacheTable(db);
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                dropArticleTable(db);
            case 24:
                addWebChannelColumns(db);
                // Cases 1 to 24 all end here, and 25 breaks with no schema change.
                break;
            case 25:
                break;
            default:
                throw new IllegalArgumentException("unknow version" + oldVersion);
        }
        // Runs for every accepted old version. The pendant table is dropped and reseeded from
        // defaults, and the hot list table is recreated empty, so their earlier rows do not
        // survive an upgrade.
        createChannelPendantTable(db);
        insertPendantChannels(db);
        createHotListTable(db);
    }

    private void addWebChannelColumns(SQLiteDatabase db) {
        LogUtils2.i("FeedsDbHelper", "addColumnForWebChannel");
        // Catching SQLException lets the upgrade continue when a column already exists, because
        // SQLite rejects ALTER TABLE ADD COLUMN for a duplicate name. If the first call throws,
        // the second column is not attempted.
        try {
            addColumn(db, "channel", "page_type", "INTEGER");
            addColumn(db, "channel", "page_url", "TEXT");
        } catch (SQLException e) {
            LogUtils2.e("FeedsDbHelper", "addColumnForWebChannel error", e);
        }
    }

    private void createWeatherTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS weather");
        // The weather table requires only localCity; the other columns may be null.
        db.execSQL("CREATE TABLE weather(" +
                "_id INTEGER PRIMARY KEY autoincrement," +
                "localCity TEXT NOT NULL," +
                "airQuality TEXT," +
                "temperature TEXT," +
                "picurl TEXT," +
                "condition TEXT" + ");");
    }

    private void createChannelTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS channel");
        // These columns match the ones ChannelDao reads and writes. page_type and page_url are the
        // two that addWebChannelColumns adds on upgrade.
        db.execSQL("CREATE TABLE channel(" +
                "_id INTEGER PRIMARY KEY autoincrement," +
                "id TEXT," +
                "type INTEGER," +
                "title TEXT," +
                "page_type INTEGER," +
                "page_url TEXT" + ");");
    }

    private void createCityListTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS city_list");
        // The internal id column holds the city id text, separate from the autoincrement _id.
        db.execSQL("CREATE TABLE city_list(" +
                "_id INTEGER PRIMARY KEY autoincrement," +
                "id TEXT," +
                "name TEXT" + ");");
    }

    private void createMostVisitedHostTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS mostvisitedhost");
        StringBuilder builder = new StringBuilder();
        // All four data columns are NOT NULL, so an insert that leaves any of them out fails.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append("mostvisitedhost")
                .append(" (")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("host")
                .append(" TEXT NOT NULL,")
                .append("count")
                .append(" INTEGER NOT NULL,")
                .append("visitedtime")
                .append(" LONG NOT NULL,")
                .append("visitedpath")
                .append(" INTEGER NOT NULL);");
        db.execSQL(builder.toString());
    }

    private void createArticleCacheTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS article_cache");
        StringBuilder builder = new StringBuilder();
        // news_disliked defaults to 0, so rows inserted without it count as not disliked. The
        // three extra columns accept null.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append("article_cache")
                .append(" (")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("feeds_tag")
                .append(" TEXT NOT NULL,")
                .append("groupKey")
                .append(" TEXT NOT NULL,")
                .append("article_type")
                .append(" TEXT NOT NULL,")
                .append("data_json")
                .append(" TEXT NOT NULL,")
                .append("is_read")
                .append(" INTEGER NOT NULL,")
                .append("commentCounts")
                .append(" INTEGER NOT NULL,")
                .append("vivo_ad_has_exposure")
                .append(" INTEGER NOT NULL,")
                .append("news_disliked")
                .append(" INTEGER DEFAULT 0,")
                .append("extra_one")
                .append(" TEXT ,")
                .append("extra_two")
                .append(" TEXT ,")
                .append("extra_three")
                .append(" TEXT);");
        db.execSQL(builder.toString());
    }

    private void createChannelPendantTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS channel_pendant");
        // Same layout as channel without the web page columns.
        db.execSQL("CREATE TABLE channel_pendant(" +
                "_id INTEGER PRIMARY KEY autoincrement," +
                "id TEXT," +
                "type INTEGER," +
                "title TEXT);");
    }

    /**
     * Runs the same pendant seeding as insertInitialData, in its own transaction. upgradeTables
     * recreates the table just before calling this, so rows are not duplicated.
     */
    private void insertPendantChannels(SQLiteDatabase db) {
        db.beginTransaction();

        ChannelList pendantList = ChannelJsonParser.parsePendantDefaultChannels(context);
        if (pendantList != null && pendantList.isValid()) {
            for (ChannelItem item : pendantList.getChannels()) {
                ContentValues values = new ContentValues();
                values.put("id", item.getChannelId());
                values.put("title", item.getChannelName());
                values.put("type", item.getChannelType());
                db.insert("channel_pendant", null, values);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType)
            throws SQLException {
        // For example, ("channel", "page_type", "INTEGER") gives "ALTER TABLE channel ADD COLUMN
        // page_type INTEGER;". The SQLException is declared so the caller decides whether to
        // continue.
        String sql = String.format("ALTER TABLE %s ADD COLUMN %s %s;", tableName, columnName, columnType);
        db.execSQL(sql);
    }

    private void dropArticleTable(SQLiteDatabase db) {
        // IF EXISTS makes this a no-op when no article table is present; onCreate never creates
        // one.
        db.execSQL("DROP TABLE IF EXISTS article");
    }

    private void createHotListTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tb_hot_list");
        StringBuilder builder = new StringBuilder();
        // topic_id is the primary key, so two rows cannot share a topic.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append("tb_hot_list")
                .append(" (")
                .append("topic_id")
                .append(" TEXT PRIMARY KEY, ")
                .append("channel_id")
                .append(" TEXT , ")
                .append("news_type")
                .append(" INTEGER , ")
                .append("news_data")
                .append(" TEXT , ")
                .append("rank")
                .append(" INTEGER , ")
                .append("update_time")
                .append(" LONG );");
        db.execSQL(builder.toString());
    }

}
