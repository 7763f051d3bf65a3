/*
 * Universal Image Loader processor that replaces each loaded bitmap with the circular bitmap that
 * ImageUtils.toCircleBitmap returns.
 */
package com.vivo.browser.comment.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.vivo.support.browser.utils.ImageUtils;

public class BlurBitmapProcessor implements BitmapProcessor {

    public BlurBitmapProcessor() {
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return ImageUtils.toCircleBitmap(bitmap);
    }
}
