/* Stand-in for the danmaku engine's (DanmakuFlameMaster) display settings: the paints a drawer
 * uses for a danmaku's text, stroke and underline. */
package master.flame.danmaku.danmaku.model.android.a;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class a_2 {
    /** Stroke width around text. */
    public static final float STROKE_WIDTH = 3.5f;

    /** Whether text gets a shadow, drawn d, e px off. */
    public boolean i;
    public float d;
    public float e;
    /** Underline height in px. */
    public float c_3 = 4f;
    /** Whether text gets a stroke (the context's style 2). */
    public boolean strokeEnabled;

    private final TextPaint paint = new TextPaint();
    private final Paint underlinePaint = new Paint();

    /** Readies the paints for a frame. */
    public void a(boolean fromWorkerThread) {
        paint.setAntiAlias(true);
    }

    /** The text paint set up for the danmaku's size and colour. */
    public TextPaint a(d danmaku, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.n);
        paint.setColor(danmaku.i);
        return paint;
    }

    /** Whether the danmaku's text gets a stroke pass. */
    public boolean a(d danmaku) {
        return strokeEnabled;
    }

    /** Sets the paint for the stroke pass (stroke) or the text pass (fill). */
    public void a(d danmaku, Paint paint, boolean stroke) {
        if (stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(danmaku.i);
        }
    }

    /** The underline paint in the danmaku's underline colour. */
    public Paint c(d danmaku) {
        underlinePaint.setColor(danmaku.m);
        underlinePaint.setStrokeWidth(c_3);
        return underlinePaint;
    }
}
