/*
 * Defines one slice of a provider's data: a handler creates and upgrades its own tables, claims
 * codes through matches, and serves provider operations for those codes, receiving the matched
 * code so one handler can tell several paths apart.
 */
package com.vivo.browser.hybrid.persistence.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface UriHandler {

    void onCreate(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    boolean matches(int code);

    int update(int code, Uri uri, ContentValues contentValues, String selection, String[] selectionArgs);

    int delete(int code, Uri uri, String selection, String[] selectionArgs);

    Cursor query(int code, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Uri insert(int code, Uri uri, ContentValues contentValues);

    String getType(int code, Uri uri);
}
