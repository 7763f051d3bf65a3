/*
 * Reads the status bar height from the framework dimension and the night state from the global
 * context's configuration.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.content.res.Configuration;

public class StatusBarHelper {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the framework has no such dimension, so the height is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNightMode() {
        Context context = CoreContextHolder.getContext();
        // Masking uiMode isolates the night bits; a null global context counts as day.
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
