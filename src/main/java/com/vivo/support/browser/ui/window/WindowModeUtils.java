package com.vivo.support.browser.ui.window;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.vivo.content.common.baseutils.WindowUtils;

/**
 * Multi-window checks for pages that play video: a window that holds less than half the screen's
 * height is too small to open a video in.
 */
public class WindowModeUtils {

    public static boolean isInMultiWindowMode(Activity activity) {
        return WindowUtils.isInMultiWindow(activity);
    }

    public static boolean canOpenInMultiWindow(FragmentActivity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        return windowHeight * 2 >= screen.heightPixels;
    }
}
