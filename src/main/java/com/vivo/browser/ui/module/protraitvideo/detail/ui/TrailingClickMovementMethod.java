/*
 * A LinkMovementMethod that consumes down and up touches landing at or past the end of the text,
 * so a tap in the blank area after the last character reaches no link. Every other event or
 * position goes to the normal link handling.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TrailingClickMovementMethod extends LinkMovementMethod {
    private static TrailingClickMovementMethod sInstance = null;

    /**
     * Lazily creates one shared instance on the first call; later calls return it.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null){
            sInstance = new TrailingClickMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // LinkMovementMethod acts on links only for down and up, so other actions pass straight
        // through.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // getOffsetForHorizontal returns the text length for a touch to the right of the last
            // character on the last line. Example: for a 10-character text, such a tap gives
            // offset 10 and is consumed.
            if (off >= widget.getText().length()) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
