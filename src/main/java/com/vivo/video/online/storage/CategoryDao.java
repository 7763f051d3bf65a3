package com.vivo.video.online.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Void> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * No property is marked as primary key (fourth argument false), so rows have no key and
         * the schema allows duplicates.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property CategoryType = new Property(2, int.class, "categoryType", false, "CATEGORY_TYPE");
    }


    public CategoryDao(DaoConfig config, OnlineDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and CATEGORY_TYPE are NOT NULL and map to primitive ints; only VALUE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"VALUE\" TEXT," + // 1: value
                "\"CATEGORY_TYPE\" INTEGER NOT NULL );"); // 2: categoryType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Clearing matters for VALUE: when it is null, slot 2 stays unbound and is stored as NULL
        // rather than a previous value.
        stmt.clearBindings();
        // Bind indices 1, 2, 3 follow the column order of the CREATE TABLE statement and the
        // Properties ordinals.
        stmt.bindLong(1, entity.getId());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getCategoryType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getCategoryType());
    }

    /** @inheritdoc */
    // The table has no primary key column, so there is no key to read.
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Only VALUE is null-checked; the int columns are NOT NULL, so getInt reads them directly.
        Category entity = new Category( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.getInt(offset + 2) // categoryType
        );
        return entity;
    }
    
    /** @inheritdoc */
    // The table has no primary key column, so there is no key to update.
    /** Reads the row at the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        Category read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setValue(read.getValue());
        entity.setCategoryType(read.getCategoryType());
    }

    @Override
    protected final Void updateKeyAfterInsert(Category entity, long rowId) {
        return null;
    }

    // The table has no primary key column, so entities have no key.
    @Override
    public Void getKey(Category entity) {
        return null;
    }

    /** The table has no key column, so no entity has a key. */
    @Override
    public boolean hasKey(Category entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;        
    }
    
}
