/*
 * Lets a PullRefreshController decide touch handling for this frame layout. On intercept it takes
 * the gesture from the children when shouldInterceptTouch says so; events that then reach this
 * layout go to handleTouchEvent first and fall back to FrameLayout when it returns false. The
 * controller must be set before touch events arrive, because both overrides call it directly.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OutterRefreshLayout extends FrameLayout {

    private PullRefreshController pullDownProxy;

    public OutterRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public OutterRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutterRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullDownRefreshProxy(PullRefreshController proxy) {
        pullDownProxy = proxy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the rest of the gesture goes to this layout's onTouchEvent
        // instead of the children.
        if (pullDownProxy.shouldInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the controller does not take fall through to FrameLayout's own handling.
        if (pullDownProxy.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
