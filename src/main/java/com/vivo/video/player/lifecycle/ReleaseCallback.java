/*
 * Single-method callback with no arguments, invoked on release.
 */
package com.vivo.video.player.lifecycle;

public interface ReleaseCallback {
    void onRelease();
}
