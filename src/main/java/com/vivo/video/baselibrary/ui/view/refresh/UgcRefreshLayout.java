/*
 * ViewGroup that lets the user pull its content child downward to trigger a refresh. The header,
 * content and footer (children 0 to 2) are placed at the same padded origin, with the content
 * drawn on top, so pulling the content reveals the header beneath. onInterceptTouchEvent claims a
 * gesture only when pulling is enabled, the finger has moved down past the touch slop and the
 * content cannot scroll up. onTouchEvent then moves the content with damping, capped at
 * REFRESH_DISTANCE. On release it animates the content back and, if the cap was reached, fires the
 * refresh listener after the animation and disables pulling.
 */
package com.vivo.video.baselibrary.ui.view.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 刷新Layout
 */
public class UgcRefreshLayout extends ViewGroup {
    /**
     * Maximum pull, in pixels of translation; only a release at exactly this value triggers a
     * refresh, which the clamp in onTouchEvent makes reachable.
     */
    private static final float REFRESH_DISTANCE = 200;
    private View headerView;
    private View footerView;

    private View contentView;

    private int activePointerId = -1;

    private int touchSlop = 0;
    /**
     * Drag origin, set to downY plus touchSlop so the slop itself does not move the content.
     */
    private float touchStartY = 0f;
    private float lastTouchY;

    private float downY;
    private boolean isDragging;

    private float currentPullDistance; // 当前的下拉距离

    /**
     * Gate for the whole pull gesture; false by default and set false again after each triggered
     * refresh.
     */
    private boolean canRefreshByPull;

