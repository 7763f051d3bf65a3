/*
 * Handles provider requests for hybrid_tbl, which stores package-to-type rows. On class load it
 * takes a code block from the provider and registers two paths: the whole table and a single row
 * by id. Each operation subtracts the base to pick its case. The helper handed in by
 * HybridDatabaseHelper supplies the database.
 */
package com.vivo.browser.hybrid.persistence;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.vivo.browser.hybrid.persistence.core.DefaultUriHandler;

public class HybridTable extends DefaultUriHandler {

    /**
     * Example: if the provider hands out base 10, "hybrid" maps to 10 and "hybrid/#" to 11, and
     * matches accepts exactly those two codes.
     */
    private static final int baseCode =  BrowserHybridProvider.allocateCodeBase();

    static {
        BrowserHybridProvider.registerPath("hybrid", baseCode + 0);
        BrowserHybridProvider.registerPath("hybrid/#", baseCode + 1);
    }

    private static Uri contentUri = null;

    /**
     * The context is not used. The URI is built once from the authority and then cached.
     */
    public static Uri getContentUri(Context context) {
        if (null == contentUri) {
            contentUri = Uri.parse("content://" + BrowserHybridProvider.getAuthority2() + "/hybrid");
        }
        return contentUri;
    }

    private HybridDatabaseHelper databaseHelper;

    public HybridTable(HybridDatabaseHelper helper) {
        databaseHelper = helper;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // rpkPkg has no unique constraint, so one package can have several rows.
        db.execSQL("CREATE TABLE hybrid_tbl(_id INTEGER PRIMARY KEY,rpkPkg TEXT NOT NULL,rpkType INTEGER )");
    }

    @Override
    public Uri insert(int match, Uri uri, ContentValues values) {
        Uri resultUri = null;
        long id;
        // Only the table URI inserts. A row URI falls through and returns null.
        switch (match - baseCode) {
            case 0:
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                //冲突时替换已有记录
                id = database.insertWithOnConflict("hybrid_tbl", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                // If the insert fails, insertWithOnConflict returns -1, and that id is still
                // appended to the URI.
                resultUri = ContentUris.withAppendedId(getContentUri(databaseHelper.getContext()), id);
                break;
        }
        return resultUri;
    }

    @Override
    public Cursor query(int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (match - baseCode) {
            case 0:
                break;
            case 1:
                // For a row URI, the id from the path is ANDed with any caller selection.
                selection = andSelection(selection, "_id=" + ContentUris.parseId(uri));
                break;
            default:
                return null;
        }
        return databaseHelper.getReadableDatabase().query("hybrid_tbl", projection, selection,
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
        return databaseHelper.getWritableDatabase().delete("hybrid_tbl", selection, selectionArgs);
    }

    @Override
    public boolean matches(int match) {
        // Accepts exactly the two codes registered above.
        return match >= baseCode && match < baseCode + 2;
    }
}
