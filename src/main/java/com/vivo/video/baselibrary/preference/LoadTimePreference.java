package com.vivo.video.baselibrary.preference;

/**
 * When the current recommend load started (0 when none runs).
 */
public class LoadTimePreference {

    private static final String KEY = "recommend_load_start_time";

    public static void setLoadStartTime(long time) {
        PreferenceManager.getInstance().getPreferences().putLong(KEY, time);
    }

    public static long getLoadStartTime() {
        return PreferenceManager.getInstance().getPreferences().getLong(KEY, 0L);
    }
}
