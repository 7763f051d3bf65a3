/*
 * Forwards circle image views and drawables to SkinFilters, which sets or clears the night colour
 * filter on them.
 */
package com.vivo.content.base.skinresource.app.skin.util;

import android.graphics.drawable.Drawable;

import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.skinresource.app.skin.utils.SkinFilters;

/** Night-skin dimming of images (see SkinFilters). */
public class SkinViewHelper {
    public static void applySkin(NewCircleImageView view) {
        SkinFilters.apply(view);
    }

    /**
     * The drawable is mutated before filtering, so other drawables sharing its state keep their
     * colours.
     */
    public static void applyNightFilter(Drawable drawable, boolean night) {
        SkinFilters.apply(drawable, night);
    }
}
