package com.vivo.video.baselibrary.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a module's database and preference file: {@link #init} opens the database once through
 * {@link #initDatabase}, then checks whether the account changed.
 */
public abstract class BaseDbManager<T> {

    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    private volatile boolean initialized;

    public abstract void initDatabase();

    public abstract PreferenceStore getPreferences();

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            initDatabase();
            checkAccountChange();
        }
    }

    protected void checkAccountChange() {
    }

    protected PreferenceStore openPreferences(String name) {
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
