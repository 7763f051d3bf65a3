/*
 * greenDAO mapping between DownloadingCache and the DOWNLOADING_CACHE table, whose TOKEN text is
 * both its only column and its primary key. createTable and dropTable manage the schema, the two
 * bindValues methods write the token into a prepared statement, and the read methods rebuild
 * entities from the cursor at the given column offset. Because the key is the token itself, the
 * key methods return the entity's token rather than an SQLite row id.
 */
package com.vivo.video.sdk.download.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.video.sdk.download.DownloadDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadingCacheDao extends AbstractDao<DownloadingCache, String> {

    public static final String TABLENAME = "DOWNLOADING_CACHE";

    public static class Properties {
        public final static Property Token = new Property(0, String.class, "token", true, "TOKEN");
    }

    public DownloadingCacheDao(DaoConfig config, DownloadDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADING_CACHE\" (" +
                "\"TOKEN\" TEXT PRIMARY KEY NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADING_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadingCache entity) {
        stmt.clearBindings();

        String token = entity.getToken();
        // A null token leaves parameter 1 unbound after clearBindings, which SQLite treats as
        // NULL; the NOT NULL key column then rejects the row.
        if (token != null) {
            stmt.bindString(1, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadingCache entity) {
        stmt.clearBindings();

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadingCache readEntity(Cursor cursor, int offset) {
        DownloadingCache entity = new DownloadingCache( //
                cursor.isNull(offset + 0) ?  null : cursor.getString(offset + 0)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadingCache entity, int offset) {
        entity.token = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(DownloadingCache entity) {
        return entity.getToken() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadingCache entity, long rowId) {
        return entity.getToken();
    }

    @Override
    public String getKey(DownloadingCache entity) {
        return entity != null? entity.getToken() : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
