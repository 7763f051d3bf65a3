/*
 * Draws an image span's drawable so its middle lines up with the middle of the text's glyphs
 * instead of sitting on the baseline; only drawing is changed, and sizing is left to ImageSpan.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    // Draws the drawable vertically centered on the text line
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int fontTop = y + metrics.descent;
        // This is the midpoint between the ascent and descent lines. With baseline 100, ascent -30
        // and descent 8, it is (108 + 70) / 2 = 89.
        int textCenter = (fontTop + y + metrics.ascent) / 2;
        // bounds.bottom is used as the height, which holds when the bounds start at 0. A 40 px
        // drawable gives 20, so the drawable is shifted down to 89 - 20 = 69.
        int drawableCenter = b.getBounds().bottom / 2;
        int translateY = textCenter - drawableCenter;
        canvas.save();
        canvas.translate(x, translateY);
        b.draw(canvas);
        canvas.restore();
    }

}
