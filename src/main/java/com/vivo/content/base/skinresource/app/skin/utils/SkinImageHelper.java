package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinImageHelper {
    /** Dims the image under the night skin (see SkinFilters); night false clears the filter. */
    public static void applyNightMode(android.widget.ImageView view, boolean night) {
        SkinFilters.apply(view, night);
    }
}
