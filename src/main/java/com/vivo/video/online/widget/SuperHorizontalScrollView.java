/*
 * A HorizontalScrollView that, after the base class has handled a scroll change, passes the new
 * and old x and y positions to one optional listener.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SuperHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangedListener scrollListener = null;

    public SuperHorizontalScrollView(Context context) {
        super(context);
    }

    public SuperHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setScrollViewListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScroll(SuperHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
