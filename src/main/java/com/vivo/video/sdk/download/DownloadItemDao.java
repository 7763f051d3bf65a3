/*
 * Maps DownloadTask objects to rows of the DOWNLOAD_ITEM SQLite table for greenDAO. Properties
 * fixes each column's ordinal. createTable lays the columns out in that same order, both
 * bindValues methods write each field at statement index ordinal + 1, and readEntity reads it back
 * from cursor column offset + ordinal. Adding, removing or moving a column therefore means
 * changing Properties, createTable, both bindValues and readEntity together; otherwise values land
 * in the wrong columns. Rows are identified by the string KEY column, not by ID.
 */
package com.vivo.video.sdk.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access for DOWNLOAD_ITEM, the stored {@link DownloadTask}s, keyed by their key.
 */
public class DownloadItemDao extends AbstractDao<DownloadTask, String> {

    /**
     * Must equal the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD_ITEM";

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * Only Key has the primary-key flag set.
     */
    public static class Properties {
        /**
         * Ordinal 0, so it is bound at index 1 and read at offset + 0; readKey relies on this.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        /**
         * A plain long column that is not the primary key and is not filled from the SQLite row
         * id.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppPackage = new Property(3, String.class, "appPackage", false, "APP_PACKAGE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property DownloadUrl = new Property(5, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        public final static Property Prefix = new Property(9, String.class, "prefix", false, "PREFIX");
        public final static Property IconUrl = new Property(10, String.class, "iconUrl", false, "ICON_URL");
        public final static Property SavePath = new Property(11, String.class, "savePath", false, "SAVE_PATH");
        public final static Property ChannelTicket = new Property(12, String.class, "channelTicket", false, "CHANNEL_TICKET");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property Category = new Property(14, String.class, "category", false, "CATEGORY");
        public final static Property SourceTag = new Property(15, String.class, "sourceTag", false, "SOURCE_TAG");
        public final static Property Tag = new Property(16, String.class, "tag", false, "TAG");
        public final static Property TaskType = new Property(17, int.class, "taskType", false, "TASK_TYPE");
        public final static Property DownloadType = new Property(18, String.class, "downloadType", false, "DOWNLOAD_TYPE");
        public final static Property ButtonText = new Property(19, String.class, "buttonText", false, "BUTTON_TEXT");
        public final static Property ExtraInfo = new Property(20, String.class, "extraInfo", false, "EXTRA_INFO");
        public final static Property ExtraJson = new Property(21, String.class, "extraJson", false, "EXTRA_JSON");
        public final static Property ReportJson = new Property(22, String.class, "reportJson", false, "REPORT_JSON");
        public final static Property AppId = new Property(23, long.class, "appId", false, "APP_ID");
        public final static Property Status = new Property(24, int.class, "status", false, "STATUS");
        public final static Property RecordStatus = new Property(25, int.class, "recordStatus", false, "RECORD_STATUS");
        public final static Property Visibility = new Property(26, int.class, "visibility", false, "VISIBILITY");
        public final static Property NotifyMode = new Property(27, int.class, "notifyMode", false, "NOTIFY_MODE");
        /**
         * The Java boolean is stored as an INTEGER 0 or 1.
         */
        public final static Property AllowMobileNetwork = new Property(28, boolean.class, "allowMobileNetwork", false, "ALLOW_MOBILE_NETWORK");
        public final static Property AutoDownload = new Property(29, boolean.class, "autoDownload", false, "AUTO_DOWNLOAD");
        public final static Property Size = new Property(30, long.class, "size", false, "SIZE");
        public final static Property TotalSize = new Property(31, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property TotalBytes = new Property(32, long.class, "totalBytes", false, "TOTAL_BYTES");
        public final static Property CurrentBytes = new Property(33, long.class, "currentBytes", false, "CURRENT_BYTES");
        public final static Property DownloadedSize = new Property(34, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        public final static Property DownloadTime = new Property(35, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property InstallTime = new Property(36, long.class, "installTime", false, "INSTALL_TIME");
        /**
         * Ordinal 37 is the last one, so the table has 38 columns and the highest bind index is
         * 38.
         */
        public final static Property DownloadPath = new Property(37, String.class, "downloadPath", false, "DOWNLOAD_PATH");
    }

    /**
     * Both values go straight to AbstractDao, which uses the config for the table's columns and
     * statements.
     */
    public DownloadItemDao(DaoConfig config, DownloadDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing. Every primitive field
     * gets NOT NULL, String fields may be NULL, and KEY is a TEXT primary key that must not be
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ITEM\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL, " +
                "\"ID\" INTEGER NOT NULL, " +
                "\"PACKAGE_NAME\" TEXT, " +
                "\"APP_PACKAGE\" TEXT, " +
                "\"URL\" TEXT, " +
                "\"DOWNLOAD_URL\" TEXT, " +
                "\"TITLE\" TEXT, " +
                "\"NAME\" TEXT, " +
                "\"FILE_NAME\" TEXT, " +
                "\"PREFIX\" TEXT, " +
                "\"ICON_URL\" TEXT, " +
                "\"SAVE_PATH\" TEXT, " +
                "\"CHANNEL_TICKET\" TEXT, " +
                "\"TYPE\" TEXT, " +
                "\"CATEGORY\" TEXT, " +
                "\"SOURCE_TAG\" TEXT, " +
                "\"TAG\" TEXT, " +
                "\"TASK_TYPE\" INTEGER NOT NULL, " +
                "\"DOWNLOAD_TYPE\" TEXT, " +
                "\"BUTTON_TEXT\" TEXT, " +
                "\"EXTRA_INFO\" TEXT, " +
                "\"EXTRA_JSON\" TEXT, " +
                "\"REPORT_JSON\" TEXT, " +
                "\"APP_ID\" INTEGER NOT NULL, " +
                "\"STATUS\" INTEGER NOT NULL, " +
                "\"RECORD_STATUS\" INTEGER NOT NULL, " +
                "\"VISIBILITY\" INTEGER NOT NULL, " +
                "\"NOTIFY_MODE\" INTEGER NOT NULL, " +
                "\"ALLOW_MOBILE_NETWORK\" INTEGER NOT NULL, " +
                "\"AUTO_DOWNLOAD\" INTEGER NOT NULL, " +
                "\"SIZE\" INTEGER NOT NULL, " +
                "\"TOTAL_SIZE\" INTEGER NOT NULL, " +
                "\"TOTAL_BYTES\" INTEGER NOT NULL, " +
                "\"CURRENT_BYTES\" INTEGER NOT NULL, " +
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL, " +
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL, " +
                "\"INSTALL_TIME\" INTEGER NOT NULL, " +
                "\"DOWNLOAD_PATH\" TEXT);");
    }

    /**
     * With ifExists true a missing table is not an error; otherwise DROP fails when the table is
     * absent. Either way every stored task row is lost.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ITEM\"");
    }

    /**
     * Binding order follows Properties. For example, status has ordinal 24 and is bound at index
     * 25, because SQLite statement parameters start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadTask entity) {
        // Cleared first because a reused statement keeps its old bindings; a null String is then
        // left as NULL instead of carrying over the previous entity's value.
        stmt.clearBindings();
        // A null key leaves index 1 unbound, so an insert hits the NOT NULL primary key
        // constraint. The key must be set before the entity is stored.
        if (entity.key != null) {
            stmt.bindString(1, entity.key);
        }
        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(2, entity.id);
        if (entity.packageName != null) {
            stmt.bindString(3, entity.packageName);
        }
        if (entity.appPackage != null) {
            stmt.bindString(4, entity.appPackage);
        }
        if (entity.url != null) {
            stmt.bindString(5, entity.url);
        }
        if (entity.downloadUrl != null) {
            stmt.bindString(6, entity.downloadUrl);
        }
        if (entity.title != null) {
            stmt.bindString(7, entity.title);
        }
        if (entity.name != null) {
            stmt.bindString(8, entity.name);
        }
        if (entity.fileName != null) {
            stmt.bindString(9, entity.fileName);
        }
        if (entity.prefix != null) {
            stmt.bindString(10, entity.prefix);
        }
        if (entity.iconUrl != null) {
            stmt.bindString(11, entity.iconUrl);
        }
        if (entity.savePath != null) {
            stmt.bindString(12, entity.savePath);
        }
        if (entity.channelTicket != null) {
            stmt.bindString(13, entity.channelTicket);
        }
        if (entity.type != null) {
            stmt.bindString(14, entity.type);
        }
        if (entity.category != null) {
            stmt.bindString(15, entity.category);
        }
        if (entity.sourceTag != null) {
            stmt.bindString(16, entity.sourceTag);
        }
        if (entity.tag != null) {
            stmt.bindString(17, entity.tag);
        }
        // The int is widened to long, because bindLong is the only integer binder.
        stmt.bindLong(18, entity.taskType);
        if (entity.downloadType != null) {
            stmt.bindString(19, entity.downloadType);
        }
        if (entity.buttonText != null) {
            stmt.bindString(20, entity.buttonText);
        }
        if (entity.extraInfo != null) {
            stmt.bindString(21, entity.extraInfo);
        }
        if (entity.extraJson != null) {
            stmt.bindString(22, entity.extraJson);
        }
        if (entity.reportJson != null) {
            stmt.bindString(23, entity.reportJson);
        }
        // From here to index 37 every field is primitive, so nothing is skipped.
        stmt.bindLong(24, entity.appId);
        stmt.bindLong(25, entity.status);
        stmt.bindLong(26, entity.recordStatus);
        stmt.bindLong(27, entity.visibility);
        stmt.bindLong(28, entity.notifyMode);
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(29, entity.allowMobileNetwork ? 1L : 0L);
        stmt.bindLong(30, entity.autoDownload ? 1L : 0L);
        stmt.bindLong(31, entity.size);
        stmt.bindLong(32, entity.totalSize);
        stmt.bindLong(33, entity.totalBytes);
        stmt.bindLong(34, entity.currentBytes);
        stmt.bindLong(35, entity.downloadedSize);
        stmt.bindLong(36, entity.downloadTime);
        stmt.bindLong(37, entity.installTime);
        // The only String after the primitive block, at index 38, matching the last column in
        // createTable.
        if (entity.downloadPath != null) {
            stmt.bindString(38, entity.downloadPath);
        }
    }

    /**
     * Same bindings as the Database overload, but for the platform SQLiteStatement type. The two
     * must stay identical, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadTask entity) {
        stmt.clearBindings();
        // Same as above: a null key leaves KEY unbound and the NOT NULL constraint rejects the
        // insert.
        if (entity.key != null) {
            stmt.bindString(1, entity.key);
        }
        stmt.bindLong(2, entity.id);
        if (entity.packageName != null) {
            stmt.bindString(3, entity.packageName);
        }
        if (entity.appPackage != null) {
            stmt.bindString(4, entity.appPackage);
        }
        if (entity.url != null) {
            stmt.bindString(5, entity.url);
        }
        if (entity.downloadUrl != null) {
            stmt.bindString(6, entity.downloadUrl);
        }
        if (entity.title != null) {
            stmt.bindString(7, entity.title);
        }
        if (entity.name != null) {
            stmt.bindString(8, entity.name);
        }
        if (entity.fileName != null) {
            stmt.bindString(9, entity.fileName);
        }
        if (entity.prefix != null) {
            stmt.bindString(10, entity.prefix);
        }
        if (entity.iconUrl != null) {
            stmt.bindString(11, entity.iconUrl);
        }
        if (entity.savePath != null) {
            stmt.bindString(12, entity.savePath);
        }
        if (entity.channelTicket != null) {
            stmt.bindString(13, entity.channelTicket);
        }
        if (entity.type != null) {
            stmt.bindString(14, entity.type);
        }
        if (entity.category != null) {
            stmt.bindString(15, entity.category);
        }
        if (entity.sourceTag != null) {
            stmt.bindString(16, entity.sourceTag);
        }
        if (entity.tag != null) {
            stmt.bindString(17, entity.tag);
        }
        // taskType is bound at index 18, between the tag and downloadType strings, matching its
        // ordinal of 17.
        stmt.bindLong(18, entity.taskType);
        if (entity.downloadType != null) {
            stmt.bindString(19, entity.downloadType);
        }
        if (entity.buttonText != null) {
            stmt.bindString(20, entity.buttonText);
        }
        if (entity.extraInfo != null) {
            stmt.bindString(21, entity.extraInfo);
        }
        if (entity.extraJson != null) {
            stmt.bindString(22, entity.extraJson);
        }
        if (entity.reportJson != null) {
            stmt.bindString(23, entity.reportJson);
        }
        // appId is a long column at index 24, the first of the always-bound primitive block.
        stmt.bindLong(24, entity.appId);
        stmt.bindLong(25, entity.status);
        stmt.bindLong(26, entity.recordStatus);
        stmt.bindLong(27, entity.visibility);
        stmt.bindLong(28, entity.notifyMode);
        // Booleans use the same 1/0 encoding here as in the other overload.
        stmt.bindLong(29, entity.allowMobileNetwork ? 1L : 0L);
        stmt.bindLong(30, entity.autoDownload ? 1L : 0L);
        stmt.bindLong(31, entity.size);
        stmt.bindLong(32, entity.totalSize);
        stmt.bindLong(33, entity.totalBytes);
        stmt.bindLong(34, entity.currentBytes);
        stmt.bindLong(35, entity.downloadedSize);
        stmt.bindLong(36, entity.downloadTime);
        stmt.bindLong(37, entity.installTime);
        // downloadPath again closes the list at index 38.
        if (entity.downloadPath != null) {
            stmt.bindString(38, entity.downloadPath);
        }
    }

    /**
     * The key is in the first column of the entity's columns, at offset; a NULL there yields null
     * rather than a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    /**
     * Builds a fresh DownloadTask and fills it through the overload below. offset is where this
     * entity's columns begin in the cursor row; it is 0 when the row holds only this table's
     * columns.
     */
    @Override
    public DownloadTask readEntity(Cursor cursor, int offset) {
        DownloadTask entity = new DownloadTask();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadTask entity, int offset) {
        // String columns are checked with isNull first, so a NULL column becomes a Java null.
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // NOT NULL primitive columns are read directly, without an isNull check.
        entity.id = cursor.getLong(offset + 1);
        entity.packageName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.appPackage = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.downloadUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.title = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.fileName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.prefix = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.iconUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.savePath = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.channelTicket = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.type = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.category = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.sourceTag = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.tag = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        // Read as int to match the field, although SQLite stores it as INTEGER.
        entity.taskType = cursor.getInt(offset + 17);
        entity.downloadType = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.buttonText = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.extraInfo = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.extraJson = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.reportJson = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.appId = cursor.getLong(offset + 23);
        entity.status = cursor.getInt(offset + 24);
        entity.recordStatus = cursor.getInt(offset + 25);
        entity.visibility = cursor.getInt(offset + 26);
        entity.notifyMode = cursor.getInt(offset + 27);
        // Any non-zero value is read as true, for example 1 becomes true and 0 becomes false.
        entity.allowMobileNetwork = cursor.getShort(offset + 28) != 0;
        entity.autoDownload = cursor.getShort(offset + 29) != 0;
        entity.size = cursor.getLong(offset + 30);
        entity.totalSize = cursor.getLong(offset + 31);
        entity.totalBytes = cursor.getLong(offset + 32);
        entity.currentBytes = cursor.getLong(offset + 33);
        entity.downloadedSize = cursor.getLong(offset + 34);
        entity.downloadTime = cursor.getLong(offset + 35);
        entity.installTime = cursor.getLong(offset + 36);
        // offset + 37 is the last column, matching ordinal 37.
        entity.downloadPath = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
    }

    /**
     * The SQLite row id is ignored, because the key is the entity's own string and is already set
     * before the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(DownloadTask entity, long rowId) {
        return entity.key;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(DownloadTask entity) {
        return entity != null ? entity.key : null;
    }

    /**
     * An entity counts as having a key once its key string is non-null, even if that string is
     * empty.
     */
    @Override
    public boolean hasKey(DownloadTask entity) {
        return entity.key != null;
    }

    /**
     * Returning true tells greenDAO that stored DownloadTask rows may be changed through update
     * calls on this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
