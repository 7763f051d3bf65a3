/* Stand-in for the upgrade library's preferences: named SharedPreferences of the app. */
package com.vivo.upgradelibrary.prefs;

import android.content.Context;

public class PreferenceManager {

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    private Context context;

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public PrefsEditor getPrefs(String name) {
        return new PrefsEditor(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public PrefsEditor getEditor(String name) {
        return getPrefs(name);
    }
}
