/*
 * Draws the text itself instead of calling the base onDraw, walking the Layout's line breaks and
 * placing each line at a running baseline. Lines other than the last that do not end with a
 * newline are spread to the measured width one character at a time. All other lines are drawn
 * as-is from x = 0. The two fields carry the width and the current baseline between onDraw and
 * drawJustified during one pass.
 */
package com.vivo.video.uploader.ugcuploader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that justifies every line except the last one and lines ending with a line break.
 */
public class UgcTextView extends AppCompatTextView {

    private int measuredWidth;
    private int baselineY;

    public UgcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        // baselineY is reset on every draw and starts one text size down, so the first line's
        // glyphs sit below the top edge.
        baselineY = 0;
        baselineY += getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Line height is the rounded-up font height scaled by the layout's spacing. For example, a
        // font height of 37.4 rounds up to 38; with multiplier 1.2 and add 0 this gives 45.6,
        // which truncates to 45.
        int ascent = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int lineHeight = (int) (ascent * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (i < layout.getLineCount() - 1) {
                if (endsWithoutNewline(line)) {
                    drawJustified(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baselineY, paint);
                }
            } else {
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += lineHeight;
        }
    }

    private void drawJustified(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        // Draws two spaces as one unit, then carries on with the line from its third character.
        if (isIndented(lineStart, line)) {
            canvas.drawText("  ", x, baselineY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }

        int startIndex = 0;
        int gaps = line.length() - 1;
        if (line.length() > 2 && line.charAt(0) == '\u3000' &&
                line.charAt(1) == '\u3000') { //判断两个全角的空格
            startIndex = 2;
            String twoSpaces = line.substring(0, 2);
            float twoSpacesWidth = StaticLayout.getDesiredWidth(twoSpaces, getPaint());
            canvas.drawText(twoSpaces, x, baselineY, getPaint());
            x += twoSpacesWidth;
        }
        // Spreads the leftover width evenly over the gaps between characters. For example, a 300
        // px view, a 280 px line and 11 characters give 10 gaps of 2 px each.
        float d = (measuredWidth - lineWidth) / gaps;
        for (int i = startIndex; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, baselineY, getPaint());
            x += cw + d;
        }
    }


    private boolean isIndented(int lineStart, String line) {
        // More than three characters are required, so substring(2) in drawJustified leaves at
        // least two.
        if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
            return true;
        }
        return false;
    }

    private boolean endsWithoutNewline(String line) {
        boolean canJustify = false;
        // Null or empty lines return false, so they are drawn without justification.
        if (line != null && line.length() != 0) {
            canJustify = line.charAt(line.length() - 1) != '\n';
        }
        return canJustify;
    }
}
