package com.vivo.video.online.bubble.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Puts a tag drawable (such as a bubble's title tag) into a line of text. */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
