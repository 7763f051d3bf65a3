/*
 * greenDAO mapping between TabInfo and the TAB_INFO table, keyed by the string tabId. Properties
 * lists seven columns with ordinals 0 to 6, createTable lays out the columns in that order,
 * bindValues fills statement slots 1 to 7 in the same order, and the readers fetch cursor columns
 * offset+0 to offset+6. These must stay aligned: adding or moving a column means changing all of
 * them and adding a migration step in TabInfoOpenHelper.
 */
package com.vivo.video.tabmanager.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TabInfoDao extends AbstractDao<TabInfo, String> {

    public static final String TABLENAME = "TAB_INFO";

    public TabInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity TabInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property TabId = new Property(0, String.class, "tabId", true, "TAB_ID");
        public static final Property TabType = new Property(1, int.class, "tabType", false, "TAB_TYPE");
        public static final Property AnimUrl = new Property(2, String.class, "animUrl", false, "ANIM_URL");
        public static final Property Version = new Property(3, long.class, "version", false, "VERSION");
        public static final Property AnimLocalPath = new Property(4, String.class, "animLocalPath", false, "ANIM_LOCAL_PATH");
        public static final Property Size = new Property(5, long.class, "size", false, "SIZE");
        /**
         * TabInfoOpenHelper adds this column to existing tables during the version 2 migration,
         * using this Property's name and type.
         */
        public static final Property IsActive = new Property(6, int.class, "isActive", false, "IS_ACTIVE");
    }


    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing when the table is already there; without
        // it, creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_INFO\" (" +
                "\"TAB_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tabId
                "\"TAB_TYPE\" INTEGER NOT NULL ," + // 1: tabType
                "\"ANIM_URL\" TEXT," + // 2: animUrl
                "\"VERSION\" INTEGER NOT NULL ," + // 3: version
                "\"ANIM_LOCAL_PATH\" TEXT," + // 4: animLocalPath
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"IS_ACTIVE\" INTEGER NOT NULL );"); // 6: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabInfo entity) {
        // Clearing comes first because null strings are left unbound below; without it, a reused
        // statement would keep the previous entity's value in that slot. An unbound slot is
        // written as NULL, which the NOT NULL constraint on TAB_ID rejects.
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(1, tabId);
        }
        // Numeric fields are always bound because they are primitives and their columns are NOT
        // NULL.
        stmt.bindLong(2, entity.getTabType());

        String animUrl = entity.getAnimUrl();
        if (animUrl != null) {
            stmt.bindString(3, animUrl);
        }
        stmt.bindLong(4, entity.getVersion());

        String animLocalPath = entity.getAnimLocalPath();
        if (animLocalPath != null) {
            stmt.bindString(5, animLocalPath);
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getIsActive());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabInfo entity) {
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(1, tabId);
        }
        stmt.bindLong(2, entity.getTabType());

        String animUrl = entity.getAnimUrl();
        if (animUrl != null) {
            stmt.bindString(3, animUrl);
        }
        stmt.bindLong(4, entity.getVersion());

        String animLocalPath = entity.getAnimLocalPath();
        if (animLocalPath != null) {
            stmt.bindString(5, animLocalPath);
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getIsActive());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where the TAB_INFO columns begin in the cursor row, and the key is the column
        // at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TabInfo readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull so that SQL NULL becomes a Java null, and
        // numeric columns are read directly. Building through the full constructor means
        // setIsActive's logging does not run here.
        TabInfo entity = new TabInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tabId
                cursor.getInt(offset + 1), // tabType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // animUrl
                cursor.getLong(offset + 3), // version
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // animLocalPath
                cursor.getLong(offset + 5), // size
                cursor.getInt(offset + 6) // isActive
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(TabInfo entity, long rowId) {
        // The key is the tabId the entity already carries, so the SQLite rowId is not used.
        return entity.getTabId();
    }

    @Override
    public String getKey(TabInfo entity) {
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, TabInfo entity, int offset) {
        // Refills an existing object through its setters, so each call logs once through
        // setIsActive.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTabType(cursor.getInt(offset + 1));
        entity.setAnimUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.getLong(offset + 3));
        entity.setAnimLocalPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setIsActive(cursor.getInt(offset + 6));
    }

    @Override
    public boolean hasKey(TabInfo entity) {
        return entity.getTabId() != null;
    }
}
