/*
 * Requests a screen orientation for an activity and reports whether the requested orientation is
 * landscape. A null activity only causes a log line or a false result.
 */
package com.vivo.video.player.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.vivo.video.baselibrary.log.Logger;

public class ScreenUtils {


    /**
     * 设置请求的屏幕方向
     * @param orientation
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}
     */
    public static void setOrientation(Activity activity, int orientation) {
        if (activity == null) {
            Logger.i("VideoPlayer.VideoScreenUtils", "activity is null");
        } else {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static boolean isLandscape(Activity activity) {
        if (activity == null) {
            return false;
        }
        int orientation = activity.getRequestedOrientation();
        // Checks the requested orientation, not the current display. Only LANDSCAPE and
        // SENSOR_LANDSCAPE count as landscape, so REVERSE_LANDSCAPE or an unspecified request
        // returns false.
        return (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

}
