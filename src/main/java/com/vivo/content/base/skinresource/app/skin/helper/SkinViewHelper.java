package com.vivo.content.base.skinresource.app.skin.helper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;

/**
 * Dims pictures and icons while the night skin is on, and gives them back their colours when it is
 * off.
 */
public class SkinViewHelper {

    /** Multiplies every pixel by this grey, which halves its brightness. */
    private static final int NIGHT_FILTER_COLOR = Color.rgb(0x80, 0x80, 0x80);

    public static void applyImageSkin(ImageView imageView) {
        applyImageSkin(imageView, SkinModeUtils.isNightMode());
    }

    public static void applyImageSkin(ImageView imageView, boolean night) {
        if (imageView == null) {
            return;
        }
        if (night) {
            imageView.setColorFilter(NIGHT_FILTER_COLOR, PorterDuff.Mode.MULTIPLY);
        } else {
            imageView.clearColorFilter();
        }
    }

    public static void applyNightMode(Drawable drawable, boolean night) {
        if (drawable == null) {
            return;
        }
        if (night) {
            drawable.setColorFilter(NIGHT_FILTER_COLOR, PorterDuff.Mode.MULTIPLY);
        } else {
            drawable.clearColorFilter();
        }
    }
}