    /**
     * All three generate overrides yield UgcRefreshLayout.LayoutParams, a MarginLayoutParams,
     * which layoutChildren casts to.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return toLayoutParams(p);
    }

    public UgcRefreshLayout(Context context) {
        this(context, null);
    }

    public UgcRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    private FingerScrollListener fingerScrollListener; //滑动监听

    public void setFingerScrollListener(FingerScrollListener fingerScrollListener) {
        this.fingerScrollListener = fingerScrollListener;
    }

    private RefreshTriggerListener refreshTriggerListener; //下拉监听

    public void setUcgLayoutRefreshListener(RefreshTriggerListener refreshTriggerListener) {
        this.refreshTriggerListener = refreshTriggerListener;
    }

    public void setCanRefreshByPull(boolean canRefreshByPull) {
        this.canRefreshByPull = canRefreshByPull;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When children exist but fewer than three, getChildAt returns null for the missing
        // indexes, and measure and layout skip those null fields.
        if (getChildCount() == 0) {
            return;
        }

        headerView = getChildAt(0);
        contentView = getChildAt(1);
        footerView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each child is measured against the full parent specs with no space used, so each may be
        // as large as this view.
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        // Each child is placed at the padding origin plus its own margins, so the three overlap
        // instead of stacking.
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();

        if (headerView != null) {
            final MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            final int left = offsetX + lp.leftMargin;
            final int top = offsetY + lp.topMargin;
            final int right = left + headerView.getMeasuredWidth();
            final int bottom = top + headerView.getMeasuredHeight();
            headerView.layout(left, top, right, bottom);
        }

        if (contentView != null) {
            final MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            final int left = offsetX + lp.leftMargin;
            final int top = offsetY + lp.topMargin;
            final int right = left + contentView.getMeasuredWidth();
            final int bottom = top + contentView.getMeasuredHeight();
            contentView.layout(left, top, right, bottom);
        }
        if (footerView != null) {
            final MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            final int left = offsetX + lp.leftMargin;
            final int top = offsetY + lp.topMargin;
            final int right = left + footerView.getMeasuredWidth();
            final int bottom = top + footerView.getMeasuredHeight();
            footerView.layout(left, top, right, bottom);
        }
        // Bringing the header and then the content to front leaves the draw order footer, header,
        // content, so the content covers the header until it is moved.
        if (headerView != null) {
            headerView.bringToFront();
        }
        if (contentView != null) {
            contentView.bringToFront();
        }
    }

    protected LayoutParams toLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }


    /**
     * 拦截下拉手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, and children receive every event.
        if (!canRefreshByPull) return false;

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isDragging = false;
                final float startY = getPointerY(ev, activePointerId);
                if (startY == -1) {
                    return false;
                }
                downY = startY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }

                final float y = getPointerY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - downY;
                // A drag starts only on a downward move larger than touchSlop while the content is
                // at its top. Example: touchSlop 16, downY 100 and y 120 set touchStartY and
                // lastTouchY to 116.
                if (yDiff > 0 && yDiff > touchSlop && !isDragging && !canChildScrollUp()) {
                    touchStartY = downY + touchSlop;
                    lastTouchY = touchStartY;
                    isDragging = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = -1;
                break;
        }

        // Returning true once dragging has begun routes the rest of the gesture to onTouchEvent.
        return isDragging;
    }


    /**
     * 监听下拉手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return at the end consumes every event, including those no case handles.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The newest pointer, at the last index, takes over; when its id differs from the
                // tracked one, the baseline is reset to its position so the content does not jump.
                final int index = MotionEventCompat.getPointerId(event, event.getPointerCount() - 1);
                if (activePointerId != index) {
                    activePointerId = index;
                    downY = getPointerY(event, activePointerId);
                    touchStartY = downY + touchSlop;
                    lastTouchY = touchStartY;
                }
                float deltaY = getPointerY(event, activePointerId) - lastTouchY;
                // Damping scales the step by 0.7 and by the fraction of content height not yet
                // pulled. Example: height 1000, translation 100 and deltaY 20 give a scale of 0.88
                // and a new translation of 100 + 20 × 0.7 × 0.88 = 112.32.
                float scale = 1 - (Math.abs(contentView.getTranslationY()) + deltaY) / (float) contentView.getMeasuredHeight();
                float translateY = contentView.getTranslationY() + deltaY * 0.7f * scale;
                lastTouchY = getPointerY(event, activePointerId);
                // Negative results are ignored, so the content never rises above its rest
                // position; positive ones are clamped to REFRESH_DISTANCE and reported as
                // progress.
                if (translateY >= 0) {
                    contentView.clearAnimation();

                    currentPullDistance = Math.min(translateY, REFRESH_DISTANCE);
                    contentView.setTranslationY(currentPullDistance);

                    if (fingerScrollListener != null) {
                        fingerScrollListener.onFingerScroll(currentPullDistance, REFRESH_DISTANCE, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                contentView.clearAnimation();
                // The content springs back over 400 ms whether or not a refresh is triggered.
                ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0).setDuration(400).start();

                // Equality holds only when some move hit the clamp at REFRESH_DISTANCE.
                if (currentPullDistance == REFRESH_DISTANCE) {
                    scheduleRefresh();
                    // Pulling stays disabled until setCanRefreshByPull(true) is called again.
                    canRefreshByPull = false;
                }

                if (fingerScrollListener != null) {
                    // The release report passes 1 as the offset, together with whether the refresh
                    // threshold was met.
                    fingerScrollListener.onFingerScroll(1, REFRESH_DISTANCE, currentPullDistance == REFRESH_DISTANCE);
                }
                currentPullDistance = 0;
                break;
        }
        return true;
    }

    /**
     * 刷新触发
     */
    private void scheduleRefresh() {
        // No listener means nothing is posted; the 400 ms delay equals the spring-back duration,
        // so the callback runs once that animation's time has passed.
        if (refreshTriggerListener == null) {
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTriggerListener.onTriggered();
            }
        }, 400);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentView != null) {
            contentView.clearAnimation();
        }
    }

    public interface FingerScrollListener {
        void onFingerScroll(float snapOffset, float maxOffset, boolean isInEnd);
    }

    public interface RefreshTriggerListener {
        void onTriggered();
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Returns -1 when the pointer id is absent from this event; onInterceptTouchEvent then
     * declines to intercept.
     */
    private float getPointerY(MotionEvent event, int activePointerId) {
        int index = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, index);
    }

    /**
     * True while the content can still scroll toward its top.
     */
    private boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(contentView, -1);
    }
}
