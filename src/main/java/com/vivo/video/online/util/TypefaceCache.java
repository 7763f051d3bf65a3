/*
 * Lazily creates one shared instance with double-checked locking on a volatile field. It serves
 * Typeface objects by asset path: a map hit is returned directly, and on each miss the font is
 * loaded from the app's assets with Typeface.createFromAsset.
 */
package com.vivo.video.online.util;

import android.graphics.Typeface;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.online.model.LoadCountManager;

import java.util.HashMap;

public class TypefaceCache {

    private volatile static TypefaceCache instance;
    private HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static TypefaceCache getInstance() {
        if (instance == null) {
            synchronized (LoadCountManager.class) {
                if (instance == null) {
                    instance = new TypefaceCache();
                }
            }
        }
        return instance;
    }

    private TypefaceCache() {
    }

    public Typeface getTypeface(String filePath) {
        Typeface typeface = typefaceCache.get(filePath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(GlobalContext.getContext().getAssets(), filePath);
        }
        return typeface;
    }
}
