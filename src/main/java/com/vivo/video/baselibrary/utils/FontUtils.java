package com.vivo.video.baselibrary.utils;

import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;

/**
 * Puts the app's typeface on a text view, at the given text scale.
 */
public class FontUtils {

    public static void setFont(TextView view, float scale) {
        if (view == null) {
            return;
        }
        if (TypefaceManager.getTypeface() != null) {
            view.setTypeface(TypefaceManager.getTypeface());
        }
        if (scale > 0 && scale != 1.0f) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * scale);
        }
    }
}
