package com.vivo.video.player;

/**
 * Static hook for visibility changes of a play control view, in the manner of PlayerUtils; it
 * does nothing by itself.
 */
public abstract class PlaybackEventHolder {

    public static void onVisibilityChanged(BasePlayControlView view, boolean visible) {
    }
}
