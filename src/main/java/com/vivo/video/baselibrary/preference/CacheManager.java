package com.vivo.video.baselibrary.preference;

/**
 * The preference file that keeps small cached records (monitor reports).
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public PreferenceStore getCache() {
        return PreferenceManager.getInstance().obtainPreference("video_lib_cache_sp");
    }
}
