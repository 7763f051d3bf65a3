package com.vivo.video.online.smallvideo.detail.widget.rv.bean;

import android.view.View;

/**
 * A view of the player that takes part in the reveal: the video surface (isVideoView), the cover
 * or the pause animation. A view with revealEnabled false keeps its look.
 */
public class BitmapRevealView {
    public final View view;
    public boolean isVideoView;
    public boolean revealEnabled = true;

    public BitmapRevealView(View view) {
        this.view = view;
    }
}
