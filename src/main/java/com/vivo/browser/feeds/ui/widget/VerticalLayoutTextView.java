/*
 * Shows its text as a vertical column, one character per row, each row as tall as the font's
 * descent minus its ascent. onMeasure asks for the widest single character by row height times
 * character count, plus padding. onDraw centres the column vertically inside the padding and
 * centres each character on the content's horizontal middle.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that writes its text top to bottom, one character per line, centred
 * horizontally ("more" hint beside a horizontally pulled list).
 */
public class VerticalLayoutTextView extends TextView {

    public VerticalLayoutTextView(Context context) {
        super(context);
    }

    public VerticalLayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float lineHeight(TextPaint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative, so this is the full glyph span of one row.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint p = getPaint();
        CharSequence text = getText();
        int n = text == null ? 0 : text.length();
        float maxW = 0;
        for (int i = 0; i < n; i++) {
            maxW = Math.max(maxW, p.measureText(text, i, i + 1));
        }
        int w = (int) Math.ceil(maxW) + getPaddingLeft() + getPaddingRight();
        // Three characters at a 20px row height with no padding give h = 60.
        int h = (int) Math.ceil(lineHeight(p) * n) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint p = getPaint();
        p.setColor(getCurrentTextColor());
        CharSequence text = getText();
        if (text == null) {
            return;
        }
        float lh = lineHeight(p);
        float total = lh * text.length();
        // When the text is taller than the space, the max keeps the first character at the top
        // padding and the rest overflow below.
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - total) / 2f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float ascent = -p.getFontMetrics().ascent;
        for (int i = 0; i < text.length(); i++) {
            float cw = p.measureText(text, i, i + 1);
            // Each character's baseline is its row top plus the ascent magnitude.
            canvas.drawText(text, i, i + 1, cx - cw / 2f, top + i * lh + ascent, p);
        }
    }
}
