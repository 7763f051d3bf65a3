/*
 * A frame layout with a hidden foot TextView at its right edge, laid over the first other child,
 * which is the wrapped list. onInterceptTouchEvent watches for a leftward drag while that list
 * cannot scroll further right, and then claims the gesture. onTouchEvent moves the foot and the
 * list with the drag through applyPull. On lift or cancel, releasePull animates both back, and
 * onRefresh fires only for a lift pulled at least the trigger distance. The pulling flag and the
 * down point are shared by the two touch methods.
 */
package com.vivo.browser.ui.widget.horizontalmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a horizontal list. Dragging left past the list's end pulls out a "more" foot at the right
 * edge; releasing it far enough calls the refresh listener, and the foot slides back over the
 * more-view duration.
 */
public class HorizontalLoadMoreView extends FrameLayout {
    public interface OnRefreshListener {

        void onRefresh();
    }

    /**
     * Converted to pixels in the constructor; at a density of 3 this is 144 px. That value is both
     * the pull needed to refresh and the foot's width.
     */
    private static final float TRIGGER_DP = 48f;

    private final TextView footView;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private long moreViewDuration = 200L;
    private float downX;
    private float downY;
    private boolean pulling;
    /**
     * The latest pull in pixels, kept so the release can compare it with the trigger; it is reset
     * to 0 on release.
     */
    private float pullDistance;

    public HorizontalLoadMoreView(Context context) {
        this(context, null);
    }

    public HorizontalLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
        // The foot is added here, before any inflated children, which is why getContentView skips
        // it instead of taking index 0.
        footView = new TextView(context);
        footView.setText("More");
        footView.setGravity(Gravity.CENTER);
        footView.setTextColor(Color.DKGRAY);
        footView.setVisibility(View.GONE);
        // The foot is exactly as wide as the trigger distance, fills the height and is pinned to
        // the end edge.
        LayoutParams lp = new LayoutParams((int) triggerDistance, LayoutParams.MATCH_PARENT, Gravity.END);
        addView(footView, lp);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setFootViewBgColor(int color) {
        footView.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        footView.setTextColor(color);
    }

    public void setMoreViewDuration(long duration) {
        this.moreViewDuration = duration;
    }

    /**
     * True when the wrapped list cannot scroll any further to the right (or there is none).
     */
    public boolean isScrolledToEnd() {
        View content = getContentView();
        // canScrollHorizontally(1) asks whether the list still has content further right; when it
        // has none, a leftward drag can only pull the foot.
        return content == null || !content.canScrollHorizontally(1);
    }

    /**
     * Returns the first child that is not the foot. If there are several such children, only that
     * first one is ever moved.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A leftward drag at the list's end becomes a pull of the foot, which the pages
                // and lists around it leave alone.
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(dy) && isScrolledToEnd()) {
                    pulling = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Claiming the move sends the rest of the gesture to onTouchEvent with pulling
                    // set, and the list receives a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            // When no pull is under way, the default FrameLayout handling applies.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the original down point, so the slop already moved is counted.
                // Moving back right past that point clamps the pull to 0.
                pullDistance = Math.max(0f, downX - ev.getX());
                applyPull(pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The decision is taken before pullDistance is reset, and only a lift can trigger.
                // At a density of 3, the trigger is 144: a lift after a 150 px pull refreshes,
                // while a 100 px pull, or any cancel, only slides back.
                boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= triggerDistance;
                pulling = false;
                pullDistance = 0f;
                releasePull();
                if (trigger && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                return true;
            default:
                return true;
        }
    }

    private void applyPull(float distance) {
        // With a trigger of 144 and a 60 px pull, the foot sits at translation 84, so 60 px of it
        // shows, and the list moves 60 px left. A 200 px pull is capped at 144, which puts the
        // foot fully in view at translation 0.
        float shown = Math.min(distance, triggerDistance);
        footView.setVisibility(View.VISIBLE);
        footView.setTranslationX(triggerDistance - shown);
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(-shown);
        }
    }

    private void releasePull() {
        // The foot slides back to a translation of the trigger distance, fully past the right
        // edge, and is hidden only when that animation ends. Both animations use moreViewDuration,
        // 200 ms unless changed.
        footView.animate().translationX(triggerDistance).setDuration(moreViewDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                footView.setVisibility(View.GONE);
            }
        }).start();
        View content = getContentView();
        if (content != null) {
            content.animate().translationX(0f).setDuration(moreViewDuration).start();
        }
    }
}
