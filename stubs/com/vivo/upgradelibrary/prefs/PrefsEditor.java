/* Stand-in for the upgrade library's preference reader and writer; put writes at once, putString waits for commit. */
package com.vivo.upgradelibrary.prefs;

import android.content.SharedPreferences;

public class PrefsEditor {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor pending;

    PrefsEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PrefsEditor put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public void putString(String key, String value) {
        if (pending == null) {
            pending = prefs.edit();
        }
        pending.putString(key, value);
    }

    public void commit() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }
}
