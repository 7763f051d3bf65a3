/*
 * Scales a bitmap to fit a SIZE_SMALL by SIZE_LARGE box while keeping its aspect ratio, using a
 * smaller box before Lollipop.
 */
package com.vivo.video.share.feedback;

import android.graphics.Bitmap;
import android.os.Build;

public class BitmapScaler {

    private static final int SIZE_SMALL = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 150 : 300;
    private static final int SIZE_LARGE = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 200 : 400;

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = SIZE_SMALL;
        int newHeight = SIZE_SMALL;
        // Non-positive dimensions would divide by zero below, so a square SIZE_SMALL bitmap is
        // returned instead.
        if (originalWidth <= 0 || originalHeight <= 0) {
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        int max = SIZE_SMALL * originalHeight;
        int min = SIZE_LARGE * originalWidth;
        // True when the image is wider than 3:4: 1000x500 on Lollipop gives 400000 > 150000, so
        // the result is 300x150; otherwise height is fixed at SIZE_LARGE.
        if (min > max) {
            newWidth = SIZE_SMALL;
            newHeight = newWidth * originalHeight / originalWidth;
        } else {
            newHeight = SIZE_LARGE;
            newWidth = newHeight * originalWidth / originalHeight;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
