/*
 * A concrete variant of the post-ad full-screen control view that declares the player pool enabled
 * and inherits all other behaviour.
 */
package com.vivo.video.online.shortvideo.postads.fullscreen;

import android.content.Context;

public class ShortVideoPostAdsFullScreenControlViewSharePlayer extends ShortVideoPostAdsFullScreenControlView {
    public ShortVideoPostAdsFullScreenControlViewSharePlayer(Context context) {
        super(context);
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        return true;
    }
}
