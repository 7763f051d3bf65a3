/*
 * Callback receiving a boolean whenever the fullscreen state changes.
 */
package com.vivo.video.player.fullscreen2;

public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
