/*
 * Opens a SQLite database whose tables are created and upgraded by the UriHandlers added to it,
 * each called in the order it was added. getHandlers returns that same list, which is how
 * BaseContentProvider routes calls to these handlers. A handler added after the database already
 * exists never receives onCreate.
 */
package com.vivo.browser.hybrid.persistence.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    private List<UriHandler> handlers;

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        handlers = new ArrayList<>();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (UriHandler handler : handlers) {
            handler.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (UriHandler handler : handlers) {
            handler.onUpgrade(db, oldVersion, newVersion);
        }
    }

    public void addHandler(UriHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<UriHandler> getHandlers() {
        return handlers;
    }
}
