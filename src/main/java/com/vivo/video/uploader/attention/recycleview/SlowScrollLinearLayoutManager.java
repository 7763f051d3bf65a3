/*
 * LinearLayoutManager whose smooth scrolls run at a fixed, slower speed; layout and ordinary
 * scrolling work as in the base class.
 */
package com.vivo.video.uploader.attention.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 缓慢滑动到指定位置
 */

public class SlowScrollLinearLayoutManager extends LinearLayoutManager {
    public SlowScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SlowScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel. At densityDpi 480 this is 400/480 ≈ 0.83 ms, so a
                // 960 px scroll takes about 800 ms. The stock scroller uses 25/480 per pixel, so
                // this is 16 times slower.
                return 400f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        // Each call builds a new scroller for the target position, and startSmoothScroll replaces
        // any scroll already running.
        startSmoothScroll(smoothScroller);
    }
}
