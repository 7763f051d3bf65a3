package com.vivo.video.baselibrary.event;

/**
 * Shows or hides the "next video" float view of the immersive page; posAdsEnd tells that a post-roll ad just ended.
 */
public class ImmersiveNextFloatViewEvent {

    private boolean show;
    private boolean posAdsEnd;

    public ImmersiveNextFloatViewEvent(boolean show) {
        this.show = show;
    }

    public ImmersiveNextFloatViewEvent(boolean show, boolean posAdsEnd) {
        this.show = show;
        this.posAdsEnd = posAdsEnd;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isPosAdsEnd() {
        return posAdsEnd;
    }

}
