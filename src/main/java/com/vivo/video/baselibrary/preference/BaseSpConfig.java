/*
 * Base for a module's preference settings that runs the subclass's onInit once, lazily, before it
 * hands out any store. The named and default stores come from PreferenceManager, and
 * getPreferences and getPrefs are aliases of getDefaultStore.
 */
package com.vivo.video.baselibrary.preference;

/**
 * Base of a module's preference settings: {@link #onInit} runs once before the first read.
 */
public abstract class BaseSpConfig {

    private volatile boolean initialized;

    public abstract void onInit();

    private void ensureInit() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // The flag is set before onInit runs, so a getStore call made from inside
                    // onInit returns without starting onInit again.
                    initialized = true;
                    onInit();
                }
            }
        }
    }

    public PreferenceStore getStore(String name) {
        ensureInit();
        return PreferenceManager.getInstance().obtainPreference(name);
    }

    public PreferenceStore getDefaultStore() {
        ensureInit();
        return PreferenceManager.getInstance().getPreferences();
    }

    public PreferenceStore getPreferences() {
        return getDefaultStore();
    }

    public PreferenceStore getPrefs() {
        return getDefaultStore();
    }
}
