/*
 * Supplies the typeface that TypefaceManager returns; TypefaceManager asks it again on each
 * getTypeface call.
 */
package com.vivo.video.baselibrary.typeface;

import android.graphics.Typeface;

public interface TypefaceProvider {

    Typeface getTypeface();

}
