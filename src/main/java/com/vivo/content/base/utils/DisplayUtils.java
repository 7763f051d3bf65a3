/*
 * Converts between dp and pixels with the display density, and reads screen size and dimension
 * resources from the context's resources.
 */
package com.vivo.content.base.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Inverse of dp2px: 5 px at density 1.5 is 3.33, plus 0.5, cast to 3.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A dimension resource in whole pixels, as Resources.getDimensionPixelSize gives it. */
    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
