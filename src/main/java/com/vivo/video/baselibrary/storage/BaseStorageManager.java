/*
 * Subclasses open their database in init, which initialize runs at most once per instance.
 * obtainPreferences hands out one shared store per file name across all subclasses.
 */
package com.vivo.video.baselibrary.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a module's database and preference file: {@link #initialize} opens the database once
 * through {@link #init}.
 */
public abstract class BaseStorageManager<T> {

    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    private volatile boolean initialized;

    public abstract void init();

    public abstract PreferenceStore getPreferences();

    public synchronized void initialize() {
        if (!initialized) {
            // The flag is set before init runs, so an init that throws is not retried.
            initialized = true;
            init();
        }
    }

    protected PreferenceStore obtainPreferences(String name) {
        synchronized (STORES) {
            PreferenceStore store = STORES.get(name);
            if (store == null) {
                store = new PreferenceStore(name);
                STORES.put(name, store);
            }
            return store;
        }
    }
}
