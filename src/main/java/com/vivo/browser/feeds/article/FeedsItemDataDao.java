/*
 * Maps FeedsItemData to the SQLite table feeds_list through greenDAO's AbstractDao, keyed by the
 * nullable Long id. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity's fields into insert or update statements, and the readEntity overloads turn a
 * cursor row back into an entity. All of these rely on one fixed column order, 0 for _id through
 * 17 for tiny_video_items, shared by Properties, the CREATE TABLE statement, the bind indices
 * (shifted by one) and the cursor offsets, so a column change must touch each of them.
 */
package com.vivo.browser.feeds.article;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FeedsItemDataDao extends AbstractDao<FeedsItemData, Long> {

    /**
     * Table name; it matches the literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "feeds_list";

    /**
     * Each Property carries its column ordinal, Java type, field name, primary-key flag and column
     * name. The ordinal is the cursor offset, and the ordinal plus one is the bind index. The
     * column names mix upper and lower case and must stay identical to those in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RequestId = new Property(1, String.class, "requestId", false, "request_id");
        public final static Property FeedsListType = new Property(2, int.class, "feedsListType", false, "FEEDS_LIST_TYPE");
        public final static Property ChannelId = new Property(3, String.class, "channelId", false, "channel_id");
        public final static Property DocId = new Property(4, String.class, "docId", false, "DOC_ID");
        public final static Property DataJson = new Property(5, String.class, "dataJson", false, "data_json");
        public final static Property NewsTop = new Property(6, int.class, "newsTop", false, "news_top");
        public final static Property NewsDisliked = new Property(7, int.class, "newsDisliked", false, "news_disliked");
        public final static Property CommentCounts = new Property(8, long.class, "commentCounts", false, "COMMENT_COUNTS");
        public final static Property HasRead = new Property(9, boolean.class, "hasRead", false, "has_read");
        public final static Property PartnerExposed = new Property(10, int.class, "partnerExposed", false, "partner_exposed");
        public final static Property VivoAdHasExposure = new Property(11, int.class, "vivoAdHasExposure", false, "vivo_ad_has_exposure");
        public final static Property VivoAdToken = new Property(12, String.class, "vivoAdToken", false, "vivo_ad_token");
        public final static Property IsTopicNewsGroup = new Property(13, int.class, "isTopicNewsGroup", false, "is_topic_news_group");
        public final static Property TopicNewsCards = new Property(14, String.class, "topicNewsCards", false, "topic_news_cards");
        public final static Property ArticleFrom = new Property(15, String.class, "articleFrom", false, "article_from");
        public final static Property AdDeclare = new Property(16, String.class, "adDeclare", false, "ad_declare");
        public final static Property TinyVideoItems = new Property(17, String.class, "tinyVideoItems", false, "tiny_video_items");
    }

    public FeedsItemDataDao(DaoConfig config, ArticleSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get INTEGER NOT NULL, while the Long id and the String fields allow
        // NULL. AUTOINCREMENT makes SQLite hand out ids that are not reused after a row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"feeds_list\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"request_id\" TEXT," + // 1: requestId
                "\"FEEDS_LIST_TYPE\" INTEGER NOT NULL ," + // 2: feedsListType
                "\"channel_id\" TEXT," + // 3: channelId
                "\"DOC_ID\" TEXT," + // 4: docId
                "\"data_json\" TEXT," + // 5: dataJson
                "\"news_top\" INTEGER NOT NULL ," + // 6: newsTop
                "\"news_disliked\" INTEGER NOT NULL ," + // 7: newsDisliked
                "\"COMMENT_COUNTS\" INTEGER NOT NULL ," + // 8: commentCounts
                "\"has_read\" INTEGER NOT NULL ," + // 9: hasRead
                "\"partner_exposed\" INTEGER NOT NULL ," + // 10: partnerExposed
                "\"vivo_ad_has_exposure\" INTEGER NOT NULL ," + // 11: vivoAdHasExposure
                "\"vivo_ad_token\" TEXT," + // 12: vivoAdToken
        "\"is_topic_news_group\" INTEGER NOT NULL ," + // 13: isTopicNewsGroup
                "\"topic_news_cards\" TEXT," + // 14: topicNewsCards
                "\"article_from\" TEXT," + // 15: articleFrom
                "\"ad_declare\" TEXT," + // 16: adDeclare
                "\"tiny_video_items\" TEXT);"); // 17: tinyVideoItems
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row; with ifExists false the statement fails when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feeds_list\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedsItemData entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound. Clearing first makes each skipped parameter NULL instead of the previous
        // entity's value. For example, after binding docId "a1", an entity with a null docId would
        // otherwise be written with "a1".
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(2, requestId);
        }
        // Bind indices are the Property ordinal plus one because statement parameters count from
        // 1; feedsListType has ordinal 2 and is bound at 3.
        stmt.bindLong(3, entity.getFeedsListType());
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
 
        String dataJson = entity.getDataJson();
        if (dataJson != null) {
            stmt.bindString(6, dataJson);
        }
        stmt.bindLong(7, entity.getNewsTop());
        stmt.bindLong(8, entity.getNewsDisliked());
        stmt.bindLong(9, entity.getCommentCounts());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(10, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(11, entity.getPartnerExposed());
        stmt.bindLong(12, entity.getVivoAdHasExposure());
 
        String vivoAdToken = entity.getVivoAdToken();
        if (vivoAdToken != null) {
            stmt.bindString(13, vivoAdToken);
        }
        stmt.bindLong(14, entity.getIsTopicNewsGroup());
        String topicNewsCards = entity.getTopicNewsCards();
        if (topicNewsCards != null) {
            stmt.bindString(15, topicNewsCards);
        }
        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            stmt.bindString(16, articleFrom);
        }
        String adDeclare = entity.getAdDeclare();
        if (adDeclare != null) {
            stmt.bindString(17, adDeclare);
        }
        String tinyVideoItems = entity.getTinyVideoItems();
        if (tinyVideoItems != null) {
            stmt.bindString(18, tinyVideoItems);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedsItemData entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both must bind
        // the same values at the same indices, or rows written through the two paths would differ.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(2, requestId);
        }
        stmt.bindLong(3, entity.getFeedsListType());
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
 
        String dataJson = entity.getDataJson();
        if (dataJson != null) {
            stmt.bindString(6, dataJson);
        }
        stmt.bindLong(7, entity.getNewsTop());
        stmt.bindLong(8, entity.getNewsDisliked());
        stmt.bindLong(9, entity.getCommentCounts());
        stmt.bindLong(10, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(11, entity.getPartnerExposed());
        stmt.bindLong(12, entity.getVivoAdHasExposure());
 
        String vivoAdToken = entity.getVivoAdToken();
        if (vivoAdToken != null) {
            stmt.bindString(13, vivoAdToken);
        }
        stmt.bindLong(14, entity.getIsTopicNewsGroup());
        String topicNewsCards = entity.getTopicNewsCards();
        if (topicNewsCards != null) {
            stmt.bindString(15, topicNewsCards);
        }
        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            stmt.bindString(16, articleFrom);
        }
        String adDeclare = entity.getAdDeclare();
        if (adDeclare != null) {
            stmt.bindString(17, adDeclare);
        }
        String tinyVideoItems = entity.getTinyVideoItems();
        if (tinyVideoItems != null) {
            stmt.bindString(18, tinyVideoItems);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, zero for a plain query.
        // _id sits at offset + 0 and a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FeedsItemData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, each read from offset plus its
        // Property ordinal. The id and text columns are checked with isNull so NULL becomes null,
        // while NOT NULL integer columns are read directly. has_read is read with getShort, and
        // any nonzero value becomes true.
        FeedsItemData entity = new FeedsItemData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // requestId
                cursor.getInt(offset + 2), // feedsListType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // docId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dataJson
                cursor.getInt(offset + 6), // newsTop
                cursor.getInt(offset + 7), // newsDisliked
                cursor.getLong(offset + 8), // commentCounts
                cursor.getShort(offset + 9) != 0, // hasRead
                cursor.getInt(offset + 10), // partnerExposed
                cursor.getInt(offset + 11), // vivoAdHasExposure
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vivoAdToken
                cursor.getInt(offset + 13), // isTopicNewsGroup
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // topicNewsCards
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // articleFrom
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // adDeclare
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // tinyVideoItems
        );
        return entity;
    }


    @Override
    protected final Long updateKeyAfterInsert(FeedsItemData entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes find its row
        // by key; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeedsItemData entity) {
        // A null entity yields a null key, as does an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao the entity can take its key back after insert through
        // updateKeyAfterInsert.
        return true;
    }

    @Override
    public boolean hasKey(FeedsItemData entity) {
        // Unlike getKey, this expects a non-null entity. It reports whether an id has been
        // assigned, not whether the row still exists.
        return entity.getId() != null;
    }

    @Override
    public void readEntity(Cursor cursor, FeedsItemData entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and NULL
        // handling as the creating readEntity. Fields are not merged, so a NULL text column clears
        // the earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRequestId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedsListType(cursor.getInt(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDocId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewsTop(cursor.getInt(offset + 6));
        entity.setNewsDisliked(cursor.getInt(offset + 7));
        entity.setCommentCounts(cursor.getLong(offset + 8));
        entity.setHasRead(cursor.getShort(offset + 9) != 0);
        entity.setPartnerExposed(cursor.getInt(offset + 10));
        entity.setVivoAdHasExposure(cursor.getInt(offset + 11));
        entity.setVivoAdToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsTopicNewsGroup(cursor.getInt(offset + 13));
        entity.setTopicNewsCards(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setArticleFrom(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAdDeclare(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTinyVideoItems(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }
}
