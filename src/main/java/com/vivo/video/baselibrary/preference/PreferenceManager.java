/*
 * A singleton cache of PreferenceHelper objects keyed by file name: obtainPreference creates one
 * on first request and returns the same instance afterwards, under the instance lock. The default
 * file and all the getter aliases go through it, so every caller that asks for a name shares one
 * store for that name.
 */
package com.vivo.video.baselibrary.preference;

import java.util.HashMap;
import java.util.Map;

/**
 * The video library's preference files: the default one and named ones, each opened once.
 */
public class PreferenceManager {

    static final String DEFAULT_NAME = "video_lib_sp";

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    /**
     * A plain HashMap, read and written only inside the synchronized obtainPreference.
     */
    private final Map<String, PreferenceHelper> stores = new HashMap<>();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    /** The store of the given file name, created on first use. */
    public synchronized PreferenceHelper obtainPreference(String name) {
        PreferenceHelper store = stores.get(name);
        if (store == null) {
            // Creating the helper does not open the file; PreferenceStore opens it on the first
            // read or write.
            store = new PreferenceHelper(name);
            stores.put(name, store);
        }
        return store;
    }

    public PreferenceStore getPreferences() {
        return obtainPreference(DEFAULT_NAME);
    }

    /**
     * Same as obtainPreference(name); the default file is the one named DEFAULT_NAME.
     */
    public PreferenceStore getPreferences(String name) {
        return obtainPreference(name);
    }

    public PreferenceStore getPreference() {
        return getPreferences();
    }

    public PreferenceStore getStore() {
        return getPreferences();
    }

    public PreferenceStore getStore(String name) {
        return obtainPreference(name);
    }

    public PreferenceStore getDefaultStore() {
        return getPreferences();
    }

    public PreferenceStore getPrefs() {
        return getPreferences();
    }

    public PreferenceStore getSharedPreferences() {
        return getPreferences();
    }
}
