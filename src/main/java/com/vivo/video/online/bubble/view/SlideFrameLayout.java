/*
 * A FrameLayout that classifies a touch gesture from its down and up points and hands the swipe
 * direction to a SlideListener. onInterceptTouchEvent records the down position, and on the up
 * event it compares the horizontal and vertical distances. The listener's return value decides
 * whether the gesture is intercepted.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.video.online.bubble.callback.SlideListener;

public class SlideFrameLayout extends FrameLayout {
    /**
     * Holds the coordinates of the last ACTION_DOWN, or -1 until one arrives.
     */
    private float downX = -1;
    private float downY = -1;

    private SlideListener listener;

    public SlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public void setTouchListener(SlideListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A locked listener makes every up event intercepted before any direction is
                // checked.
                if (null != listener && listener.isLocked()) {
                    return true;
                }
                final float diffX = ev.getX() - downX;
                final float diffY = ev.getY() - downY;
                // The larger axis decides the direction, so a move of 80 right and 30 down is a
                // right swipe; a tie counts as vertical.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // A move of 50 pixels or less on the main axis falls through to the default
                    // handling, as does an up event with no listener.
                    if (Math.abs(diffX) > 50) {
                        if (diffX > 0) {
                            if (null != listener) {
                                    return listener.onSwipeRight();
                            }
                        } else {
                            if (null != listener) {
                                    return listener.onSwipeLeft();
                            }
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 50) {
                        if (diffY > 0) {
                            if (null != listener) {
                                    return listener.onSwipeDown();
                            }
                        } else {
                            if (null != listener) {
                                    return listener.onSwipeUp();
                            }
                        }
                    }
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
