/*
 * Maps HotListData to the SQLite table tb_hot_list through greenDAO's AbstractDao, keyed by a
 * nullable Long id. It follows the same scheme as FeedsItemDataDao: column positions 0 to 6 are
 * shared by Properties, CREATE TABLE, the bind indices (plus one) and the cursor offsets. It adds
 * a unique index so that no two rows share a non-null topic_id.
 */
package com.vivo.browser.feeds.article;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HotListDataDao extends AbstractDao<HotListData, Long> {

    public static final String TABLENAME = "tb_hot_list";

    /**
     * Every column name here is lower case. The ordinal of each Property is its cursor offset, and
     * the ordinal plus one is its bind index.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "topic_id");
        public final static Property NewsType = new Property(2, int.class, "newsType", false, "news_type");
        public final static Property ChannelId = new Property(3, String.class, "channelId", false, "channel_id");
        public final static Property NewsData = new Property(4, String.class, "newsData", false, "news_data");
        public final static Property Rank = new Property(5, int.class, "rank", false, "rank");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "update_time");
    }

    public HotListDataDao(DaoConfig config, ArticleSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table.

    */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and the index, so with ifNotExists true both
        // statements are no-ops on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Creates the table, then a unique index on topic_id. Inserting a second row with the same
        // non-null topic_id fails with a constraint error, while SQLite lets several rows hold
        // NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_hot_list\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"topic_id\" TEXT," + // 1: topicId
                "\"news_type\" INTEGER NOT NULL ," + // 2: newsType
                "\"channel_id\" TEXT," + // 3: channelId
                "\"news_data\" TEXT," + // 4: newsData
                "\"rank\" INTEGER NOT NULL ," + // 5: rank
                "\"update_time\" INTEGER NOT NULL );"); // 6: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_hot_list_topic_id ON \"tb_hot_list\"" +
                " (\"topic_id\" ASC);");
    }

    /** Drops the underlying database table.

    */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the topic_id index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_hot_list\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HotListData entity) {
        // Cleared first because null fields are skipped, which leaves their parameters NULL
        // instead of carrying over a prior entity's value. A null topicId is therefore stored as
        // NULL, which the unique index does not restrict.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(2, topicId);
        }
        stmt.bindLong(3, entity.getNewsType());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
 
        String newsData = entity.getNewsData();
        if (newsData != null) {
            stmt.bindString(5, newsData);
        }
        stmt.bindLong(6, entity.getRank());
        // update_time is NOT NULL and is bound unconditionally from the primitive getter.
        stmt.bindLong(7, entity.getUpdateTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotListData entity) {
        // Must bind the same values at the same indices as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(2, topicId);
        }
        stmt.bindLong(3, entity.getNewsType());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
 
        String newsData = entity.getNewsData();
        if (newsData != null) {
            stmt.bindString(5, newsData);
        }
        stmt.bindLong(6, entity.getRank());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HotListData readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the order id, topicId, newsType, channelId, newsData, rank,
        // updateTime, each read from offset plus its ordinal. NULL id or text columns become null.
        HotListData entity = new HotListData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // topicId
            cursor.getInt(offset + 2), // newsType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsData
            cursor.getInt(offset + 5), // rank
            cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }
     


    @Override
    protected final Long updateKeyAfterInsert(HotListData entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotListData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, HotListData entity, int offset) {
        // Refills an existing instance in place; NULL text columns overwrite earlier values with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsType(cursor.getInt(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewsData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRank(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    public boolean hasKey(HotListData entity) {
        // Expects a non-null entity, unlike getKey, and checks only whether an id has been
        // assigned.
        return entity.getId() != null;
    }
}
