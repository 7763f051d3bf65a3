package com.vivo.content.common.player.config;

/**
 * The play config under the name the auto-play list uses.
 */
public class PlayOptions extends PlayConfig {
    public PlayOptions(int playType) {
        super(playType);
    }
}
