/*
 * Reports whether an activity is non-null, not finishing and not destroyed.
 */
package com.vivo.content.common.baseutils;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
