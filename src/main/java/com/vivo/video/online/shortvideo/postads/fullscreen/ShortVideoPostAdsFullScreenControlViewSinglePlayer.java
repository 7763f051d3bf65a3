/*
 * A post-ad full-screen control view that does not use the player pool and instead releases its
 * player controller itself when the view leaves the window.
 */
package com.vivo.video.online.shortvideo.postads.fullscreen;

import android.content.Context;

/**
 * full screen player when ads is played.
 */
public class ShortVideoPostAdsFullScreenControlViewSinglePlayer extends ShortVideoPostAdsFullScreenControlView {
    public ShortVideoPostAdsFullScreenControlViewSinglePlayer(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        onCommentSent();

        super.onDetachedFromWindow();
    }


    private void onCommentSent() {
        // The released flag makes the release run at most once, even if the view is detached
        // again.
        if (released) {
            return;
        }

        released = true;

        playerController.release();
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        return false;
    }

}
