/*
 * Applies the typefaces stored in TypefaceHolder to a TextView. It skips the call when the view or
 * the typeface is null, so the view keeps its current font.
 */
package com.vivo.news.base.utils;

import android.widget.TextView;

/**
 * Util for applying typeface
 */
public class TypefaceUtils {
    public static void applyPrimaryTypeface(TextView textView) {
        if (textView != null && TypefaceHolder.getPrimaryTypeface() != null) {
            textView.setTypeface(TypefaceHolder.getPrimaryTypeface());
        }
    }

    public static void applySecondaryTypeface(TextView textView) {
        if (textView != null && TypefaceHolder.getSecondaryTypeface() != null) {
            textView.setTypeface(TypefaceHolder.getSecondaryTypeface());
        }
    }
}
