/*
 * Extends link movement handling so that a tap on text outside any BaseLinkSpan is reported to an
 * AbstractClickListener. On ACTION_UP it hit-tests the touch against the view's layout. Every
 * event is then passed on to LinkMovementMethod, which still delivers clicks to the spans
 * themselves.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.vivo.news.hotspot.ui.widget.richtext.span.BaseLinkSpan;

public class RichTextMovementMethod extends LinkMovementMethod {

    private AbstractClickListener clickListener;

    public RichTextMovementMethod(AbstractClickListener listener) {
        super();
        clickListener = listener;
    }

    public void setClickListener(AbstractClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BaseLinkSpan clickableSpan = findClickableSpan(widget, buffer, event);

            if (clickableSpan == null) {
                if (clickListener != null) {
                    clickListener.onAbstractClick();
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Maps the touch to content coordinates by removing padding and adding scroll: a tap at x 120
     * with left padding 20 and scroll 0 becomes x 100. It returns null while the view has no
     * layout.
     */
    private static BaseLinkSpan findClickableSpan(TextView widget, Spanned spannable, MotionEvent event) {
        if (spannable == null) return null;

        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        if (layout == null) return null;

        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // Offsets equal to lineEnd are rejected, so a touch mapped to the line's end position does
        // not match a span there; the first span covering the offset is returned.
        if (off >= lineStart && off < lineEnd) {
            BaseLinkSpan[] spans = spannable.getSpans(off, off, BaseLinkSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
        }
        return null;
    }

    public interface AbstractClickListener {
        void onAbstractClick();
    }
}
