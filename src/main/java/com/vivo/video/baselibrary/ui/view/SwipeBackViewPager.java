package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside a swipe-back page: on its first page a swipe to the right is left to the page's
 * swipe-back gesture instead of being taken by the pager.
 */
public class SwipeBackViewPager extends SwipeViewPager {

    private float downX;

    public SwipeBackViewPager(Context context) {
        this(context, null);
    }

    public SwipeBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getCurrentItem() == 0 && ev.getX() > downX) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
