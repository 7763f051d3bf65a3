package com.vivo.video.baselibrary.preference;

/**
 * Base of a module's own preference file, named by the subclass through
 * {@link #obtainPreference}.
 */
public abstract class AbstractPreference<T> {

    public abstract PreferenceHelper getPreference();

    public abstract void release();

    protected PreferenceHelper obtainPreference(String name) {
        return PreferenceManager.getInstance().obtainPreference(name);
    }
}
