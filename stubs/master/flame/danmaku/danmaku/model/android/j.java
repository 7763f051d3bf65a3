/* Stand-in for the danmaku engine's (DanmakuFlameMaster) plain text drawer: measures a danmaku
 * and draws its background and text on a canvas. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.android.a.a_2;

public class j {

    /** Measures the danmaku's text with the paint: sets its width r and height s, padding included. */
    public void a(master.flame.danmaku.danmaku.model.d danmaku, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.n);
        float width = 0;
        int lines = 1;
        if (danmaku.f != null) {
            lines = danmaku.f.length;
            for (String line : danmaku.f) {
                width = Math.max(width, line == null ? 0 : paint.measureText(line));
            }
        } else if (danmaku.e != null) {
            width = paint.measureText(danmaku.e.toString());
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.r = width + 2 * danmaku.p;
        danmaku.s = lines * (metrics.descent - metrics.ascent) + 2 * danmaku.p;
    }

    /** Draws the background, then each line of text. */
    public void a(master.flame.danmaku.danmaku.model.d danmaku, Canvas canvas, float left, float top,
                  boolean fromWorkerThread, a_2 displayer) {
        TextPaint paint = displayer.a(danmaku, fromWorkerThread);
        a(danmaku, canvas, left, top);
        float x = left + danmaku.p;
        float y = top + danmaku.p - paint.ascent();
        if (danmaku.f == null) {
            a(danmaku, null, canvas, x, y, paint, fromWorkerThread);
            return;
        }
        float lineHeight = paint.descent() - paint.ascent();
        for (int i = 0; i < danmaku.f.length; i++) {
            a(danmaku, danmaku.f[i], canvas, x, y + i * lineHeight, paint, fromWorkerThread);
        }
    }

    /** Background; none here. */
    public void a(master.flame.danmaku.danmaku.model.d danmaku, Canvas canvas, float left, float top) {
    }

    /** The stroke pass of a line (the whole text when lineText is null). */
    public void a(master.flame.danmaku.danmaku.model.d danmaku, String lineText, Canvas canvas, float left, float top,
                  Paint paint) {
        String text = lineText != null ? lineText : String.valueOf(danmaku.e);
        canvas.drawText(text, left, top, paint);
    }

    /** The text pass of a line (the whole text when lineText is null). */
    public void a(master.flame.danmaku.danmaku.model.d danmaku, String lineText, Canvas canvas, float left, float top,
                  TextPaint paint, boolean fromWorkerThread) {
        String text = lineText != null ? lineText : String.valueOf(danmaku.e);
        canvas.drawText(text, left, top, paint);
    }
}
