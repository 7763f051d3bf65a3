/*
 * Wraps one private-mode SharedPreferences file and adds per-key change listeners. Each write
 * method opens its own editor, so each call stores a single key: the commit methods write
 * synchronously and return whether the write succeeded, while the put and remove methods use apply
 * and return nothing. registerListener fills a map from key to listeners and, on the first
 * registration, hooks one platform change listener into the file. That listener then passes each
 * change to the listeners registered for the changed key.
 */
package com.vivo.android.base.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vivo.android.base.log.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A simple implementation of {@link SharedPreferenceHelper}
 */
class SharedPreferenceImpl implements SharedPreferenceHelper {

    private SharedPreferences prefs;
    private HashMap<String, List<KeyChangeListener>> keyListeners;
    /**
     * The only listener handed to the platform. The field keeps a strong reference to it, which
     * matters because the platform holds registered listeners weakly. A change to a key with no
     * registered listener is ignored; otherwise each listener for that key is called in the order
     * it was registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // Short-circuits before the map lookup when registerListener has never stored a
            // listener.
            if (keyListeners.isEmpty()) {
              return;
            }

            List<KeyChangeListener> listeners = keyListeners.get(key);
            if (listeners == null || listeners.size() <= 0) {
                return;
            }

            for (KeyChangeListener listener: listeners) {
                listener.onKeyChanged(key);
            }
        }
    };

    SharedPreferenceImpl(@NonNull Context context, String filename) {
        // Within one process the platform returns the same SharedPreferences object for the same
        // file name, so two instances built with one filename read and write the same data.
        prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        keyListeners = new HashMap<>();
    }

    @Override
    public boolean commitString(String key,@Nullable String value) {
        // A fresh editor per call means the write cannot pick up edits left pending on another
        // editor. Its result is false when the write to disk fails.
        return prefs.edit().putString(key, value).commit();
    }

    @Override
    public boolean commitInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    @Override
    public boolean commitLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    @Override
    public boolean commitBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    @Override
    public void putString2(String key, @Nullable String value) {
        // apply updates memory at once and writes to disk in the background, so there is no
        // success result to return.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putFloat2(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Returns a new editor whose edits reach the file only once the caller calls apply or
        // commit on it.
        return prefs.edit();
    }

    @Override
    public void registerListener(KeyChangeListener listener, String... keys) {
        LogUtils2.info("SPCompat", "listener: " + listener + " keys: " + keys);
        // A null listener, or a null or empty key array, returns without registering anything, so
        // the platform listener is not hooked in either.
        if (listener == null || keys == null || keys.length <= 0) {
            return;
        }

        // The map is empty only before the first successful registration, so the platform listener
        // is added once per instance.
        if (keyListeners.isEmpty()) {
            prefs.registerOnSharedPreferenceChangeListener(changeListener);
        }

        // Each key gets its own list. The contains check stops duplicates: registering listener L
        // for keys "a" and "a" stores L once under "a", so it is called once per change.
        for (String item : keys) {
            List<KeyChangeListener> listeners = keyListeners.get(item);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listeners.add(listener);
                keyListeners.put(item, listeners);
            } else if (!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }
}
