/* Stand-in for the SDK's shared-preferences base class: values kept in the named preferences file. */
package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharePreference {
    private SharedPreferences preferences;

    public void init(Context context, String name, boolean multiProcess) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
