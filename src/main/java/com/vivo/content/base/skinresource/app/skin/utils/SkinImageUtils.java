package com.vivo.content.base.skinresource.app.skin.utils;

import android.widget.ImageView;

/** Night-skin dimming of avatars and pictures (see SkinFilters). */
public class SkinImageUtils {
    public static void applySkin(ImageView view) {
        SkinFilters.apply(view);
    }
}
