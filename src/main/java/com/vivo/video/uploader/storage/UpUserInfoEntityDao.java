/*
 * Maps UpUserInfoEntity onto the UP_USER_INFO_ENTITY table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues methods write an entity into an
 * insert or update statement, and readEntity builds an entity back from a cursor. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity. The column order in the CREATE TABLE,
 * the bind positions and the cursor offsets must all stay in step: moving a column in one of them
 * and not the others shifts every later value into the wrong field.
 */
package com.vivo.video.uploader.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UpUserInfoEntity to UP_USER_INFO_ENTITY. The Properties ordinals, the 1-based bind
 * positions and the 0-based cursor offsets follow the same column order.
 */
public class UpUserInfoEntityDao extends AbstractDao<UpUserInfoEntity, Long> {

    /**
     * Also quoted literally in createTable and dropTable, so renaming the table means changing all
     * three.
     */
    public static final String TABLENAME = "UP_USER_INFO_ENTITY";

    public static class Properties {
        /**
         * The only primary-key property; its column is named _id, not ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UploaderId = new Property(1, String.class, "uploaderId", false, "UPLOADER_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public static final Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public static final Property LastPublishTime = new Property(5, long.class, "lastPublishTime", false, "LAST_PUBLISH_TIME");
        public static final Property LocalLastPublishTime = new Property(6, long.class, "localLastPublishTime", false, "LOCAL_LAST_PUBLISH_TIME");
        public static final Property FollowerCount = new Property(7, long.class, "followerCount", false, "FOLLOWER_COUNT");
        public static final Property PlayCount = new Property(8, long.class, "playCount", false, "PLAY_COUNT");
        public static final Property VideoCount = new Property(9, long.class, "videoCount", false, "VIDEO_COUNT");
        public static final Property Followed = new Property(10, int.class, "followed", false, "FOLLOWED");
        public static final Property ItemType = new Property(11, int.class, "itemType", false, "ITEM_TYPE");
    }

    public UpUserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UpUserInfoEntityDao(DaoConfig config, UpUserInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, the CREATE fails if the table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UPLOADER_ID is UNIQUE, and every numeric column except _id is NOT NULL, which matches
        // the primitive fields it maps to.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_USER_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UPLOADER_ID\" TEXT UNIQUE ," +
                "\"NAME\" TEXT," +
                "\"AVATAR_URL\" TEXT," +
                "\"DESC\" TEXT," +
                "\"LAST_PUBLISH_TIME\" INTEGER NOT NULL ," +
                "\"LOCAL_LAST_PUBLISH_TIME\" INTEGER NOT NULL ," +
                "\"FOLLOWER_COUNT\" INTEGER NOT NULL ," +
                "\"PLAY_COUNT\" INTEGER NOT NULL ," +
                "\"VIDEO_COUNT\" INTEGER NOT NULL ," +
                "\"FOLLOWED\" INTEGER NOT NULL ," +
                "\"ITEM_TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_USER_INFO_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpUserInfoEntity entity) {
        // The statement is reused across entities, so old bindings are cleared first. Otherwise a
        // null field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // With no id bound, SQLite gives the row a fresh AUTOINCREMENT key.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.uploaderId != null) {
            stmt.bindString(2, entity.uploaderId);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.avatarUrl != null) {
            stmt.bindString(4, entity.avatarUrl);
        }
        if (entity.desc != null) {
            stmt.bindString(5, entity.desc);
        }
        // Primitives are always bound, which keeps the NOT NULL columns filled.
        stmt.bindLong(6, entity.lastPublishTime);
        stmt.bindLong(7, entity.localLastPublishTime);
        stmt.bindLong(8, entity.followerCount);
        stmt.bindLong(9, entity.playCount);
        stmt.bindLong(10, entity.videoCount);
        stmt.bindLong(11, entity.followed);
        stmt.bindLong(12, entity.itemType);
    }

    /**
     * Same steps as the DatabaseStatement overload; a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpUserInfoEntity entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.uploaderId != null) {
            stmt.bindString(2, entity.uploaderId);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.avatarUrl != null) {
            stmt.bindString(4, entity.avatarUrl);
        }
        if (entity.desc != null) {
            stmt.bindString(5, entity.desc);
        }
        stmt.bindLong(6, entity.lastPublishTime);
        stmt.bindLong(7, entity.localLastPublishTime);
        stmt.bindLong(8, entity.followerCount);
        stmt.bindLong(9, entity.playCount);
        stmt.bindLong(10, entity.videoCount);
        stmt.bindLong(11, entity.followed);
        stmt.bindLong(12, entity.itemType);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpUserInfoEntity readEntity(Cursor cursor, int offset) {
        UpUserInfoEntity entity = new UpUserInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpUserInfoEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 0, uploaderId is
        // read from column 1 and itemType from column 11; with offset 12, they come from 13 and
        // 23.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.uploaderId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.avatarUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.desc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // No isNull check here, since these columns are NOT NULL and the fields are primitive.
        entity.lastPublishTime = cursor.getLong(offset + 5);
        entity.localLastPublishTime = cursor.getLong(offset + 6);
        entity.followerCount = cursor.getLong(offset + 7);
        entity.playCount = cursor.getLong(offset + 8);
        entity.videoCount = cursor.getLong(offset + 9);
        entity.followed = cursor.getInt(offset + 10);
        entity.itemType = cursor.getInt(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(UpUserInfoEntity entity, long rowId) {
        // Lets a caller use entity.id right after the insert without reading the row again.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UpUserInfoEntity entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UpUserInfoEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write values back into existing instances, which readEntity's
        // three-argument form does.
        return true;
    }
}
