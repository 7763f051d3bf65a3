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
    // p12: members that callers use (added)
    boolean getBooleanPref(java.lang.String a0, boolean a1);
    java.lang.String getStringPref(java.lang.String a0, java.lang.String a1);
    default void putBoolean(java.lang.String a0, boolean a1) {  }
    default void putBooleanPref(java.lang.String a0, boolean a1) {  }
    default void putFloat(java.lang.String a0, float a1) {  }
    default void putInt(java.lang.String a0, int a1) {  }
    default void putLong(java.lang.String a0, long a1) {  }
    default void putString(java.lang.String a0, java.lang.String a1) {  }
    default void remove(java.lang.String a0) {  }
    // p12: end of added members
}
