package com.vivo.browser.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The rounded-corner displayer of follow-page images, under the names the follow rows use; the
 * drawing is RoundCornerDrawable's.
 */
public class RoundCornerDisplayer extends RoundCornerDrawable {

    /** Corner radius 0, all corners, no fade. */
    public RoundCornerDisplayer() {
        this(0, 15, 0);
    }

    public RoundCornerDisplayer(int cornerRadius, int roundType, int fadeDuration) {
        super(cornerRadius, roundType, fadeDuration);
    }

    /** A loaded picture with rounded corners. */
    public static class RoundBitmapDrawable extends RoundCornerBitmapDisplayer {
        public RoundBitmapDrawable(Bitmap bitmap, int radius, int roundType) {
            super(bitmap, radius, roundType);
        }

        public void setImageView(ImageView view) {
            setTargetView(view);
        }
    }

    /** A rounded colour block (placeholder). */
    public static class RoundColorDrawable extends RoundCornerBitmapDrawable {
        public RoundColorDrawable(int color, int radius, int roundType) {
            super(color, radius, roundType);
        }
    }
}
