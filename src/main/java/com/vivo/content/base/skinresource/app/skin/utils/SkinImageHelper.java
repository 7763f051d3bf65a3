package com.vivo.content.base.skinresource.app.skin.utils;

import android.widget.ImageView;

/** Night-skin dimming of image views (see SkinFilters). */
public class SkinImageHelper {
    public static void applyNightMode(ImageView view, boolean night) {
        SkinFilters.apply(view, night);
    }
}
