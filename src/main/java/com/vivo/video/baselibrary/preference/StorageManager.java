package com.vivo.video.baselibrary.preference;

/**
 * Base of a module's database and preference file: {@link #init} creates the storage once and
 * then runs {@link #onInit}.
 */
public abstract class StorageManager<T> {

    private volatile boolean initialized;

    public abstract void createStorage();

    public abstract PreferenceStore getPreferences();

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            createStorage();
            onInit();
        }
    }

    protected void onInit() {
    }

    protected PreferenceStore openPreferences(String name) {
        return PreferenceManager.getInstance().obtainPreference(name);
    }

    public PreferenceStore getPreference() {
        return getPreferences();
    }

    public PreferenceStore getStorage() {
        return getPreferences();
    }
}
