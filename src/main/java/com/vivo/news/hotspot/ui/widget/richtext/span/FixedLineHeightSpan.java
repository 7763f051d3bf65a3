/*
 * Forces each line it covers to exactly lineHeight pixels. Descent is scaled by the ratio of
 * target to natural height, and ascent is then placed lineHeight above the new descent.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 用于精准控制行高
 * **/
public class FixedLineHeightSpan implements android.text.style.LineHeightSpan{

    private final int lineHeight;

    public FixedLineHeightSpan(int lineHeight){
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {

        int height = fm.descent - fm.ascent;
        // A zero or negative height is skipped, which avoids dividing by zero.
        if(height <= 0){
            return;
        }

        // Example: ascent -30 and descent 10 give a height of 40; with lineHeight 60 the scale is
        // 1.5, so descent becomes 15 and ascent becomes -45. The top and bottom values are not
        // touched.
        float scale = (lineHeight * 1.0f) / (height);

        //实际行高 = ascent的绝对值 + descent
        fm.descent = Math.round(fm.descent * scale);
        //改变ascent的值，由这部分来实际改变行高
        fm.ascent = fm.descent - lineHeight;
    }
}
