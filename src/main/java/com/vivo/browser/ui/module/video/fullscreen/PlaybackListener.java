/*
 * Declares a single no-argument callback, onPlaybackChanged, for implementers.
 */
package com.vivo.browser.ui.module.video.fullscreen;

public interface PlaybackListener {
    void onPlaybackChanged();
}
