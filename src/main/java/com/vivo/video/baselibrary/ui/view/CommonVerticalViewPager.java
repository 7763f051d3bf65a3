/*
 * A vertical pager whose touch handling can be turned off with setForbiddenTouch, and which
 * recovers from exceptions thrown while dispatching. While touch is forbidden, intercept and touch
 * calls reach the pager only for events in pendingEvents; for every other event they return false,
 * so child views still receive them.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.video.baselibrary.log.Logger;

import java.util.LinkedList;
import java.util.List;

public class CommonVerticalViewPager extends VerticalViewPager {
    private boolean forbiddenTouch;
    private List<MotionEvent> pendingEvents = new LinkedList<>();

    public CommonVerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public CommonVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbiddenTouch) {
            // The lookup uses List.contains, which matches the very same MotionEvent instance in
            // the list.
            if (pendingEvents.contains(ev)) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbiddenTouch) {
            if (pendingEvents.contains(ev)) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException or ArrayIndexOutOfBoundsException from the superclass is
            // logged, and false is returned as if the event had not been handled, instead of being
            // passed up to the caller.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Logger.printStackTrace(e);
            return false;
        }
    }

    public void setForbiddenTouch(boolean forbiddenTouch) {
        this.forbiddenTouch = forbiddenTouch;
    }
}
