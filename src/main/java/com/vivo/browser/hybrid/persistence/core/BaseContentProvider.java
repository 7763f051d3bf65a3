/*
 * Routes ContentProvider calls to handlers chosen by an integer code. Paths with their codes are
 * registered with registerPath, and database helpers with registerDbHelper, before onCreate runs.
 * onCreate then loads each path into the UriMatcher under the stored authority and collects every
 * registered helper's handlers. Each query, insert, update, delete or getType call matches the Uri
 * to a code and passes the call to the first handler, in collection order, whose matches accepts
 * that code. If no handler accepts it, the call returns null or 0. All of these registries are
 * static, so every instance shares them.
 */
package com.vivo.browser.hybrid.persistence.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定uri和别名关系
 * 请求时，先调用uri转换成别名，然后查找别名对应的UriHandler，进行查询操作
 * 如果未找到，则返回null。
 */
public class BaseContentProvider extends ContentProvider {

    /**
     * Static, so onCreate uses the authority from whichever instance was constructed last.
     */
    private static String authority;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final Map<String, Integer> pathCodes = new HashMap<>();
    private static List<UriHandler> handlers = new ArrayList<>();
    private static List<BaseDatabaseHelper> dbHelpers = new ArrayList<>();
    private static int codeBase = 0;

    public BaseContentProvider(String authority_) {
        authority = authority_;
    }

    public static String getAuthority() {
        return authority;
    }

    /**
     * Registering the same path twice keeps only the later code, and a path registered after
     * onCreate never reaches the matcher.
     */
    public static void registerPath(String path, int code) {
        pathCodes.put(path, code);
    }

    /**
     * Each call adds 100 and returns the new total, so the first call returns 100 and the second
     * returns 200.
     */
    public static int allocateCodeBase() {
        codeBase += 100;
        return codeBase;
    }

    private static void addHandlers(List<UriHandler> list) {
        if (list != null) {
            handlers.addAll(list);
        }
    }

    public static void registerDbHelper(BaseDatabaseHelper dbHelper) {
        if (dbHelper != null) {
            dbHelpers.add(dbHelper);
        }
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority();

        // Paths and helpers are read only here, so all registration has to happen before the
        // provider is created; handlers are then collected helper by helper, in the order the
        // helpers were registered.
        for (Map.Entry<String, Integer> entry : pathCodes.entrySet()) {
            uriMatcher.addURI(authority, entry.getKey(), entry.getValue());
        }

        for (BaseDatabaseHelper dbHelper : dbHelpers) {
            addHandlers(dbHelper.getHandlers());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = uriMatcher.match(uri);
        // A Uri that matches no path yields UriMatcher.NO_MATCH, which is still offered to each
        // handler; the first handler that accepts the code wins, and later ones are never
        // consulted.
        for (UriHandler handler : handlers) {
            if (handler.matches(code)) {
                return handler.query(code, uri, projection, selection, selectionArgs, sortOrder);
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = uriMatcher.match(uri);
        for (UriHandler handler : handlers) {
            if (handler.matches(code)) {
                return handler.insert(code, uri, values);
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = uriMatcher.match(uri);
        for (UriHandler handler : handlers) {
            if (handler.matches(code)) {
                return handler.update(code, uri, values, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = uriMatcher.match(uri);
        for (UriHandler handler : handlers) {
            if (handler.matches(code)) {
                return handler.delete(code, uri, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        int code = uriMatcher.match(uri);
        for (UriHandler handler : handlers) {
            if (handler.matches(code)) {
                return handler.getType(code, uri);
            }
        }
        return null;
    }
}
