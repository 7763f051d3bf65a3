/*
 * Window-position checks for activities and views. They tell whether the activity behind a context
 * is in multi-window mode, and whether a window or view starts within a quarter of the screen
 * height of the top or left screen edge.
 */
package com.vivo.content.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class WindowUtils {

    public static boolean isInMultiWindowMode(Context context) {
        Activity activity = ContextUtils.getActivity(context);
        if (activity == null) {
            return false;
        }
        // Multi-window mode exists from Android N on; earlier releases always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        } else {
            return false;
        }
    }

    /**
     * 判断Activity的位置是否在最上或者最左
     */
    public static boolean isActivityAtEdge(Activity activity, boolean checkVertical) {
        View decor = activity.getWindow().getDecorView();
        int[] location = new int[2];
        decor.getLocationOnScreen(location);

        // The same quarter-height threshold is used for the horizontal check too: on a
        // 2400-pixel-high screen it is 600, so a window at x = 500 counts as being at the left
        // edge.
        int zoneSize = (int) (ScreenConfigManager.getInstance().getScreenHeight() / 4f);
        int edgePos = checkVertical ? location[1] : location[0];
        boolean isAtEdge = edgePos <= zoneSize;
        return isAtEdge;
    }

    public static boolean isViewAtEdge(View view, boolean checkVertical) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int zoneSize = (int) (ScreenConfigManager.getInstance().getScreenHeight() / 4f);
        int edgePos = checkVertical ? location[1] : location[0];
        boolean isAtEdge = edgePos <= zoneSize;
        return isAtEdge;
    }

}
