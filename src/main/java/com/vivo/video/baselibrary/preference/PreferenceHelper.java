package com.vivo.video.baselibrary.preference;

/**
 * A named preference file, under the name that {@link AbstractPreference} hands out.
 */
public class PreferenceHelper extends PreferenceStore {
    public PreferenceHelper(String name) {
        super(name);
    }
}
