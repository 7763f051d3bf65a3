/*
 * Receives swipe directions and lock state from SlideFrameLayout, where each swipe method's return
 * value becomes the intercept result.
 */
package com.vivo.video.online.bubble.callback;

public interface SlideListener {
    boolean onSwipeDown();

    boolean onSwipeLeft();

    boolean onSwipeUp();

    boolean onSwipeRight();

    boolean isLocked();
}
