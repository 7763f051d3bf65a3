package com.vivo.content.common.player.config;

/**
 * The play config of each play type. Types 7 and 8 (the immersive lists) start muted and play
 * on their own.
 */
public class PlayConfigFactory {
    public static PlayConfig create(int playType) {
        PlayConfig config = new PlayConfig(playType);
        if (playType == 7 || playType == 8) {
            config.setAutoPlay(true);
            config.mute = true;
        }
        return config;
    }
}
