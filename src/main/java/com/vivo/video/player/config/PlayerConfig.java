/*
 * Holds one eagerly created PlayerConfig instance, shared through getInstance; its init hook does
 * no work.
 */
package com.vivo.video.player.config;

import com.vivo.video.baselibrary.preference.BaseSpConfig;

public class PlayerConfig extends BaseSpConfig {
    private static PlayerConfig INSTANCE = new PlayerConfig();

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public void onInit() {
        //nothing to do
    }
}
