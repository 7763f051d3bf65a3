/*
 * Shared single instance that colours a text view with the lib_theme_color resource read through
 * ResourceUtils; a null view is left unchanged.
 */
package com.vivo.video.online;

import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;

/** Gives views the host's theme colour. */
public class ViewThemeHelper {
    private static final ViewThemeHelper sInstance = new ViewThemeHelper();

    public static ViewThemeHelper getInstance() {
        return sInstance;
    }

    public void applyTheme(TextView textView) {
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
        }
    }
}
