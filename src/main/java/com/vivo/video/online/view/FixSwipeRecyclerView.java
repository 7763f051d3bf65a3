/*
 * Decides per touch event whether the parent may intercept, by comparing the finger's travel since
 * touch down on each axis. Every event is passed on to the normal dispatch afterwards.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal list inside a vertical one: while the user swipes sideways the parent may not take
 * the gesture.
 */
public class FixSwipeRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public FixSwipeRecyclerView(Context context) {
        super(context);
    }

    public FixSwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The parent is barred at touch down, before any move, so it cannot take the
                // gesture while its direction is still unknown.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Ties count as vertical: a finger 10 px right and 10 px down of the start lets
                // the parent intercept.
                boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                // Up, cancel and any other action release the parent, so the next gesture starts
                // unblocked.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
