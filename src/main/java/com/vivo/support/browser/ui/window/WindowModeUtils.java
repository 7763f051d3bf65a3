package com.vivo.support.browser.ui.window;

import android.app.Activity;
import android.os.Build;

/** Multi-window (split screen) state of the app's activities. */
public class WindowModeUtils {
    private static volatile boolean inMultiWindowMode;

    public static boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    /** Activities call this from onMultiWindowModeChanged. */
    public static void setInMultiWindowMode(boolean value) {
        inMultiWindowMode = value;
    }

    /** Whether the activity is in multi-window mode now (API 24+), so pages can open beside it. */
    public static boolean canOpenInMultiWindow(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return activity.isInMultiWindowMode();
    }
}
