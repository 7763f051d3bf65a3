package com.vivo.content.base.skinresource.app.skin.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.browser.common.BrowserSettings;

/**
 * Dims pictures and icons under the night skin: a colour filter that scales RGB down (alpha
 * kept) is set while the night skin is on and cleared otherwise. The skin view helpers of the
 * feed, follow and video pages all go through here.
 */
public final class SkinFilters {

    /** RGB factor of the night filter. */
    public static final float NIGHT_SCALE = 0.7f;

    private static final ColorMatrixColorFilter NIGHT_FILTER;

    static {
        ColorMatrix m = new ColorMatrix();
        m.setScale(NIGHT_SCALE, NIGHT_SCALE, NIGHT_SCALE, 1f);
        NIGHT_FILTER = new ColorMatrixColorFilter(m);
    }

    private SkinFilters() {
    }

    public static boolean isNight() {
        try {
            return BrowserSettings.getInstance().isNightSkinEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void apply(ImageView view, boolean night) {
        if (view == null) {
            return;
        }
        if (night) {
            view.setColorFilter(NIGHT_FILTER);
        } else {
            view.clearColorFilter();
        }
    }

    public static void apply(ImageView view) {
        apply(view, isNight());
    }

    public static void apply(Drawable drawable, boolean night) {
        if (drawable == null) {
            return;
        }
        drawable.mutate().setColorFilter(night ? NIGHT_FILTER : null);
    }

    public static void apply(Drawable drawable) {
        apply(drawable, isNight());
    }
}
