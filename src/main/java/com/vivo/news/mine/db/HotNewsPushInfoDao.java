/*
 * greenDAO mapping between HotNewsPushInfo and the "hotpushinfo" table, keyed by an autoincrement
 * Long in "_id". createTable and dropTable issue the DDL. The two bindValues overloads write an
 * entity into a statement at 1-based indexes, and readKey and both readEntity methods read it back
 * from cursor columns starting at a given offset. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity.
 */
package com.vivo.news.mine.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.news.mine.message.model.HotNewsPushInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HotNewsPushInfoDao extends AbstractDao<HotNewsPushInfo, Long> {

    /**
     * The same name is written out literally inside the createTable and dropTable SQL, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "hotpushinfo";

    public HotNewsPushInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Properties of entity HotNewsPushInfo.*/
    public static class Properties {
        /**
         * Each ordinal is the column position used by createTable, the bind indexes (ordinal + 1)
         * and the cursor offsets in readEntity(). Keep all three in the same order. Some column names, such
         * as img_url and news_tag, differ from the property names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Style = new Property(3, int.class, "style", false, "STYLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "img_url");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Pressed = new Property(7, boolean.class, "pressed", false, "PRESSED");
        public final static Property Unread = new Property(8, boolean.class, "unread", false, "UNREAD");
        public final static Property NewsTag = new Property(9, boolean.class, "newsTag", false, "news_tag");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run against a database that already has the table without an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"hotpushinfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"STYLE\" INTEGER NOT NULL ," + // 3: style
                "\"img_url\" TEXT," + // 4: imgUrl
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"URL\" TEXT," + // 6: url
                "\"PRESSED\" INTEGER NOT NULL ," + // 7: pressed
                "\"UNREAD\" INTEGER NOT NULL ," + // 8: unread
                "\"news_tag\" INTEGER NOT NULL );"); // 9: newsTag
    }

    /** Drops the underlying database table.*/
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"hotpushinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, HotNewsPushInfo entity) {
        // Unbound parameters become SQL NULL after clearBindings, so each null field skipped below
        // is stored as NULL instead of keeping a value left from an earlier entity.
        statement.clearBindings();
 
        // A null id leaves _id as NULL, and SQLite then assigns a new rowid to the INTEGER PRIMARY
        // KEY column.
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            statement.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            statement.bindString(3, content);
        }
        // Style and time are primitives and are always bound, matching their NOT NULL columns.
        statement.bindLong(4, entity.getStyle());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            statement.bindString(5, imgUrl);
        }
        statement.bindLong(6, entity.getTime());
 
        String url = entity.getUrl();
        if (url != null) {
            statement.bindString(7, url);
        }
        // Booleans are stored as 1 or 0. readEntity() reads any non-zero value back as true.
        statement.bindLong(8, entity.getPressed() ? 1L: 0L);
        statement.bindLong(9, entity.getUnread() ? 1L: 0L);
        statement.bindLong(10, entity.getNewsTag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotNewsPushInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1,id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2,title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3,content);
        }
        stmt.bindLong(4,entity.getStyle());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5,imgUrl);
        }
        stmt.bindLong(6,entity.getTime());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7,url);
        }
        stmt.bindLong(8,entity.getPressed() ? 1L: 0L);
        stmt.bindLong(9,entity.getUnread() ? 1L: 0L);
        stmt.bindLong(10,entity.getNewsTag() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as a null key, not 0.
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }

    @Override
    public HotNewsPushInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i; with offset 0, title comes from column 1
        // and newsTag from column 9.
        HotNewsPushInfo entity = new HotNewsPushInfo(
                 cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                 cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // title
                 cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // content
                 cursor.getInt(offset + 3), // style
                 cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // imgUrl
                 cursor.getLong(offset + 5), // time
                 cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6), // url
                 cursor.getShort(offset + 7) != 0, // pressed
                 cursor.getShort(offset + 8) != 0, // unread
                 cursor.getShort(offset + 9) != 0 // newsTag
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, HotNewsPushInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStyle(cursor.getInt(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPressed(cursor.getShort(offset + 7) != 0);
        entity.setUnread(cursor.getShort(offset + 8) != 0);
        entity.setNewsTag(cursor.getShort(offset + 9) != 0);
    }

    @Override
    public boolean hasKey(HotNewsPushInfo entity) {
        // An entity whose id is null is reported as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final Long updateKeyAfterInsert(HotNewsPushInfo entity, long rowId) {
        // Writes the database row id back into the entity, so hasKey and getKey see it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotNewsPushInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on this entity type.
        return true;
    }
    
}
