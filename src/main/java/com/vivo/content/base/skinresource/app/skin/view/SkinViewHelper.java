/*
 * Passes image views to SkinFilters for night dimming, either with an explicit night flag or
 * through the one-argument overload that takes none.
 */
package com.vivo.content.base.skinresource.app.skin.view;

import android.widget.ImageView;

import com.vivo.content.base.skinresource.app.skin.utils.SkinFilters;

/** Night-skin dimming of images (see SkinFilters). */
public class SkinViewHelper {
    public static void applyNightFilter(ImageView view) {
        SkinFilters.apply(view);
    }

    public static void applyNightFilter(ImageView view, boolean night) {
        SkinFilters.apply(view, night);
    }
}
