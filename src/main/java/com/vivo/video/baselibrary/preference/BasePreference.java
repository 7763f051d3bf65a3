package com.vivo.video.baselibrary.preference;

/**
 * Base of a module's own preference file: {@link #init} runs once before the first read.
 */
public abstract class BasePreference {

    private volatile boolean initialized;

    public abstract void init();

    public abstract PreferenceStore getStore();

    protected PreferenceStore openStore(String name) {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    initialized = true;
                    init();
                }
            }
        }
        return PreferenceManager.getInstance().obtainPreference(name);
    }

    public PreferenceStore getPreferences() {
        return getStore();
    }
}
