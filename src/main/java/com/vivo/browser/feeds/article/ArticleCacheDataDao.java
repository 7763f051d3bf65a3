/*
 * Maps ArticleCacheData to the SQLite table article_cache through greenDAO. createTable and
 * dropTable manage the schema. bindValues copies an entity into a prepared statement by bind
 * index, and readEntity and readKey copy a cursor row back, all in the thirteen-column order
 * declared in Properties. After an insert, updateKeyAfterInsert stores the generated row id on the
 * entity; getKey and hasKey read it back so the base class can tell new rows from stored ones.
 */
package com.vivo.browser.feeds.article;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ArticleCacheDataDao extends AbstractDao<ArticleCacheData, Long> {

    public static final String TABLENAME = "article_cache";

    /**
     * Properties of entity ArticleCacheData.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: bindValues binds it at ordinal plus one,
         * and the cursor readers read it at offset plus ordinal. Reordering or inserting a
         * property means changing createTable, both bindValues and both readEntity methods
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedsTag = new Property(1, String.class, "feedsTag", false, "feeds_tag");
        public final static Property GroupKey = new Property(2, String.class, "groupKey", false, "group_key");
        public final static Property ArticleType = new Property(3, String.class, "articleType", false, "article_type");
        public final static Property DataJson = new Property(4, String.class, "dataJson", false, "data_json");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "is_read");
        public final static Property CommentCounts = new Property(6, long.class, "commentCounts", false, "comment_counts");
        public final static Property VivoAdHasExposure = new Property(7, int.class, "vivoAdHasExposure", false, "vivo_ad_has_exposure");
        public final static Property NewsDisliked = new Property(8, int.class, "newsDisliked", false, "news_disliked");
        public final static Property ExtraOne = new Property(9, String.class, "extraOne", false, "extra_one");
        public final static Property ExtraTwo = new Property(10, String.class, "extraTwo", false, "extra_two");
        public final static Property ExtraThree = new Property(11, String.class, "extraThree", false, "extra_three");
        public final static Property ArticleFrom = new Property(12, String.class, "articleFrom", false, "article_from");
    }

    ;


    public ArticleCacheDataDao(DaoConfig config, ArticleSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an autoincrementing primary key, so a row inserted with no bound id gets a fresh
        // id that is never reused. The four integer columns are NOT NULL, matching the primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"article_cache\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"feeds_tag\" TEXT," + // 1: feedsTag
                "\"group_key\" TEXT," + // 2: groupKey
                "\"article_type\" TEXT," + // 3: articleType
                "\"data_json\" TEXT," + // 4: dataJson
                "\"is_read\" INTEGER NOT NULL ," + // 5: isRead
                "\"comment_counts\" INTEGER NOT NULL ," + // 6: commentCounts
                "\"vivo_ad_has_exposure\" INTEGER NOT NULL ," + // 7: vivoAdHasExposure
                "\"news_disliked\" INTEGER NOT NULL ," + // 8: newsDisliked
                "\"extra_one\" TEXT," + // 9: extraOne
                "\"extra_two\" TEXT," + // 10: extraTwo
                "\"extra_three\" TEXT," + // 11: extraThree
                "\"article_from\" TEXT);"); // 12: articleFrom
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"article_cache\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleCacheData entity) {
        // Statements are reused across entities, so clearing first makes every parameter NULL. A
        // null field is then simply skipped and stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // When id is null the _id slot stays NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedsTag = entity.getFeedsTag();
        if (feedsTag != null) {
            stmt.bindString(2, feedsTag);
        }

        String groupKey = entity.getGroupKey();
        if (groupKey != null) {
            stmt.bindString(3, groupKey);
        }

        String articleType = entity.getArticleType();
        if (articleType != null) {
            stmt.bindString(4, articleType);
        }

        String dataJson = entity.getDataJson();
        if (dataJson != null) {
            stmt.bindString(5, dataJson);
        }
        // Primitive fields cannot be null, so they are bound unconditionally at indexes 6 to 9.
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getCommentCounts());
        stmt.bindLong(8, entity.getVivoAdHasExposure());
        stmt.bindLong(9, entity.getNewsDisliked());

        String extraOne = entity.getExtraOne();
        if (extraOne != null) {
            stmt.bindString(10, extraOne);
        }

        String extraTwo = entity.getExtraTwo();
        if (extraTwo != null) {
            stmt.bindString(11, extraTwo);
        }

        String extraThree = entity.getExtraThree();
        if (extraThree != null) {
            stmt.bindString(12, extraThree);
        }

        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            stmt.bindString(13, articleFrom);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleCacheData entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // The two must stay identical, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feedsTag = entity.getFeedsTag();
        if (feedsTag != null) {
            stmt.bindString(2, feedsTag);
        }

        String groupKey = entity.getGroupKey();
        if (groupKey != null) {
            stmt.bindString(3, groupKey);
        }

        String articleType = entity.getArticleType();
        if (articleType != null) {
            stmt.bindString(4, articleType);
        }

        String dataJson = entity.getDataJson();
        if (dataJson != null) {
            stmt.bindString(5, dataJson);
        }
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getCommentCounts());
        stmt.bindLong(8, entity.getVivoAdHasExposure());
        stmt.bindLong(9, entity.getNewsDisliked());

        String extraOne = entity.getExtraOne();
        if (extraOne != null) {
            stmt.bindString(10, extraOne);
        }

        String extraTwo = entity.getExtraTwo();
        if (extraTwo != null) {
            stmt.bindString(11, extraTwo);
        }

        String extraThree = entity.getExtraThree();
        if (extraThree != null) {
            stmt.bindString(12, extraThree);
        }

        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            stmt.bindString(13, articleFrom);
        }
    }

    /**
     * Reads the key column at the given offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is non-zero when the row
        // carries other columns ahead of them. The key sits at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an entity from the columns starting at the given offset.
     */
    @Override
    public ArticleCacheData readEntity(Cursor cursor, int offset) {
        // The id and string columns are checked with isNull so that SQL NULL becomes Java null;
        // the NOT NULL integer columns at offsets 5 to 8 are read directly. For example, with
        // offset 2 the feedsTag value comes from cursor column 3.
        ArticleCacheData entity = new ArticleCacheData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedsTag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // articleType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dataJson
                cursor.getInt(offset + 5), // isRead
                cursor.getLong(offset + 6), // commentCounts
                cursor.getInt(offset + 7), // vivoAdHasExposure
                cursor.getInt(offset + 8), // newsDisliked
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extraOne
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extraTwo
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extraThree
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // articleFrom
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ArticleCacheData object, long rowId) {
        // Writing the row id back means a later update or delete of the same object targets the
        // row just inserted.
        object.setId(rowId);
        return rowId;
    }

    /**
     * Returns the key of the given entity, or null.
     */
    @Override
    public Long getKey(ArticleCacheData object) {
        // A null entity yields a null key instead of an exception.
        if (object != null) {
            return object.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity is mutable, so after an insert it calls
        // updateKeyAfterInsert to set the generated id on the object.
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, ArticleCacheData entity, int offset) {
        // Overwrites every field, including with nulls, so no old value on the instance survives
        // the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedsTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticleType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setCommentCounts(cursor.getLong(offset + 6));
        entity.setVivoAdHasExposure(cursor.getInt(offset + 7));
        entity.setNewsDisliked(cursor.getInt(offset + 8));
        entity.setExtraOne(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtraTwo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtraThree(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArticleFrom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    public boolean hasKey(ArticleCacheData entity) {
        // A null id marks an entity that has no key yet, i.e. one that was never inserted or read
        // from the table.
        return entity.getId() != null;
    }
}
