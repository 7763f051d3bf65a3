/*
 * An EditText that asks its parent to stop intercepting touches as soon as a finger goes down or
 * moves, and allows interception again on lift, so enclosing scroll or swipe containers do not
 * take gestures that start inside the field. The last touch position is kept between events so
 * each move can be measured against the one before, and normal dispatch then runs.
 */
package com.vivo.news.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class NoConflictNormalEditText extends EditText {
    private float lastTouchX;
    private float lastTouchY;
    public NoConflictNormalEditText(Context context) {
        super(context);
    }

    public NoConflictNormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictNormalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float motionY = ev.getY();
        float motionX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当手指按下的时候
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 当手指在屏幕上滑动的时候
                float subY = Math.abs(motionY - lastTouchY);
                float subX = Math.abs(motionX - lastTouchX);
                // Any non-zero movement since the previous event renews the request.
                if (subY > 0 || subX > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 当手指离开的时候
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The position is updated after every action, so each move compares with the event just
        // before it.
        lastTouchX = motionX;
        lastTouchY = motionY;
        return super.dispatchTouchEvent(ev);
    }
}
