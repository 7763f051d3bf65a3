package com.vivo.content.common.player.config;

/**
 * Play options of each play type, with the same defaults as {@link PlayConfigFactory}.
 */
public class PlayOptionsFactory {
    public static PlayOptions create(int playType) {
        PlayOptions options = new PlayOptions(playType);
        if (playType == 7 || playType == 8) {
            options.setAutoPlay(true);
            options.mute = true;
        }
        return options;
    }
}
