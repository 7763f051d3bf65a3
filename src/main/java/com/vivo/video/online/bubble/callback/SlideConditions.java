/*
 * Static swipe and lock checks, each of which returns false whatever SlideListener is passed,
 * including null, because none of them reads its argument.
 */
package com.vivo.video.online.bubble.callback;

public abstract class SlideConditions {
    public static boolean canSwipeDown(SlideListener listener) {
        return false;
    }

    public static boolean canSwipeLeft(SlideListener listener) {
        return false;
    }

    public static boolean canSwipeUp(SlideListener listener) {
        return false;
    }

    public static boolean canSwipeRight(SlideListener listener) {
        return false;
    }

    public static boolean canLock(SlideListener listener) {
        return false;
    }
}
