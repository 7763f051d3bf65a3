package com.vivo.content.base.utils;

import android.support.v4.app.FragmentActivity;

public class ActivityUtils {
    /**
     * Whether the activity can still take a page: false when it is gone or going.
     */
    public static boolean prepare(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
