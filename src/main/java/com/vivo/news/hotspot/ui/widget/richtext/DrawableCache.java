/*
 * Keeps one process-wide map from drawable resource id to the Drawable that SkinDrawables loaded,
 * so later lookups of the same id return the same object without loading it again.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.concurrent.ConcurrentHashMap;

public class DrawableCache {
    private ConcurrentHashMap<Integer, Drawable> drawableCache;

    private static class InstanceHolder {
        private static final DrawableCache INSTANCE = new DrawableCache();
    }

    public static DrawableCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DrawableCache() {
        drawableCache = new ConcurrentHashMap<>();
    }

    public Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable = drawableCache.get(resId);
        if (drawable != null) {
            return drawable;
        }

        // On a miss the drawable is loaded and then stored; two threads that miss at once may each
        // load it, and the later put wins.
        drawable = SkinDrawables.getDrawable2(resId);
        drawableCache.put(resId, drawable);
        return drawable;
    }
}
