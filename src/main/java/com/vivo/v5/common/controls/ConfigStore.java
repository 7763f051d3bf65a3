/*
 * Holds the one private SharedPreferences file that the controls classes use for the core switch,
 * the last loaded core identity and the host app id.
 */
package com.vivo.v5.common.controls;

import android.content.Context;
import android.content.SharedPreferences;

final class ConfigStore {

    /**
     * Other classes in this package read and write this field directly, and each of them checks it
     * for null first.
     */
    SharedPreferences prefs;

    protected ConfigStore(Context context) {
        prefs = context.getSharedPreferences(PREF_CORE_CONFIG, Context.MODE_PRIVATE);
    }

    public final void saveInt(String key, int value) {
        // apply() writes in the background, so a read right after this call sees the new value in
        // memory, but it may not yet be on disk.
        if (prefs != null) prefs.edit().putInt(key, value).apply();
    }

    /**
     * Only these key names are shared as constants; other keys such as "last_update" and
     * "v5_host_app_id" are written as literals at their call sites.
     */
    static final String
            PREF_CORE_CONFIG   = "v5_config",
            KEY_CORE_SWITCH    = "v5_core_switch", KEY_LAST_VER = "last_ver";
}
