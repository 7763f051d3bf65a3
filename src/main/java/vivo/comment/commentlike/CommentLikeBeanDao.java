/*
 * Maps comment-like records to the COMMENT_LIKE_BEAN SQLite table for greenDAO: it creates and
 * drops the table and its VIDEO_ID index, binds an entity's fields into insert and update
 * statements, and rebuilds or refills entities from query cursors. Column order is fixed by the
 * Properties ordinals 0 to 6 and must agree across createTable, both bindValues overloads and both
 * readEntity methods; changing one without the others misaligns every later column. The id is the
 * row key: it is written back after insert, and its presence decides whether an entity counts as
 * already stored.
 */
package vivo.comment.commentlike;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class CommentLikeBeanDao extends AbstractDao<CommentLikeBean, Long> {

    public static final String TABLENAME = "COMMENT_LIKE_BEAN";

    /**
     * Each ordinal is the cursor offset of that column from the start of this table's columns, and
     * the bind index in bindValues is the ordinal plus one because SQLite statement parameters are
     * numbered from 1. Example: VideoType has ordinal 3, so it is read at offset + 3 and bound at
     * index 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoType = new Property(3, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property ReplyId = new Property(4, String.class, "replyId", false, "REPLY_ID");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property LastMotifyTime = new Property(6, long.class, "lastMotifyTime", false, "LAST_MOTIFY_TIME");
    }


    public CommentLikeBeanDao(org.greenrobot.greendao.internal.DaoConfig config, CommentLikeSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With an empty prefix the CREATE statements fail if the table or index already exists;
        // the same prefix is applied to both statements.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMMENT_ID\" TEXT," + // 1: commentId
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 3: videoType
                "\"REPLY_ID\" TEXT," + // 4: replyId
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"LAST_MOTIFY_TIME\" INTEGER NOT NULL );"); // 6: lastMotifyTime
        // Index on VIDEO_ID backs the per-video lookup in CommentLikeManager.findByVideoId, which
        // filters on this column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_LIKE_BEAN_VIDEO_ID" +
                " ON \"COMMENT_LIKE_BEAN\" (\"VIDEO_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLikeBean entity) {
        // Clearing first matters because a null id, commentId, videoId or replyId is skipped
        // rather than bound, so those parameters must fall back to NULL instead of keeping a value
        // left from the previous entity bound on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT primary key assign a new
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
        stmt.bindLong(4, entity.getVideoType());

        String replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindString(5, replyId);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getLastMotifyTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
     * overloads must stay in step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLikeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
        stmt.bindLong(4, entity.getVideoType());

        String replyId = entity.getReplyId();
        if (replyId != null) {
            stmt.bindString(5, replyId);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getLastMotifyTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentLikeBean readEntity(Cursor cursor, int offset) {
        // The id and TEXT columns are checked with isNull so NULL stays null, while the NOT NULL
        // integer columns are read directly.
        CommentLikeBean entity = new CommentLikeBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commentId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.getInt(offset + 3), // videoType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // replyId
                cursor.getInt(offset + 5), // type
                cursor.getLong(offset + 6) // lastMotifyTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentLikeBean entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoType(cursor.getInt(offset + 3));
        entity.setReplyId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setLastMotifyTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentLikeBean entity, long rowId) {
        // Stores the row id SQLite assigned on insert back into the entity, so later updates and
        // deletes of that object address the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentLikeBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentLikeBean entity) {
        // An entity whose id is still null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
