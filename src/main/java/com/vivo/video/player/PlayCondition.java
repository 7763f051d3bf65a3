/*
 * Two checks, one permitting playback in general and one permitting it in the background.
 */
package com.vivo.video.player;

public interface PlayCondition {
    boolean canPlay();

    boolean canPlayInBackground();
}
