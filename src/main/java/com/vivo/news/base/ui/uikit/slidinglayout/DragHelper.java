package com.vivo.news.base.ui.uikit.slidinglayout;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * ViewDragHelper whose settle animation can use its own interpolator. The sliding layouts drag
 * and settle their content view through it.
 */
public class DragHelper {

    /**
     * Callbacks of a drag, as ViewDragHelper defines them.
     */
    public abstract static class DragCallback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    private DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static DragHelper create(ViewGroup forParent, float sensitivity, DragCallback callback) {
        return new DragHelper(ViewDragHelper.create(forParent, sensitivity, callback));
    }

    /**
     * Replaces the scroller that settles released views with one that uses the interpolator.
     */
    public void setInterpolator(Context context, Interpolator interpolator) {
        try {
            Field scroller = ViewDragHelper.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(helper, new OverScroller(context, interpolator));
        } catch (ReflectiveOperationException e) {
            // keep the default settle interpolation
        }
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public int getTouchSlop() {
        return helper.getTouchSlop();
    }

    public View getCapturedView() {
        return helper.getCapturedView();
    }

    public void captureChildView(View childView, int activePointerId) {
        helper.captureChildView(childView, activePointerId);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public void cancel() {
        helper.cancel();
    }

    public void abort() {
        helper.abort();
    }
}
