/*
 * Shares touch handling between this horizontally scrolling list and its parent. On a down event
 * it stops the parent from intercepting. On each move past the touch slop it gives a sideways drag
 * back to the parent when the list cannot scroll further that way, and gives any mostly vertical
 * drag to the parent, returning false for that event. In the browser app both edges release the
 * drag; otherwise only the start edge does.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.vivo.browser.feeds.util.AppPackageUtils;

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Rounded coordinates of the down event; every move is compared against them.
     */
    private int downX;
    private int downY;
    /**
     * The system's minimum drag distance; smaller moves change nothing.
     */
    private final int touchSlop;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        System.out.println("---》 " + canScrollHorizontally(1)+" ---》 "+canScrollHorizontally(-1));
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) (event.getX() + 0.5F);
                downY = (int) (event.getY() + 0.5F);
                // Claims the gesture at once, so a parent that scrolls vertically cannot take it
                // before the slop is reached.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) (event.getX() + 0.5F);
                int moveY = (int) (event.getY() + 0.5F);
                int deltaX = moveX - downX;
                int deltaY = moveY - downY;

                // A move of (30, 10) counts as horizontal; equal deltas count as vertical.
                boolean isH = Math.abs(deltaX) > Math.abs(deltaY);
                if (Math.abs(deltaX) > touchSlop && isH) {
                    if (AppPackageUtils.isBrowserApp()) {
                        // A finger moving left means scrolling forward; if the list is already at
                        // its end, the drag goes back to the parent.
                        if (deltaX < 0 && !canScrollHorizontally(1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        } else if (deltaX > 0 && !canScrollHorizontally(-1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    } else {
                        // Outside the browser, only a drag to the right at the start of the list
                        // is released.
                        if (deltaX > 0 && !canScrollHorizontally(-1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }

                    // Any other horizontal drag keeps the parent from intercepting.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // A mostly vertical drag beyond the slop is handed to the parent.
                if (Math.abs(deltaY) > touchSlop && !isH) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
