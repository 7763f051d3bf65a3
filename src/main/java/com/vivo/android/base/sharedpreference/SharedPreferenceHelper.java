package com.vivo.android.base.sharedpreference;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * Access to a single shared preferences file.
 */
public interface SharedPreferenceHelper {

    /**
     * The commit methods write synchronously and return the result of Editor.commit(), so false
     * means the value did not reach storage.
     */
    boolean commitString(String key, @Nullable String value);

    boolean commitInt(String key, int value);

    boolean commitLong(String key, long value);

    boolean commitBoolean(String key, boolean value);

    /**
     * The put and remove methods below queue the write with apply() and return at once; a failed
     * disk write is never reported to the caller.
     */
    void putString2(String key, @Nullable String value);

    void putInt2(String key, int value);

    void putLong2(String key, long value);

    void putFloat2(String key, float value);

    void putBoolean2(String key, boolean value);

    void remove2(String key);

    @Nullable
    String getString(String key, @Nullable String defValue);

    /**
     * Per the SharedPreferences contract, callers must not modify the returned set; copy it before
     * changing it.
     */
    @Nullable
    Set<String> getStringSet(String key, @Nullable Set<String> defValues);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);


    /**
     * Checks whether the preferences contains a preference.
     *
     * @param key The name of the preference to check.
     *
     * @return Returns true if the preference exists in the preferences,
     * otherwise false.
     */
    boolean contains(String key);

    /**
     * Create a new Editor for these preferences, through which you can make
     * modifications to the data in the preferences.
     *
     * @return Returns a new instance of the {@link SharedPreferences.Editor} interface, allowing
     * you to modify the values in this SharedPreferences object.
     */
    SharedPreferences.Editor edit();

    /**
     * Interface definition for a callback to be invoked when a shared
     * preference is see value changed.
     */
    interface KeyChangeListener {

        /**
         * Called when a shared preference is see value changed, added, or removed.
         *
         * @param key The key of the preference that was changed, added, or
         * removed.
         */
        void onKeyChanged(String key);
    }

    /**
     * Registers a callback to be invoked when the key changed.
     *
     * @param listener The callback that will run.
     * @param keys key array.
     */
    void registerListener(KeyChangeListener listener, String...keys);
    // Callers also read and write under these names; they reach the same store.
    default boolean getBooleanPref(String key, boolean defValue) { return getBoolean(key, defValue); }
    default String getStringPref(String key, String defValue) { return getString(key, defValue); }
    default void putBoolean(String key, boolean value) { putBoolean2(key, value); }
    default void putBooleanPref(String key, boolean value) { putBoolean2(key, value); }
    default void putFloat(String key, float value) { putFloat2(key, value); }
    default void putInt(String key, int value) { putInt2(key, value); }
    default void putLong(String key, long value) { putLong2(key, value); }
    default void putString(String key, String value) { putString2(key, value); }
    default void remove(String key) { remove2(key); }
}
