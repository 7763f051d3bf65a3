/*
 * Handles provider requests for shortcut_filter_tbl, the list of game packages that HybridLauncher
 * checks before letting a shortcut show. Like the hybrid table, it takes its own code block from
 * the provider when the class loads and registers a table path and a row-by-id path. Insert, query
 * and delete pick their case from the offset against that block, and the matching database comes
 * from the shared helper.
 */
package com.vivo.browser.hybrid.persistence;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.vivo.browser.hybrid.persistence.core.DefaultUriHandler;

public class ShortcutFilterTable extends DefaultUriHandler {

    /**
     * Taken separately from HybridTable's block, so the two handlers' codes do not overlap within
     * this provider.
     */
    private static final int baseCode =  BrowserHybridProvider.allocateCodeBase();

    static {
        BrowserHybridProvider.registerPath("shortcut_filter", baseCode + 0);
        BrowserHybridProvider.registerPath("shortcut_filter/#", baseCode + 1);
    }

    private static Uri contentUri = null;

    /**
     * The context argument is ignored, and the URI is cached in a static field after the first
     * call.
     */
    public static Uri getContentUri(Context context) {
        if (null == contentUri) {
            contentUri = Uri.parse("content://" + BrowserHybridProvider.getAuthority2() + "/shortcut_filter");
        }
        return contentUri;
    }

    private HybridDatabaseHelper databaseHelper;

    public ShortcutFilterTable(HybridDatabaseHelper helper) {
        databaseHelper = helper;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row holds only a package name, with no type column. Duplicate names are allowed
        // because only _id is a key.
        db.execSQL("CREATE TABLE shortcut_filter_tbl(_id INTEGER PRIMARY KEY,rpkPkg TEXT NOT NULL )");
    }

    @Override
    public Uri insert(int match, Uri uri, ContentValues values) {
        Uri resultUri = null;
        long id;
        // Offset 0 is the whole-table URI, the only case that inserts anything.
        switch (match - baseCode) {
            case 0:
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                //冲突时替换已有记录
                id = database.insertWithOnConflict("shortcut_filter_tbl", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                resultUri = ContentUris.withAppendedId(getContentUri(databaseHelper.getContext()), id);
                break;
            // Row URIs and foreign codes insert nothing and return a null URI.
            default:
                break;
        }
        return resultUri;
    }

    @Override
    public Cursor query(int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any code outside the two registered offsets yields a null cursor, which
        // queryShortcutFilter treats as a failed query.
        switch (match - baseCode) {
            case 0:
                break;
            case 1:
                selection = andSelection(selection, "_id=" + ContentUris.parseId(uri));
                break;
            default:
                return null;
        }
        return databaseHelper.getReadableDatabase().query("shortcut_filter_tbl", projection, selection,
                selectionArgs, null, null, sortOrder);
    }


    @Override
    public int delete(int match, Uri uri, String selection, String[] selectionArgs) {
        switch (match - baseCode) {
            case 0:
                break;
            case 1:
                selection = andSelection(selection, "_id=" + ContentUris.parseId(uri));
                break;
            default:
                return 0;
        }
        // For the table URI with no selection, every filter row is deleted.
        return databaseHelper.getWritableDatabase().delete("shortcut_filter_tbl", selection, selectionArgs);
    }

    @Override
    public boolean matches(int match) {
        // A code belongs here only if it is base+0 or base+1.
        return match >= baseCode && match < baseCode + 2;
    }
}
