package com.vivo.android.base.sharedpreference;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Simply batch edit SharedPreferenceHelper with {@link SharedPreferences.Editor}
 * </p>
 *
 */

public class SharedPreferenceBatchEditor {

    /**
     * Editor of the target helper. Each add copies a value from a source helper into it, and
     * commit then removes that key from the source, moving the value.
     */
    private SharedPreferences.Editor editor;
    // 记录添加的key
    private HashMap<SharedPreferenceHelper, List<String>> keysByPrefs = new HashMap<>();

    public SharedPreferenceBatchEditor(@NonNull SharedPreferenceHelper preferences) {
        this.editor = preferences.edit();
    }

    /**
     * Set an int value in the preferences editor, to be written back once
     * {@link #commit} is called.
     *
     * @param preferences SharedPreferenceHelper
     * @param key The name of the preference to modify.
     * @return Returns a reference to the same batch editor object, so you can
     * chain put calls together.
     */
    public SharedPreferenceBatchEditor addInt(@NonNull SharedPreferenceHelper preferences, @NonNull String key) {
        // A key missing from the source is skipped entirely, so commit neither writes nor removes
        // it, and the 0 default is never used.
        if (preferences.contains(key)) {
            editor.putInt(key, preferences.getInt(key, 0));
            recordKey(preferences, key);
        }
        return this;
    }

    /**
     * Set an float value in the preferences editor, to be written back once
     * {@link #commit} is called.
     *
     * @param preferences SharedPreferenceHelper
     * @param key The name of the preference to modify.
     * @return Returns a reference to the same batch editor object, so you can
     * chain put calls together.
     */
    public SharedPreferenceBatchEditor addFloat(@NonNull SharedPreferenceHelper preferences, @NonNull String key) {
        if (preferences.contains(key)) {
            editor.putFloat(key, preferences.getFloat(key, 0));
            recordKey(preferences, key);
        }
        return this;
    }

    // 记录添加的key
    private void recordKey(@NonNull SharedPreferenceHelper preferences, String key) {
        // Sources are grouped by helper instance. Adding the same key twice records it twice, and
        // the second removal has no further effect.
        List<String> keys = keysByPrefs.get(preferences);
        if (keys == null) {
            keys = new ArrayList<>();
        }
        keys.add(key);
        keysByPrefs.put(preferences, keys);
    }

    public void commit() {
        // The copy is applied before the removals. If a source is the target file itself, the key
        // ends up removed rather than kept.
        editor.apply();

        // 批量删除对应的key
        removeKeys();
    }

    private void removeKeys() {
        for (Map.Entry<SharedPreferenceHelper, List<String>> entry : keysByPrefs.entrySet()) {
            SharedPreferences.Editor sourceEditor = entry.getKey().edit();
            for (String key : entry.getValue()) {
                sourceEditor.remove(key);
            }
            sourceEditor.apply();
        }
    }
}
