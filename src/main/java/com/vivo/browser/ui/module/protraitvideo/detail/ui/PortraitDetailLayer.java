/*
 * Contract for a detail-page layer. It exposes its player container, cover view and progress
 * overlay, takes a PortraitDetailListener, and switches playback, interaction and swiping on or
 * off. It handles key presses and receives play notices from start through pause, resume, end,
 * error, release, reset and destroy.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public interface PortraitDetailLayer {
    void setListener(PortraitDetailListener listener);

    ViewGroup getPlayerContainer();

    View getCoverView(boolean isInteractive);

    void setPlaybackEnabled(boolean playable);

    void setInteractive(boolean interactive);

    void setSwipeEnabled(boolean swipeable);

    boolean onKeyDown(int keyCode, KeyEvent event);

    VideoOverlayView getProgressView();

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayEnd();

    void onPlayError();

    void onPlayRelease();

    void onPlayReset();

    void onDestroy();

}
