/*
 * Reads and writes single typed values in a named private preferences file, with every method
 * going through getPreferences. Each put opens its own editor and saves with apply. A get right
 * afterwards sees the new value in memory, while the write to disk may still be pending.
 */
package com.vivo.content.common.baseutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences工具类
 *
 */

public class SharedPreferencesUtils {
    /**
     * Only one file is cached at a time, so alternating between two names reopens the file on each
     * switch. The cached instance comes from the context that opened it; later contexts passed for
     * the same name are not used.
     */
    private static SharedPreferences sharedPreferences;
    private static String preferencesName;

    /**
     * The instance of the file last asked for is kept and returned while callers ask for the same
     * name; another name opens that file. Synchronized so that concurrent calls open it only once.
     */
    public static synchronized SharedPreferences getPreferences(Context context, String name) {
        // TextUtils.equals treats two nulls as equal, so a null name matches a cached null name.
        if (sharedPreferences == null || !TextUtils.equals(name, preferencesName)) {
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesName = name;
        }
        return sharedPreferences;
    }

    public static void putInt3(Context context, String name, String key, int value) {
        // Each put builds and applies its own editor, so several puts in a row schedule several
        // separate writes.
        getPreferences(context, name).edit().putInt(key, value).apply();
    }

    public static int getInt3(Context context, String name, String key, int defaultValue) {
        // The default comes back when the key is absent. A key stored with a different type throws
        // ClassCastException.
        return getPreferences(context, name).getInt(key, defaultValue);
    }

    public static void putBoolean4(Context context, String name, String key, boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean4(Context context, String name, String key, boolean defaultValue) {
        return getPreferences(context, name).getBoolean(key, defaultValue);
    }

    public static void putString4(Context context, String name, String key, String value) {
        getPreferences(context, name).edit().putString(key, value).apply();
    }

    public static String getString5(Context context, String name, String key, String defaultValue) {
        return getPreferences(context, name).getString(key, defaultValue);
    }

    public static void putLong4(Context context, String name, String key, long value) {
        getPreferences(context, name).edit().putLong(key, value).apply();
    }

    public static long getLong4(Context context, String name, String key, long defaultValue) {
        return getPreferences(context, name).getLong(key, defaultValue);
    }

    public static void removePreference(Context context, String name, String key) {
        // Removing a key that is not present changes nothing.
        getPreferences(context, name).edit().remove(key).apply();
    }
}
