package com.vivo.video.baselibrary.preference;

/**
 * The default preference file of {@link PreferenceManager}, under the name some callers use.
 */
public class PreferencesHelper {

    private static final PreferencesHelper INSTANCE = new PreferencesHelper();

    public static PreferencesHelper getInstance() {
        return INSTANCE;
    }

    public PreferenceStore getDefault() {
        return PreferenceManager.getInstance().getPreferences();
    }
}
