package com.vivo.content.base.skinresource.app.skin.helper;

import android.widget.ImageView;

import com.vivo.browser.utils.HotNewsLottieAnimationView;
import com.vivo.content.base.skinresource.app.skin.utils.SkinFilters;

/** Night-skin dimming of images (see SkinFilters). */
public class SkinViewHelper {
    public static void applyImageSkin(ImageView view) {
        SkinFilters.apply(view);
    }

    /** With skinEnabled false the view's filter is cleared whatever the skin. */
    public static void applyImageSkin(ImageView view, boolean skinEnabled) {
        SkinFilters.apply(view, skinEnabled && SkinFilters.isNight());
    }

    public static void applySkin(ImageView view) {
        SkinFilters.apply(view);
    }

    public static void applySkin(HotNewsLottieAnimationView view) {
        SkinFilters.apply(view);
    }
}
