/*
 * Extends PlaybackListener with one further callback, onPlaybackFinished.
 */
package com.vivo.browser.ui.module.video.fullscreen;

public interface ExtendedPlaybackListener extends PlaybackListener {
    void onPlaybackFinished();
}
