/*
 * Wraps an activity's whole content so that a ViewDragHelper can drag it rightward from the left
 * edge. attachToActivity moves the decor view's first child into this layout, and touches then go
 * to the helper. The helper's callback records the left offset for onLayout. On release, the
 * content settles either at the full width, which finishes the activity without a transition, or
 * back at 0.
 */
package com.vivo.video.swipebacklayout.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets a drag from the left edge slide it away; dragged past the
 * threshold (scaled by the swipe-back factor) the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Share of the width the release point must pass. On a 1080 px layout with factor 1, the
     * content must be released more than 324 px from the left to close.
     */
    private static final float DEFAULT_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private float swipeBackFactor = 1f;
    private int contentLeft;
    /** Set once a drag has slid the content fully away and finished the activity. */
    public boolean swipeFinished;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // There is nothing to move when the decor has no child or this layout is already
        // installed, so a repeated attach does nothing.
        if (decorChild == null || decorChild == this) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = decorChild;
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public boolean isGestureEnabled() {
        return enabled;
    }

    /** How far the drag must go, as a share of the threshold: above 1 further, below 1 less. */
    public void setSwipeBackFactor(float factor) {
        // Zero or negative factors fall back to 1, so the close distance cannot shrink to 0 or
        // below.
        swipeBackFactor = factor <= 0 ? 1f : factor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            // Any RuntimeException from the drag helper is swallowed, and the event then goes on
            // to the children.
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Consumes every event while enabled, so the helper receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            // Re-applies the drag offset; otherwise super.onLayout would put the content back at
            // its normal position on any relayout during a drag.
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between 0 and the layout width, so it slides right but never left
            // of where it started.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Fires once the settle reaches the full width. The isFinishing check stops later
            // position updates from finishing the activity twice.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                swipeFinished = true;
                if (activity instanceof BaseSwipeBackActivity) {
                    ((BaseSwipeBackActivity) activity).onPageClosed();
                }
                activity.finish();
                // Zero animations suppress the window transition, because the content has already
                // slid off screen.
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Velocity is ignored; only the release position counts, compared against width × 0.3
            // × factor.
            boolean close = releasedChild.getLeft() > getWidth() * DEFAULT_THRESHOLD * swipeBackFactor;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
