package com.vivo.content.base.utils;

import android.content.Context;

/**
 * Fold state of the screen. A device without the fold feature is never folded.
 */
public class ScreenFoldUtils {
    private static final String FEATURE_FOLD = "vivo.software.fold";

    public static boolean isFoldScreen(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(FEATURE_FOLD);
    }

    public static boolean isScreenFolded(Context context) {
        return isFoldScreen(context) && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
