/*
 * Callback told, through a single boolean, when something is shown or hidden.
 */
package com.vivo.video.player;

public interface VisibilityListener {
    void onVisibilityChanged(boolean show);
}
