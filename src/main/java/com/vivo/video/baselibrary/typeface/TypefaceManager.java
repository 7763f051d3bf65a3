/*
 * Hands out the typeface of a pluggable provider; getTypeface returns null until a provider is
 * set, so callers must handle null.
 */
package com.vivo.video.baselibrary.typeface;

import android.graphics.Typeface;

public class TypefaceManager {

    private static TypefaceProvider provider;

    public static void setProvider(TypefaceProvider typefaceProvider) {
        provider = typefaceProvider;
    }

    public static Typeface getTypeface() {
        if (provider == null) {
            return null;
        }
        return provider.getTypeface();
    }
}
