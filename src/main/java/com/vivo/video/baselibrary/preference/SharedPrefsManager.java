package com.vivo.video.baselibrary.preference;

/**
 * The default preference file of {@link PreferenceManager}, under the name some callers use.
 */
public class SharedPrefsManager {

    private static final SharedPrefsManager INSTANCE = new SharedPrefsManager();

    public static SharedPrefsManager getInstance() {
        return INSTANCE;
    }

    public PreferenceStore getPreferences() {
        return PreferenceManager.getInstance().getPreferences();
    }
}
