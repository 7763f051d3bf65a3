/*
 * Exposes one Typeface field through a getter. The field starts as null.
 */
package com.vivo.support.browser.font;

import android.graphics.Typeface;

public class TypefaceHolder {
    private Typeface typeface;

    public Typeface getTypeface() {
        return typeface;
    }
}
