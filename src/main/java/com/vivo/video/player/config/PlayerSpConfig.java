/*
 * Provides one shared preference config for the player module; getDefaultStore returns the store
 * named media_player_default_sp, and the init hook does no work.
 */
package com.vivo.video.player.config;

import com.vivo.video.baselibrary.preference.BaseSpConfig;
import com.vivo.video.baselibrary.preference.PreferenceStore;

/**
 * 存储播放器模块的一些信息
 */

public class PlayerSpConfig extends BaseSpConfig {
    private static PlayerSpConfig INSTANCE = new PlayerSpConfig();

    public static PlayerSpConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public void onInit() {
        //nothing to do
    }

    /**
     * Callers that ask this config for its default store, such as
     * VideoSharedPreferencesUtil.getStoredInt, read from this module store.
     */
    @Override
    public PreferenceStore getDefaultStore() {
        return getStore("media_player_default_sp");
    }
}
