/*
 * Forwards image views and drawables to SkinFilters for night-skin dimming; each overload only
 * passes its argument, plus the night flag where one is given, through unchanged.
 */
package com.vivo.content.base.skinresource.app.skin.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Night-skin dimming of images (see SkinFilters). */
public class SkinViewHelper {
    public static void applySkin(ImageView view) {
        SkinFilters.apply(view);
    }

    public static void applySkin(Drawable drawable) {
        SkinFilters.apply(drawable);
    }

    public static void applyNightMode(Drawable drawable, boolean night) {
        SkinFilters.apply(drawable, night);
    }
}
