package com.vivo.video.baselibrary.storage;

/**
 * A named preference file, under the name some storage managers use.
 */
public class PreferenceStore extends com.vivo.video.baselibrary.preference.PreferenceStore {
    public PreferenceStore(String name) {
        super(name);
    }
}
