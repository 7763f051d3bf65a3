package com.vivo.content.base.skinresource.app.skin.utils;

import android.graphics.drawable.Drawable;

/** Night-skin dimming of drawables (see SkinFilters). */
public class SkinDrawableUtils {
    public static void applyNightSkin(Drawable drawable, boolean night) {
        SkinFilters.apply(drawable, night);
    }
}
