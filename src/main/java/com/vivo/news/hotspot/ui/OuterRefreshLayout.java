/*
 * A FrameLayout that lets registered PullRefreshController handlers take over touch gestures from
 * its children. On each intercept check it asks the handlers in the order they were added and
 * keeps the first one that claims the event. Once intercepted, later events reach onTouchEvent and
 * go to that handler, falling back to the FrameLayout when it declines.
 */
package com.vivo.news.hotspot.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.browser.feeds.ui.widget.PullRefreshController;

import java.util.ArrayList;
import java.util.List;

public class OuterRefreshLayout extends FrameLayout {

    private List<PullRefreshController> touchHandlers;
    private PullRefreshController activeHandler;

    public OuterRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public OuterRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchHandlers = new ArrayList<>();
    }

    public void addTouchHandler(PullRefreshController handler) {
        touchHandlers.add(handler);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Cleared first so a handler chosen for an earlier gesture never receives events it did
        // not claim.
        activeHandler = null;
        for (PullRefreshController handler : touchHandlers) {
            if (handler.shouldInterceptTouch(ev)) {
                activeHandler = handler;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activeHandler != null && activeHandler.handleTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
