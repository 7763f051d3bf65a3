/*
 * Draws an icon drawable with extra horizontal padding beside text. When the text is at least as
 * tall as the icon, the icon is centred in the text's ascent-to-descent band. Otherwise drawing
 * falls back to ImageSpan at the padded x.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

public class IconImageSpan extends ImageSpan {
    /**
     * Padding in pixels, added to the reported width and 0 unless a caller sets it after
     * construction.
     */
    public int leftPadding;
    public int rightPadding;

    public IconImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    /**
     * Like an inline image, this raises ascent and top to the drawable height with the baseline at
     * its bottom. For example, a 36px-wide icon with padding 12 and 3 reports width 51. With no
     * drawable, only the padding is reported and the metrics are left alone.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable FontMetricsInt fm) {
        if (getDrawable() != null) {
            Rect rect = getDrawable().getBounds();

            if (fm != null) {
                fm.ascent = -rect.bottom;
                fm.descent = 0;

                fm.top = fm.ascent;
                fm.bottom = 0;
            }

            return rect.right + leftPadding + rightPadding;
        }

        return leftPadding + rightPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The left padding shifts the drawing start in both the centred branch and the fallback
        // branch.
        float drawX = x + leftPadding;

        if (getDrawable() != null) {
            Drawable drawable = getDrawable();
            FontMetricsInt metricsInt = paint.getFontMetricsInt();
            int textHeight = metricsInt.bottom - metricsInt.top;
            // When the image is taller than the text, this falls back to ImageSpan's own drawing
            // at drawX, after the left padding.
            if(textHeight < drawable.getBounds().bottom){
                super.draw(canvas, text, start, end, drawX, top, y, bottom, paint);
                return;
            }

            canvas.save();
            // Example: ascent -28 and descent 7 give a 35px band; a 21px icon leaves (35-21)/2 =
            // 7. With baseline y 100, transY = 7 - 28 + 100 = 79, so the icon spans 79 to 100 and
            // is centred in the 72 to 107 band.
            int imageCenter = (metricsInt.descent - metricsInt.ascent - drawable.getBounds().height()) / 2;
            int transY = imageCenter + metricsInt.ascent + y;


            canvas.translate(drawX, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
