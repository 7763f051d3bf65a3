/*
 * Passes each card change notification's boolean straight to the player's forced-enabled setting;
 * PlayerInit registers it during init.
 */
package com.vivo.news.init.bootstrap;

import com.vivo.video.player.PlayerConfig;
import com.vivo.video.sdk.vcard.notifier.VCardChangeListener;

/**
 * 短视频播放设置
 */
public class SoundStateListener implements VCardChangeListener {

    @Override
    public void onChanged(boolean isChookieOpen) {
        // 设置开关，控制播放器短视频相关
        PlayerConfig.setForceEnabled(isChookieOpen);
    }
}
