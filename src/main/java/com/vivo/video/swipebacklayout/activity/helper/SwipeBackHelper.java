package com.vivo.video.swipebacklayout.activity.helper;

import android.os.Build;

/**
 * Whether the device supports swipe-back (translucent activity windows, Lollipop and later).
 */
public class SwipeBackHelper {

    public static boolean isSwipeBackSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
