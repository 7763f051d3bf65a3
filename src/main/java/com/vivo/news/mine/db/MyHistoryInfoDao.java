/*
 * Maps MyHistoryInfo entities to the myhistoryinfo SQLite table keyed by a Long id. Properties
 * fixes each field's ordinal and column name, and createTable lays out the columns in that same
 * order. The bindValues pair writes an entity into a statement at ordinal plus one, and the
 * readEntity pair reads a cursor row at offset plus ordinal. The images list travels as one TEXT
 * column through the shared StringListConverter, and booleans travel as 0 or 1 integers. Adding or
 * moving a field means changing all of these in step.
 */
package com.vivo.news.mine.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.news.base.converter.StringListConverter;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MyHistoryInfoDao extends AbstractDao<MyHistoryInfo, Long> {

    /**
     * The DDL below repeats this name as a literal rather than using the constant, so a rename
     * must touch both.
     */
    public static final String TABLENAME = "myhistoryinfo";

    /**
     * Properties of entity MyHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal: it is the cursor offset readEntity uses
         * and one less than the bind index in bindValues. Id is the only primary-key property and
         * maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property AuthorId = new Property(2, String.class, "authorId", false, "author_id");
        public final static Property AuthorNickName = new Property(3, String.class, "authorNickName", false, "author_nick_name");
        public final static Property AuthorHeadImage = new Property(4, String.class, "authorHeadImage", false, "author_head_image");
        /**
         * Primitive-typed properties such as this long map to NOT NULL columns and are bound
         * unconditionally; object-typed ones may be null and are then left unbound.
         */
        public final static Property PublishTime = new Property(5, long.class, "publishTime", false, "publish_time");
        /**
         * Column names mix upper case (SOURCE, TITLE, URL, IMAGES, VIDEO) with snake_case;
         * QueryBuilder conditions built from these Property objects use the name exactly as given
         * here.
         */
        public final static Property Source = new Property(6, int.class, "source", false, "SOURCE");
        public final static Property ServerType = new Property(7, String.class, "serverType", false, "server_type");
        /**
         * docId (ordinal 8) and documentId (ordinal 18) are separate columns, doc_id and
         * document_id, each bound and read on its own.
         */
        public final static Property DocId = new Property(8, String.class, "docId", false, "doc_id");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        /**
         * Declared as String because the column holds text; the entity's List<String> goes through
         * listConverter on every write and read.
         */
        public final static Property Images = new Property(11, String.class, "images", false, "IMAGES");
        public final static Property VideoWatchCount = new Property(12, long.class, "videoWatchCount", false, "video_watch_count");
        public final static Property VideoDuration = new Property(13, long.class, "videoDuration", false, "video_duration");
        public final static Property VideoCacheTime = new Property(14, long.class, "videoCacheTime", false, "video_cache_time");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back with any non-zero value
         * meaning true.
         */
        public final static Property DirectPlay = new Property(15, boolean.class, "directPlay", false, "direct_play");
        public final static Property CommentCounts = new Property(16, long.class, "commentCounts", false, "comment_counts");
        public final static Property GmtCreate = new Property(17, long.class, "gmtCreate", false, "gmt_create");
        public final static Property DocumentId = new Property(18, String.class, "documentId", false, "document_id");
        public final static Property Video = new Property(19, boolean.class, "video", false, "VIDEO");
        public final static Property AddHistoryTime = new Property(20, long.class, "addHistoryTime", false, "add_history_time");
        public final static Property VideoType = new Property(21, int.class, "videoType", false, "video_type");
        public final static Property NewsAbstract = new Property(22, String.class, "newsAbstract", false, "news_abstract");
        public final static Property ShareUrl = new Property(23, String.class, "shareUrl", false, "share_url");
        public final static Property VideoId = new Property(24, String.class, "videoId", false, "video_id");
        public final static Property ChannelId = new Property(25, String.class, "channelId", false, "channel_id");
        public final static Property ChannelName = new Property(26, String.class, "channelName", false, "channel_name");
        public final static Property UserBehaviorReportUrl = new Property(27, String.class, "userBehaviorReportUrl", false, "user_behavior_report_url");
        public final static Property VideoDetailUrl = new Property(28, String.class, "videoDetailUrl", false, "video_detail_url");
        public final static Property NewsType = new Property(29, int.class, "newsType", false, "news_type");
        public final static Property ShareCounts = new Property(30, long.class, "shareCounts", false, "share_counts");
        public final static Property CommentUrl = new Property(31, String.class, "commentUrl", false, "comment_url");
        public final static Property VideoLikeCounts = new Property(32, long.class, "videoLikeCounts", false, "video_like_counts");
        /**
         * The last ordinal is 33, giving 34 columns in all; a new property would take ordinal 34,
         * bind parameter 35 and cursor offset plus 34.
         */
        public final static Property AuthorHomePage = new Property(33, String.class, "authorHomePage", false, "author_home_page");

    }

    /**
     * One converter instance per DAO, used for the images column in both directions; whatever
     * serializeList writes must be readable by parseList.
     */
    private final StringListConverter listConverter = new StringListConverter();

    public MyHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false SQLite reports an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, since the bind and read code
        // address columns by position. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // it when an insert leaves it NULL and does not hand out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"myhistoryinfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"author_id\" TEXT," + // 2: authorId
                "\"author_nick_name\" TEXT," + // 3: authorNickName
                "\"author_head_image\" TEXT," + // 4: authorHeadImage
                "\"publish_time\" INTEGER NOT NULL ," + // 5: publishTime
                "\"SOURCE\" INTEGER NOT NULL ," + // 6: source
                "\"server_type\" TEXT," + // 7: serverType
                "\"doc_id\" TEXT," + // 8: docId
                "\"TITLE\" TEXT," + // 9: title
                "\"URL\" TEXT," + // 10: url
                "\"IMAGES\" TEXT," + // 11: images
                "\"video_watch_count\" INTEGER NOT NULL ," + // 12: videoWatchCount
                "\"video_duration\" INTEGER NOT NULL ," + // 13: videoDuration
                "\"video_cache_time\" INTEGER NOT NULL ," + // 14: videoCacheTime
                "\"direct_play\" INTEGER NOT NULL ," + // 15: directPlay
                "\"comment_counts\" INTEGER NOT NULL ," + // 16: commentCounts
                "\"gmt_create\" INTEGER NOT NULL ," + // 17: gmtCreate
                "\"document_id\" TEXT," + // 18: documentId
                "\"VIDEO\" INTEGER NOT NULL ," + // 19: video
                "\"add_history_time\" INTEGER NOT NULL ," + // 20: addHistoryTime
                "\"video_type\" INTEGER NOT NULL ," + // 21: videoType
                "\"news_abstract\" TEXT," + // 22: newsAbstract
                "\"share_url\" TEXT," + // 23: shareUrl
                "\"video_id\" TEXT," + // 24: videoId
                "\"channel_id\" TEXT," + // 25: channelId
                "\"channel_name\" TEXT," + // 26: channelName
                "\"user_behavior_report_url\" TEXT," + // 27: userBehaviorReportUrl
                "\"video_detail_url\" TEXT," + // 28: videoDetailUrl
                "\"news_type\" INTEGER NOT NULL ," + // 29: newsType
                "\"share_counts\" INTEGER NOT NULL ," + // 30: shareCounts
                "\"comment_url\" TEXT," + // 31: commentUrl
                "\"video_like_counts\" INTEGER NOT NULL ," + // 32: videoLikeCounts
                "\"author_home_page\" TEXT);"); // 33: authorHomePage
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing on a missing table; DevOpenHelper and the
        // downgrade path pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"myhistoryinfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyHistoryInfo entity) {
        // The statement may be reused across entities; clearing first turns every parameter
        // skipped below into NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so an insert gets a new _id from SQLite, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when present. The parameter index is the ordinal
        // plus one because SQLite parameters start at 1, so userId, ordinal 1, goes to parameter
        // 2.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(3, authorId);
        }
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(4, authorNickName);
        }
 
        String authorHeadImage = entity.getAuthorHeadImage();
        if (authorHeadImage != null) {
            stmt.bindString(5, authorHeadImage);
        }
        // publishTime and source are primitives and are bound on every call, matching their NOT
        // NULL columns; the int source is widened to long for bindLong.
        stmt.bindLong(6, entity.getPublishTime());
        stmt.bindLong(7, entity.getSource());
 
        String serverType = entity.getServerType();
        if (serverType != null) {
            stmt.bindString(8, serverType);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(9, docId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        // The list becomes one string before binding; a null list leaves the column NULL, which
        // readEntity turns back into a null list rather than an empty one.
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, listConverter.serializeList(images));
        }
        stmt.bindLong(13, entity.getVideoWatchCount());
        stmt.bindLong(14, entity.getVideoDuration());
        stmt.bindLong(15, entity.getVideoCacheTime());
        // Booleans are written as 1L or 0L because SQLite has no boolean type; readEntity treats
        // any non-zero value as true.
        stmt.bindLong(16, entity.getDirectPlay() ? 1L: 0L);
        stmt.bindLong(17, entity.getCommentCounts());
        stmt.bindLong(18, entity.getGmtCreate());
 
        String documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindString(19, documentId);
        }
        stmt.bindLong(20, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(21, entity.getAddHistoryTime());
        stmt.bindLong(22, entity.getVideoType());
 
        String newsAbstract = entity.getNewsAbstract();
        if (newsAbstract != null) {
            stmt.bindString(23, newsAbstract);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(24, shareUrl);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(25, videoId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(26, channelId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(27, channelName);
        }
 
        String userBehaviorReportUrl = entity.getUserBehaviorReportUrl();
        if (userBehaviorReportUrl != null) {
            stmt.bindString(28, userBehaviorReportUrl);
        }
 
        String videoDetailUrl = entity.getVideoDetailUrl();
        if (videoDetailUrl != null) {
            stmt.bindString(29, videoDetailUrl);
        }
        // newsType is an int widened to long here, and readEntity reads it back with getInt.
        stmt.bindLong(30, entity.getNewsType());
        stmt.bindLong(31, entity.getShareCounts());
 
        String commentUrl = entity.getCommentUrl();
        if (commentUrl != null) {
            stmt.bindString(32, commentUrl);
        }
        // videoLikeCounts, ordinal 32, goes to parameter 33, and authorHomePage, the last ordinal
        // 33, goes to parameter 34, which equals the column count.
        stmt.bindLong(33, entity.getVideoLikeCounts());
 
        String authorHomePage = entity.getAuthorHomePage();
        if (authorHomePage != null) {
            stmt.bindString(34, authorHomePage);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyHistoryInfo entity) {
        // Same bindings as the DatabaseStatement version, for callers holding a raw Android
        // SQLiteStatement; the two bodies must be changed together or the two write paths will
        // store rows differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(3, authorId);
        }
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(4, authorNickName);
        }
 
        String authorHeadImage = entity.getAuthorHeadImage();
        if (authorHeadImage != null) {
            stmt.bindString(5, authorHeadImage);
        }
        stmt.bindLong(6, entity.getPublishTime());
        stmt.bindLong(7, entity.getSource());
 
        String serverType = entity.getServerType();
        if (serverType != null) {
            stmt.bindString(8, serverType);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(9, docId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        // Uses the same converter instance as the other overload, so both paths store images in
        // the same form.
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, listConverter.serializeList(images));
        }
        stmt.bindLong(13, entity.getVideoWatchCount());
        stmt.bindLong(14, entity.getVideoDuration());
        stmt.bindLong(15, entity.getVideoCacheTime());
        stmt.bindLong(16, entity.getDirectPlay() ? 1L: 0L);
        stmt.bindLong(17, entity.getCommentCounts());
        stmt.bindLong(18, entity.getGmtCreate());
 
        String documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindString(19, documentId);
        }
        stmt.bindLong(20, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(21, entity.getAddHistoryTime());
        stmt.bindLong(22, entity.getVideoType());
 
        String newsAbstract = entity.getNewsAbstract();
        if (newsAbstract != null) {
            stmt.bindString(23, newsAbstract);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(24, shareUrl);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(25, videoId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(26, channelId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(27, channelName);
        }
 
        String userBehaviorReportUrl = entity.getUserBehaviorReportUrl();
        if (userBehaviorReportUrl != null) {
            stmt.bindString(28, userBehaviorReportUrl);
        }
 
        String videoDetailUrl = entity.getVideoDetailUrl();
        if (videoDetailUrl != null) {
            stmt.bindString(29, videoDetailUrl);
        }
        stmt.bindLong(30, entity.getNewsType());
        stmt.bindLong(31, entity.getShareCounts());
 
        String commentUrl = entity.getCommentUrl();
        if (commentUrl != null) {
            stmt.bindString(32, commentUrl);
        }
        stmt.bindLong(33, entity.getVideoLikeCounts());
 
        String authorHomePage = entity.getAuthorHomePage();
        if (authorHomePage != null) {
            stmt.bindString(34, authorHomePage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset plus 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyHistoryInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order and must match the entity constructor's
        // parameter order. Each read adds offset to the ordinal, so with offset 0 title comes from
        // column 9 and with offset 5 from column 14, which lets this table's columns sit later in
        // a wider cursor. Nullable columns are checked with isNull first and give null; NOT NULL
        // columns are read directly into primitives, and the two boolean columns are true for any
        // non-zero value.
        MyHistoryInfo entity = new MyHistoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorNickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorHeadImage
            cursor.getLong(offset + 5), // publishTime
            cursor.getInt(offset + 6), // source
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serverType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // docId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : listConverter.parseList(cursor.getString(offset + 11)), // images
            cursor.getLong(offset + 12), // videoWatchCount
            cursor.getLong(offset + 13), // videoDuration
            cursor.getLong(offset + 14), // videoCacheTime
            cursor.getShort(offset + 15) != 0, // directPlay
            cursor.getLong(offset + 16), // commentCounts
            cursor.getLong(offset + 17), // gmtCreate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // documentId
            cursor.getShort(offset + 19) != 0, // video
            cursor.getLong(offset + 20), // addHistoryTime
            cursor.getInt(offset + 21), // videoType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // newsAbstract
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // shareUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // videoId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // channelId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // channelName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userBehaviorReportUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // videoDetailUrl
            cursor.getInt(offset + 29), // newsType
            cursor.getLong(offset + 30), // shareCounts
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // commentUrl
            cursor.getLong(offset + 32), // videoLikeCounts
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // authorHomePage
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, MyHistoryInfo entity, int offset) {
        // Fills an existing entity from the row instead of allocating one; its conversions must
        // mirror the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorHeadImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublishTime(cursor.getLong(offset + 5));
        entity.setSource(cursor.getInt(offset + 6));
        entity.setServerType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDocId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL images column sets the list to null; any non-NULL text goes through parseList.
        entity.setImages(cursor.isNull(offset + 11) ? null : listConverter.parseList(cursor.getString(offset + 11)));
        entity.setVideoWatchCount(cursor.getLong(offset + 12));
        entity.setVideoDuration(cursor.getLong(offset + 13));
        entity.setVideoCacheTime(cursor.getLong(offset + 14));
        // getShort(...) != 0 reads the stored 1 as true and 0 as false, reversing the 1L/0L
        // bindings.
        entity.setDirectPlay(cursor.getShort(offset + 15) != 0);
        entity.setCommentCounts(cursor.getLong(offset + 16));
        entity.setGmtCreate(cursor.getLong(offset + 17));
        entity.setDocumentId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideo(cursor.getShort(offset + 19) != 0);
        entity.setAddHistoryTime(cursor.getLong(offset + 20));
        entity.setVideoType(cursor.getInt(offset + 21));
        entity.setNewsAbstract(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShareUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVideoId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChannelId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChannelName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUserBehaviorReportUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoDetailUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setNewsType(cursor.getInt(offset + 29));
        entity.setShareCounts(cursor.getLong(offset + 30));
        entity.setCommentUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVideoLikeCounts(cursor.getLong(offset + 32));
        entity.setAuthorHomePage(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
    }

    @Override
    public boolean hasKey(MyHistoryInfo entity) {
        // An entity has a key exactly when its id is non-null, the same test bindValues uses to
        // decide whether to bind parameter 1.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MyHistoryInfo entity, long rowId) {
        // The row id SQLite returns for the insert is the _id value because _id is INTEGER PRIMARY
        // KEY; writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyHistoryInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run updates for this entity type.
        return true;
    }
}
