/*
 * Gives UriHandler implementations do-nothing defaults: the schema callbacks do nothing, update
 * and delete report 0 rows, and query, insert and getType return null. A subclass therefore only
 * needs matches plus the operations it actually supports.
 */
package com.vivo.browser.hybrid.persistence.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public abstract class DefaultUriHandler implements UriHandler {

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public int update(int code, Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(int code, Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(int code, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(int code, Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public String getType(int code, Uri uri) {
        return null;
    }

    /**
     * Joins two WHERE clauses and wraps each one in parentheses so that an OR inside either clause
     * keeps its grouping. For example, "a=1 OR b=2" and "c=3" give "(a=1 OR b=2) AND (c=3)". A
     * null or empty first clause returns the second clause unchanged.
     */
    public static String andSelection(String selection, String newSelection) {
        return TextUtils.isEmpty(selection) ? newSelection : "(" + selection + ") AND (" + newSelection + ")";
    }

}
