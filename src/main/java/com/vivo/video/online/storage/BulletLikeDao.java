/*
 * A greenDAO DAO that maps BulletLike entities to the BULLET_LIKE table, which has one TEXT
 * primary key column, BULLET_ID. The two bindValues overloads write the id into statement
 * parameter 1. readKey and both readEntity methods read column offset+0. The key type is String,
 * so the id itself identifies a row, not the SQLite rowid.
 */
package com.vivo.video.online.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BULLET_LIKE".
*/
public class BulletLikeDao extends AbstractDao<BulletLike, String> {

    public static final String TABLENAME = "BULLET_LIKE";

    /**
     * Properties of entity BulletLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset+0 and bind index 1. The true flag marks this
         * property as the primary key.
         */
        public final static Property BulletId = new Property(0, String.class, "bulletId", true, "BULLET_ID");
    }


    public BulletLikeDao(DaoConfig config, OnlineDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement against an existing table does nothing
        // rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BULLET_LIKE\" (" + //
                "\"BULLET_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: bulletId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BULLET_LIKE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BulletLike entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id. When
        // bulletId is null, parameter 1 stays unbound and so is NULL, which the NOT NULL
        // constraint rejects.
        stmt.clearBindings();
 
        String bulletId = entity.getBulletId();
        if (bulletId != null) {
            stmt.bindString(1, bulletId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BulletLike entity) {
        stmt.clearBindings();
 
        String bulletId = entity.getBulletId();
        if (bulletId != null) {
            stmt.bindString(1, bulletId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns begin partway through a wider cursor row, for example
        // at offset 3 when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BulletLike readEntity(Cursor cursor, int offset) {
        BulletLike entity = new BulletLike( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // bulletId
        );
        return entity;
    }
    
    /** Reads the row at the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, BulletLike entity, int offset) {
        entity.setBulletId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BulletLike entity, long rowId) {
        // The rowId is ignored because the key is the caller-supplied string id, not the SQLite
        // row number.
        return entity.getBulletId();
    }
    
    @Override
    public String getKey(BulletLike entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getBulletId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BulletLike entity) {
        // Requires a non-null entity. An entity has a key exactly when its bulletId is set.
        return entity.getBulletId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;        
    }
    
}
