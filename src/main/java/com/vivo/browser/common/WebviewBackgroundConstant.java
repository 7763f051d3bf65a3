/*
 * Loads seven webview background colours and seven text colours from app resources once, when the
 * class is first used, and exposes them as arrays indexed by theme. Index i in backgroundColors
 * pairs with index i in textColors.
 */
package com.vivo.browser.common;

import android.content.res.Resources;

import com.vivo.browser.common.settings.R;
import com.vivo.content.base.utils.CoreContextHolder;

public final class WebviewBackgroundConstant {
    public @interface ThemeIndex {}

    public static final int[] backgroundColors;
    public static final int[] textColors;

    static {
        // CoreContextHolder must hold a context before this class is first used. If the lookup
        // fails here, class initialization fails, and every later use of the class fails too.
        Resources res = CoreContextHolder.getContext().getResources();
        backgroundColors = new int[7];
        backgroundColors[0] = res.getColor(R.color.webview_bg_color_index_0);
        backgroundColors[1] = res.getColor(R.color.webview_bg_color_index_1);
        backgroundColors[2] = res.getColor(R.color.webview_bg_color_index_2);
        backgroundColors[3] = res.getColor(R.color.webview_bg_color_index_3);
        backgroundColors[4] = res.getColor(R.color.webview_bg_color_index_4);
        backgroundColors[5] = res.getColor(R.color.webview_bg_color_index_5);
        backgroundColors[6] = res.getColor(R.color.webview_bg_color_index_6);

        textColors = new int[7];
        textColors[0] = res.getColor(R.color.webview_text_color_index_0);
        textColors[1] = res.getColor(R.color.webview_text_color_index_1);
        textColors[2] = res.getColor(R.color.webview_text_color_index_2);
        textColors[3] = res.getColor(R.color.webview_text_color_index_3);
        textColors[4] = res.getColor(R.color.webview_text_color_index_4);
        textColors[5] = res.getColor(R.color.webview_text_color_index_5);
        textColors[6] = res.getColor(R.color.webview_text_color_index_6);
    }

    /** The background colours by theme index (same array as backgroundColors). */
    public static final int[] BACKGROUND_COLORS = backgroundColors;
}
