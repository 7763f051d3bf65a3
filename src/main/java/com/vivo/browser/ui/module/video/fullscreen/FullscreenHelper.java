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
        // The player's container lives in the activity that holds the fullscreen player.
        android.view.ViewGroup container = VideoPlayManager.getInstance().getVideoContainer();
        Activity holder = container != null && container.getContext() instanceof Activity
                ? (Activity) container.getContext() : null;
        return holder != null && !holder.isFinishing() && holder.hasWindowFocus();
    }
}
