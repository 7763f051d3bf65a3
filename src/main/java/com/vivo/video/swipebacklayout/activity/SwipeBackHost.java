package com.vivo.video.swipebacklayout.activity;

/**
 * An activity whose swipe-back gesture a fragment can switch off while it handles its own.
 */
public interface SwipeBackHost {

    void setSwipeBackEnabled(boolean enabled);

    boolean isSwipeBackEnabledByDefault();
}
