/*
 * Image span that draws its drawable vertically centred on the text line, while reporting extra
 * width for optional left and right padding.
 */
package vivo.comment.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;


public class CenteredImageSpan extends ImageSpan {

    private final int paddingLeft;
    private final int paddingRight;

    public CenteredImageSpan(Drawable d) {
        this(d, 0, 0);
    }

    public CenteredImageSpan(Drawable drawable, int paddingLeft, int paddingRight) {
        super(drawable);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The line's glyph centre is y + (ascent + descent) / 2, where ascent is negative;
        // subtracting half the drawable's bottom bound centres the image, e.g. y=100, ascent=-30,
        // descent=10, bottom=20 gives 90 - 10 = 80.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        // Bounds must be set on the drawable before it is drawn, because the offset above and the
        // drawn area both come from them.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The padding only widens the size reported to layout; draw still places the drawable at
        // x, so all the extra space falls after the image.
        return super.getSize(paint, text, start, end, fm) + paddingLeft + paddingRight;
    }

}
