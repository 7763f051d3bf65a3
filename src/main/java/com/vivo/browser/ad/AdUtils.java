package com.vivo.browser.ad;

public class AdUtils {
    /** The screen size as "width*height" in pixels, as the ad and recommendation servers read it. */
    public static String getScreenSize(android.content.Context context) {
        if (context == null) {
            return "";
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
