/*
 * Converts search-history beans to and from rows of one SQLite table for greenDAO. createTable and
 * dropTable run the DDL, the two bindValues overloads write an entity into a statement, and
 * readKey and readEntity read a cursor row starting at an offset. Column positions must agree in
 * three places: the Properties ordinals, the bind indexes (ordinal + 1) and the cursor reads
 * (offset + ordinal). The key is the nullable Long id, filled from the row id after an insert.
 */
package com.vivo.video.online.search.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps OnlineSearchHistoryBean to ONLINE_SEARCH_HISTORY_BEAN. JUMP_TYPE, H5_URL and DEEP_LINK_URL
 * came with schema version 2 (SearchHistoryDbHelper adds them to older tables).
 */
public class OnlineSearchHistoryBeanDao extends AbstractDao<OnlineSearchHistoryBean, Long> {

    /**
     * Must match the table name written in the DDL strings below.
     */
    public static final String TABLENAME = "ONLINE_SEARCH_HISTORY_BEAN";

    public static class Properties {
        /**
         * The true flag marks id as the primary key; its column is named _id rather than ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property History = new Property(1, String.class, "history", false, "HISTORY");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        public static final Property Time = new Property(3, long.class, "time", false, "TIME");
        public static final Property JumpType = new Property(4, int.class, "jumpType", false, "JUMP_TYPE");
        public static final Property H5Url = new Property(5, String.class, "h5Url", false, "H5_URL");
        public static final Property DeepLinkUrl = new Property(6, String.class, "deepLinkUrl", false, "DEEP_LINK_URL");
    }

    public OnlineSearchHistoryBeanDao(DaoConfig config, OnlineSearchHistoryDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as it is, so this call never adds
        // later columns to it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE, TIME and JUMP_TYPE are NOT NULL, matching the primitive fields; the text columns
        // and the id allow null.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_SEARCH_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"HISTORY\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"JUMP_TYPE\" INTEGER NOT NULL DEFAULT 0 ," +
                "\"H5_URL\" TEXT," +
                "\"DEEP_LINK_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_SEARCH_HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineSearchHistoryBean entity) {
        // Clearing first makes every skipped null bind as NULL rather than keep the previous
        // entity's value when a prepared statement is used again.
        stmt.clearBindings();
        // A null id leaves the first parameter NULL, so SQLite assigns the next row id.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.history != null) {
            stmt.bindString(2, entity.history);
        }
        // Primitives are always bound, so a bean never given a time stores 0.
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.time);
        stmt.bindLong(5, entity.jumpType);
        if (entity.h5Url != null) {
            stmt.bindString(6, entity.h5Url);
        }
        if (entity.deepLinkUrl != null) {
            stmt.bindString(7, entity.deepLinkUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineSearchHistoryBean entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.history != null) {
            stmt.bindString(2, entity.history);
        }
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.time);
        stmt.bindLong(5, entity.jumpType);
        if (entity.h5Url != null) {
            stmt.bindString(6, entity.h5Url);
        }
        if (entity.deepLinkUrl != null) {
            stmt.bindString(7, entity.deepLinkUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is null when the id column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OnlineSearchHistoryBean readEntity(Cursor cursor, int offset) {
        OnlineSearchHistoryBean entity = new OnlineSearchHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineSearchHistoryBean entity, int offset) {
        // Every read adds the offset, so the entity can be read when its columns do not start at
        // column 0.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.history = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No null check is needed: the schema declares TYPE, TIME and JUMP_TYPE NOT NULL.
        entity.type = cursor.getInt(offset + 2);
        entity.time = cursor.getLong(offset + 3);
        entity.jumpType = cursor.getInt(offset + 4);
        entity.h5Url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.deepLinkUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(OnlineSearchHistoryBean entity, long rowId) {
        // Writes the new row id back into the bean, so the same instance can later be updated or
        // deleted by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(OnlineSearchHistoryBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(OnlineSearchHistoryBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity.
        return true;
    }
}
