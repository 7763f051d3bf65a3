/*
 * Lets drags pass to its first child until that child can't scroll further right and the finger
 * has moved left by a quarter of the threshold. From then on it takes the gesture and reports the
 * start. On release it reports the end only if the total leftward drag passed the full threshold.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list; pulling further left when the list is at its end tells the listener
 * (for example to open the full list).
 */
public class HorizontalSlidingLayout extends FrameLayout {

    public interface SlidingListener {
        void onSlideStart();

        void onSlideToEnd();
    }

    private final int threshold;
    private SlidingListener listener;
    private float downX;
    private boolean sliding;

    public HorizontalSlidingLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The full threshold is four touch slops, so taking over starts after about one slop of
        // leftward movement.
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setListener(SlidingListener listener) {
        this.listener = listener;
    }

    private boolean atEnd() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // canScrollHorizontally(1) is false once the content can't move further toward its end.
        // With no child, atEnd is false.
        return child != null && !child.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sliding && downX - ev.getX() > threshold / 4f && atEnd()) {
                    sliding = true;
                    if (listener != null) {
                        listener.onSlideStart();
                    }
                }
                break;
            default:
                break;
        }
        // Once sliding, returning true takes the rest of the gesture from the child, and the
        // following events go to this layout's onTouchEvent.
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && sliding) {
            sliding = false;
            // downX - x is the leftward distance since the down event. A release or cancel after a
            // short pull resets sliding without reporting the end.
            if (downX - ev.getX() > threshold && listener != null) {
                listener.onSlideToEnd();
            }
        }
        // Returning true keeps every later event of the gesture coming to this layout.
        return true;
    }
}
