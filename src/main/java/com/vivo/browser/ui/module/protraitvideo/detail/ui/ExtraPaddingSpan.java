/*
 * Line-height span that moves the ascent of each line it covers by a fixed padding, up or down,
 * reusing the value computed for the first line it measures.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class ExtraPaddingSpan implements LineHeightSpan {
    private int padding;
    private boolean extendUp;

    public ExtraPaddingSpan(int padding, boolean extendUp) {
        this.padding = padding;
        this.extendUp = extendUp;
    }
    private int cachedAscent;
    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // 0 marks the cache as empty. Example: an ascent of -30 with padding 10 becomes -40 when
        // extendUp is set, or -20 otherwise, and later lines reuse that value.
        if (cachedAscent == 0) {
            cachedAscent = extendUp ?  fm.ascent - padding : fm.ascent + padding;
        }
        fm.ascent = cachedAscent;
    }
}
