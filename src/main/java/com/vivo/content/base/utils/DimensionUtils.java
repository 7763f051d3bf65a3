/*
 * Converts dip to whole pixels, adding 0.5 before truncation: 2 dip at density 2.75 gives 6.
 */
package com.vivo.content.base.utils;

import android.content.Context;

public class DimensionUtils {
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
