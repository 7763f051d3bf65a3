/*
 * Provides a lazily created, process-wide font helper that loads a bundled font from app assets
 * and applies it across view trees. Loaded typefaces are cached by asset path behind soft
 * references, so they can be reclaimed under memory pressure and are rebuilt on the next request.
 * getTypeface and getKingGothicTypeface both go through that cache, and applyTypeface walks a view
 * hierarchy to set the chosen typeface.
 */
package com.vivo.support.browser.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.content.base.utils.CoreContextHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局字体管理器
 *
 */
public class FontManager {

    private static final String TAG = "d";
    public static String fontPath = null;
    /**
     * Filled once in the constructor from the system setting; stays 0 when the setting is missing
     * or reading it fails.
     */
    private int fontType = 0;

    /**
     * Keyed by asset path; a reference cleared by the garbage collector counts as a miss.
     */
    private Map<String, SoftReference<Typeface>> typefaceCache = new HashMap<>();
    public static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;

    /**
     * volatile so that the double-checked lazy init in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile FontManager instance = null;

    private FontManager() {
        try {
            fontType = Settings.System.getInt(CoreContextHolder.getContext().getContentResolver(), "cur_font_type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取实例
     *
     * @return FontManager的单例
     */
    public static FontManager getInstance() {
        // The second null check inside the lock stops two racing threads from both creating an
        // instance.
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * 遍历view的子View设置相应的字体
     *
     * @param view     指定要设置字体的View
     * @param typeface 指定的字体对象
     */
    public void applyTypeface(@NonNull View view, @NonNull Typeface typeface) {
        if (view == null || typeface == null) {
            return;
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Keeps the view's current style, so a bold TextView stays bold; a TextView with no
            // typeface gets style 0, which is normal.
            textView.setTypeface(typeface, textView.getTypeface()!=null?textView.getTypeface().getStyle() : 0);
        }else if(view instanceof ViewGroup){
            // ViewGroups are walked depth-first, and views that are neither a TextView nor a
            // ViewGroup are left as they are.
            ViewGroup viewGroup = (ViewGroup)view;
            for(int i=0;i<viewGroup.getChildCount();i++){
                applyTypeface(viewGroup.getChildAt(i),typeface);
            }
        }
    }

    /**
     * 加载指定字体
     *
     * @param context      上下文对象
     * @param fontFilePath 字体的Assets路径
     * @return 返回相应字体的Typeface对象
     */
    private Typeface loadTypeface(Context context, String fontFilePath) {
        SoftReference<Typeface> typefaceSoftReference = typefaceCache.get(fontFilePath);
        Typeface typeface;
        // Returns the cached typeface only when the reference exists and has not been cleared.
        if (typefaceSoftReference != null && (typeface = typefaceSoftReference.get()) != null) {
            return typeface;
        }
        // On a miss the font is read from assets again and the map entry is replaced.
        typeface = Typeface.createFromAsset(context.getAssets(), fontFilePath);
        typefaceSoftReference = new SoftReference<>(typeface);
        typefaceCache.put(fontFilePath, typefaceSoftReference);
        return typeface;
    }

    /**
     * 获得KingGothic字体
     *
     * @return 返回KingGothic字体的Typeface对象
     */
    public Typeface getKingGothicTypeface() {
        // Uses the app-wide core context, so no caller-supplied Context is needed.
        return loadTypeface(CoreContextHolder.getContext(), "font/DFPKingGothicGB-Regular.ttf");
    }

    public static Object sFontType;

    public Typeface getTypeface() {
        return getKingGothicTypeface();
    }
}
