/*
 * Builds a rectangle drawable with a linear gradient running from top-left to bottom-right between
 * two colors. The colors come from a Palette's light-muted and muted swatches, or from a caller's
 * array, with fixed fallback colors.
 */
package com.vivo.video.baselibrary.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

public class GradientUtil {

    public static Drawable createPaletteDrawable(@Nullable Palette palette) {
        int[] colorsInt = getPaletteColors(palette);
        return createGradientDrawable(colorsInt[0], colorsInt[1]);
    }

    public static int[] getPaletteColors(Palette palette) {
        // Each fallback is replaced on its own, so a palette with only a muted swatch keeps the
        // default lighter color.
        int lighter = 0xFF7DC3CB;
        int darker = 0xFF012142;
        if (palette != null) {
            Palette.Swatch swatch1 = palette.getLightMutedSwatch();
            Palette.Swatch swatch2 = palette.getMutedSwatch();
            if (swatch1 != null) {
                lighter = swatch1.getRgb();
            }
            if (swatch2 != null) {
                darker = swatch2.getRgb();
            }
        }
        return new int[]{lighter, darker};
    }

    public static Drawable createGradientDrawableFromColors(int[] gradientColors) {
        int lighter = 0xFF7DC3CB;
        int darker = 0xFF012142;
        // A null or empty array keeps both defaults; otherwise the first two entries are used.
        if (gradientColors != null && gradientColors.length > 0) {
            lighter = gradientColors[0];
            darker = gradientColors[1];
        }
        return createGradientDrawable(lighter, darker);
    }

    private static Drawable createGradientDrawable(int lighter, int darker) {
        // The first color sits at the top-left corner and the second at the bottom-right.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{lighter, darker});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }
}
