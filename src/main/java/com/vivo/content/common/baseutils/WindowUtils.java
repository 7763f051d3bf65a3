/*
 * Answers window-mode questions for the activity behind a context: multi-window, split screen,
 * nearness to a screen edge, and finding the activity itself.
 */
package com.vivo.content.common.baseutils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class WindowUtils {

    /**
     * Returns false when no activity is found or on versions below Android N, where
     * isInMultiWindowMode does not exist.
     */
    public static boolean isInMultiWindow(Context context) {
        Activity activity = com.vivo.content.base.utils.ContextUtils.getActivity(context);
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        }

        return false;
    }

    public static boolean isSplitScreen(Context context) {
        // Counts as split screen only when the screen is not portrait and the activity is in
        // multi-window mode.
        return !ScreenUtils.isPortrait(context) && isInMultiWindow(context);
    }

    public static boolean isAtScreenEdge(Activity activity, boolean horizontal) {
        View rootView = activity.getWindow().getDecorView();
        int[] location = new int[2];

        rootView.getLocationOnScreen(location);
        // The threshold is a quarter of the screen height: on a screen 2340 high it is 585, so a
        // window whose top is at 0 counts as at the edge and one at 1200 does not. The vertical
        // case compares x against the same height-based threshold.
        int dividerSize = (int) (ScreenUtils.getScreenHeight(activity) / 4f);

        if (horizontal) {
            return location[1] <= dividerSize;
        } else {
            return location[0] <= dividerSize;
        }
    }

    /** The activity behind a context, unwrapping ContextWrappers; null when there is none. */
    public static Activity findActivity(Context context) {
        // Walks down through ContextWrapper base contexts until it finds an Activity. It stops
        // with null at a context that is not a wrapper, at a null base, or at a wrapper whose base
        // is itself, which would otherwise loop forever.
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof android.content.ContextWrapper)) {
                return null;
            }
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }
}
