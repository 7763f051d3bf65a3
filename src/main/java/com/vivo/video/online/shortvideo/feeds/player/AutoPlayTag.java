/*
 * Holder stored as a view tag; AutoPlayController puts one with true on an ad item's cover before
 * clicking it.
 */
package com.vivo.video.online.shortvideo.feeds.player;

public class AutoPlayTag {
    public boolean autoPlay = false;

    public AutoPlayTag(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
