/*
 * A horizontal ViewPager that can ignore touches and swallows certain exceptions during dispatch.
 * With setForbidenTouch(true) it neither intercepts nor consumes touch events, so swiping between
 * pages stops while child views still get their touches.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.video.baselibrary.log.Logger;

public class CommonViewPager extends ViewPager {
    private boolean forbidenTouch;

    public CommonViewPager(@NonNull Context context) {
        super(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here keeps the pager from taking over gestures from its children while
        // touch is off.
        if (forbidenTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbidenTouch) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // IllegalArgumentException and ArrayIndexOutOfBoundsException raised while the pager
            // handles an event are logged, and the event is reported as not handled.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            Logger.printStackTrace(e);
            return false;
        }
    }

    public void setForbidenTouch(boolean forbidenTouch) {
        this.forbidenTouch = forbidenTouch;
    }
}
