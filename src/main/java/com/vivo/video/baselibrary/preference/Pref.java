package com.vivo.video.baselibrary.preference;

/**
 * The default preference file of {@link PreferenceManager}, under the name some callers use.
 */
public class Pref {

    private static final Pref INSTANCE = new Pref();

    public static Pref getInstance() {
        return INSTANCE;
    }

    public PreferenceStore getPreferences() {
        return PreferenceManager.getInstance().getPreferences();
    }
}
