/*
 * Static methods that take a SwipeListener and ignore it; each body is empty, so any call, even
 * with a null listener, has no effect.
 */
package com.vivo.video.swipebacklayout.fragment;

/**
 * No-op defaults for the {@link SwipeBackLayoutForFg.SwipeListener} callbacks.
 */
public abstract class SwipeBackListenerHelper {
    public static void onSwipeStart(SwipeBackLayoutForFg.SwipeListener listener) {

    }

    public static void onSwipeScroll(SwipeBackLayoutForFg.SwipeListener listener, float fraction) {

    }

    public static void onSwipeStateChanged(SwipeBackLayoutForFg.SwipeListener listener, int state) {

    }

    public static void onEdgeLevelChanged(SwipeBackLayoutForFg.SwipeListener listener, int level) {

    }
}
