/*
 * Sets a TextView to the regular or bold typeface from TypefaceManager, leaving the view unchanged
 * when the view or that typeface is null.
 */
package com.vivo.browser.feeds.util;

import android.widget.TextView;

import com.vivo.browser.feeds.TypefaceManager;

public class FeedsTypefaceUtils {
    public static void applyPrimaryTypeface(TextView tv) {
        if (tv != null && TypefaceManager.getInstance().getRegularTypeface() != null){
            tv.setTypeface(TypefaceManager.getInstance().getRegularTypeface());
        }
    }

    public static void applySecondaryTypeface(TextView tv) {
        if (tv != null && TypefaceManager.getInstance().getBoldTypeface() != null){
            tv.setTypeface(TypefaceManager.getInstance().getBoldTypeface());
        }
    }
}
