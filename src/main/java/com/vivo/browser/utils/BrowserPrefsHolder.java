/*
 * A single shared instance that opens one named private SharedPreferences file on first use and
 * sends typed reads and writes to it. Callers such as BrowserConfig reach it through getInstance,
 * and every getter and setter goes through getPrefs.
 */
package com.vivo.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.content.base.utils.CoreContextHolder;

import java.util.Set;

/**
 * The browser's default preferences file, shared by the feeds, comment and city settings.
 */
public class BrowserPrefsHolder {
    private static final String PREFS_NAME = "com.vivo.browser_preferences";
    private static final BrowserPrefsHolder INSTANCE = new BrowserPrefsHolder();

    private SharedPreferences prefs;

    public static BrowserPrefsHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls open the file only once; later calls return the
     * cached object. The context comes from CoreContextHolder at that first call.
     */
    public synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = CoreContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and saves to disk in the background, so a
        // read right after a put sees the new value.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * getStringPref and getLongPref return the same results as getString and getLong, only under
     * different names.
     */
    public String getStringPref(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public long getLongPref(String key, long defValue) {
        return getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        getPrefs().edit().putStringSet(key, values).apply();
    }
}
