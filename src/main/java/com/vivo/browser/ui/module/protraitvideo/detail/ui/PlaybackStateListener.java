/*
 * Receives playback-state, index and per-item like and follow flag changes, each keyed by a list
 * position.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

public interface PlaybackStateListener {
    void onStateChanged(boolean playbackState, int pos);

    void onIndexChanged(int pos);

    void onIndexStateChanged(int pos, boolean playbackState);

    void onIndexFlagsChanged(int pos, boolean likeState, boolean followState);
}
