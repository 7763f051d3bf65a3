package com.vivo.video.baselibrary.preference;

/**
 * Base of a module's database and preference file: {@link #init} opens the database once through
 * {@link #onInit}.
 */
public abstract class BaseStorageManager<T> {

    private volatile boolean initialized;

    public abstract void onInit();

    public abstract PreferenceStore getPreferenceStore();

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            onInit();
        }
    }

    protected PreferenceStore createPreferenceStore(String name) {
        return PreferenceManager.getInstance().obtainPreference(name);
    }
}
