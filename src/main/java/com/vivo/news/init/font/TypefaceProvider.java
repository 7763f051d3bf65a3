/*
 * Supplies the player library with one bundled font, loading it from app assets on first use and
 * keeping it in a per-instance map keyed by asset path.
 */
package com.vivo.news.init.font;

import android.content.Context;
import android.graphics.Typeface;

import com.vivo.content.common.baseutils.GlobalContext;

import java.util.HashMap;

/**
 * 字体提供
 **/
public class TypefaceProvider implements com.vivo.video.baselibrary.typeface.TypefaceProvider {

    /** 缓存字体类型 */
    private HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    @Override
    public Typeface getTypeface() {
        return loadTypeface("fonts/king_gothic_regular.ttf", GlobalContext.get());
    }

    /**
     * 加载字体
     *
     * @param path 路径
     * @param context 上下文
     * @return 字体
     */
    private Typeface loadTypeface(String path, Context context) {
        Typeface typeface = fontCache.get(path);

        if (typeface == null) {
            try {
                // A failed load returns null and is not cached, so every later call retries the
                // asset read.
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                return null;
            }
        }
        fontCache.put(path, typeface);
        return typeface;
    }
}
