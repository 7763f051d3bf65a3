package com.vivo.content.base.skinresource.app.skin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Softens a picture skin's background for the bars drawn over it: the picture is blurred, as the
 * skin's own "gauss" backgrounds are.
 */
public class SkinDrawableFilter {

    private static final int BLUR_RADIUS = 25;
    private static final float BLUR_SCALE = 0.25f;

    /**
     * A blurred copy of the drawable's picture, or the drawable itself when it has none.
     */
    public static Drawable filter(BitmapDrawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap blurred = BlurUtils.blur(drawable.getBitmap(), BLUR_RADIUS, BLUR_SCALE, Color.BLACK, 0, false);
        if (blurred == null) {
            return drawable;
        }
        BitmapDrawable result = new BitmapDrawable(null, blurred);
        result.setTargetDensity(drawable.getBitmap().getDensity());
        return result;
    }
}
