/*
 * Lets a frame layout take over a horizontal drag to the left from its children and report it.
 * onInterceptTouchEvent records the down point and sets dragging once a move goes far enough left,
 * more sideways than vertical, while the switch is on. onTouchEvent then turns each move into a
 * pixel distance and a percentage of the width for the listener. The down point and the dragging
 * flag are shared by both methods.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Reports horizontal drags to the left, as the dragged distance and its share of the width.
 */
public class LeftScrollFrameLayout extends FrameLayout {
    public interface ScrollListener {
        /** percent[0]: dragged pixels, percent[1]: per cent of the width. */
        void onLeftScrolled(int[] percent);
    }

    private ScrollListener scrollListener;
    private boolean leftScrollEnabled = true;
    private float downX;
    private float downY;
    /**
     * True from the move that passes the threshold until the next up, cancel or down, or until the
     * switch is turned off.
     */
    private boolean dragging;

    public LeftScrollFrameLayout(Context context) {
        super(context);
    }

    public LeftScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Drops the listener if it is the one set. */
    public void removeScrollListener(ScrollListener listener) {
        if (scrollListener == listener) {
            scrollListener = null;
        }
    }

    /** While off, left drags are left to the children. */
    public void setLeftScrollSwitch(boolean enabled) {
        this.leftScrollEnabled = enabled;
        if (!enabled) {
            dragging = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                float dy = Math.abs(ev.getY() - downY);
                // dx is positive only when the finger has moved left, so a rightward drag never
                // qualifies. With a slop of 16, going from x 300 to 280 with 5 px of vertical
                // movement gives dx 20, which is above 16 and above 5, so the drag starts.
                if (leftScrollEnabled && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > dy) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the gesture's later events come to this layout's onTouchEvent
        // instead of the child under the finger.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no child claimed the down, later events skip onInterceptTouchEvent and come straight
        // here, so it is called by hand to detect the drag.
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging && scrollListener != null) {
            // Measured from the down point, so the slop distance is included. With a width of 1080
            // and a finger 270 px left of the down point, the listener gets {270, 25}. Moving back
            // right past the down point gives 0, and integer division rounds the percentage down.
            int distance = (int) Math.max(0, downX - ev.getX());
            // A width of at least 1 keeps the division valid before the layout has been measured.
            int width = Math.max(1, getWidth());
            scrollListener.onLeftScrolled(new int[]{distance, distance * 100 / width});
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        // Always claiming the event keeps the later moves of the gesture arriving here.
        return true;
    }
}
