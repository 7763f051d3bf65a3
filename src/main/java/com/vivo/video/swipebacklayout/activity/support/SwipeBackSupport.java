package com.vivo.video.swipebacklayout.activity.support;

import com.vivo.video.swipebacklayout.activity.helper.SwipeBackHelper;

/**
 * Whether the device supports swipe-back, under the name the video pages use.
 */
public class SwipeBackSupport {

    public static boolean isSupported() {
        return SwipeBackHelper.isSwipeBackSupported();
    }
}
