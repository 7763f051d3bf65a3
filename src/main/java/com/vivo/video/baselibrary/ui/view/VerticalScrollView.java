/*
 * ScrollView that, when its first child is taller than itself, asks its parent not to intercept
 * touch events so it keeps scrolling gestures.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isContentOverflowing()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isContentOverflowing() {
        View childView = getChildAt(0);
        if (null != childView) {
            int vh = childView.getHeight();
            int height = getHeight();
            // E.g. a 300 pixel high view with a 500 pixel child overflows; with no child there is
            // nothing to scroll.
            return height < vh;
        }
        return false;
    }
}
