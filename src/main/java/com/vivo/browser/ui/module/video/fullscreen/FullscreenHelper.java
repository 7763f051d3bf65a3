package com.vivo.browser.ui.module.video.fullscreen;

import android.app.Activity;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;

/**
 * Whether the fullscreen player is held by an activity in the foreground.
 */
public class FullscreenHelper {

    /**
     * True while the activity showing the fullscreen player has window focus.
     */
    public static boolean isHolding() {
        Activity holder = VideoPlayManager.getInstance().getFullscreenHolder();
        return holder != null && !holder.isFinishing() && holder.hasWindowFocus();
    }
}
