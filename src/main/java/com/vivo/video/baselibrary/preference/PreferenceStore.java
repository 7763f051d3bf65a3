/*
 * Wraps one Android SharedPreferences file that is opened in private mode by name on first access,
 * and itself implements SharedPreferences by passing every interface method to that file. Each put
 * helper makes its own editor and calls apply, so each call is a separate write; to change several
 * values together, use edit(). put picks the storage type from the value's runtime type and stores
 * anything else as JSON through JsonUtils, and getList reads such a JSON array back element by
 * element with Gson.
 */
package com.vivo.video.baselibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.netlibrary.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One named shared-preferences file, with one-call writes ({@code putInt}, {@code put}) and lists
 * kept as JSON. It is a {@link SharedPreferences} itself, so it can be handed to code that reads
 * or edits those.
 */
public class PreferenceStore implements SharedPreferences {

    private final String name;
    /**
     * Volatile for the double-checked lazy open in sp().
     */
    private volatile SharedPreferences preferences;

    public PreferenceStore(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        // The outer check avoids taking the lock once the file is open; the inner one ensures it
        // is assigned only once. GlobalContext must hold a context before the first read or write.
        if (preferences == null) {
            synchronized (this) {
                if (preferences == null) {
                    preferences = GlobalContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public String getName() {
        return name;
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** Stores a value of any of the preference types; a list or other object as JSON. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            // A null value removes the key, so put(key, null) does the same as remove(key).
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set && isStringSet((Set<?>) value)) {
            @SuppressWarnings("unchecked")
            Set<String> set = (Set<String>) value;
            editor.putStringSet(key, set);
        } else {
            // Other types land here as JSON text, for example a list of beans or a Double 1.5,
            // which is stored as the string "1.5" and must be read back with getString, not
            // getFloat.
            editor.putString(key, JsonUtils.encode(value));
        }
        editor.apply();
    }

    private static boolean isStringSet(Set<?> set) {
        // Returns true at the first point where no element is a non-String, so an empty set
        // passes.
        for (Object item : set) {
            if (!(item instanceof String)) {
                return false;
            }
        }
        return true;
    }

    public <T> void putList(String key, List<T> list) {
        // The list is copied into an ArrayList before encoding; a null list removes the key.
        put(key, list == null ? null : (Object) new ArrayList<>(list));
    }

    /** The list stored under the key, or an empty list. */
    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = sp().getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // A stored value that is not a JSON array, such as an object or a plain string, yields
            // an empty list.
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    // Each element is converted to cls separately with the shared Gson instance.
                    list.add(JsonUtils.getGson().fromJson(item, cls));
                }
            }
        } catch (RuntimeException e) {
            // A broken value reads as an empty list.
        }
        // If a conversion fails partway through, the items converted before the failure remain in
        // the returned list.
        return list;
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file only; other named files are untouched.
        sp().edit().clear().apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return sp().getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return sp().getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return sp().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return sp().contains(key);
    }

    @Override
    public Editor edit() {
        // Returns a new editor on the underlying file; its changes take effect only after commit
        // or apply.
        return sp().edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener is told of changes made through any path, including this class's put
        // helpers, since they share the file; SharedPreferences holds listeners weakly, so the
        // caller must keep its own reference.
        sp().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        sp().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
