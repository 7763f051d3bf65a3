/*
 * Keeps one blurred bitmap for the whole process. updateBlur blurs the given bitmap through
 * BlurUtils and stores the result, getBlurBitmap returns that result until clear drops it, and
 * every caller shares it through the lazily created singleton.
 */
package com.vivo.support.browser.ui.blur;

import android.graphics.Bitmap;

import com.vivo.content.base.skinresource.app.skin.BlurUtils;

public class BlurCache {

    private Bitmap blurBitmap;

    private static BlurCache instance;

    private BlurCache() {}

    /**
     * Synchronized on the class so that concurrent first calls still create a single instance.
     */
    public static synchronized BlurCache getInstance() {
        if (instance == null) {
            instance = new BlurCache();
        }
        return instance;
    }

    public Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public void updateBlur(Bitmap displayBitmap) {
        Bitmap tmp = Bitmap.createBitmap(displayBitmap);
        blurBitmap = BlurUtils.blur(tmp, 10, 0.1f, 0x00ffffff, 38, false);
    }

    public void clear() {
        blurBitmap = null;
    }

}
