package com.vivo.video.baselibrary.flag;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * Feature flags by number, kept in the library's preferences; a flag never set is off.
 */
public class FlagUtils {

    static final String KEY_PREFIX = "lib_flag_";

    public static boolean getBoolean(int flag) {
        return PreferenceManager.getInstance().getPreferences().getBoolean(KEY_PREFIX + flag, false);
    }

    public static void setBoolean(int flag, boolean value) {
        PreferenceManager.getInstance().getPreferences().putBoolean(KEY_PREFIX + flag, value);
    }
}
