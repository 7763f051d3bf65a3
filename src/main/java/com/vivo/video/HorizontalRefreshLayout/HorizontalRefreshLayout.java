/*
 * Drives a pull gesture on the first child that is not the refresh view. Interception watches
 * moves from the down point, and once a move passes the touch slop toward an edge the child can no
 * longer scroll past, the layout takes the gesture. Each later move shifts an offset by half the
 * finger's travel. That offset translates both the child and the refresh view, and is reported to
 * the callback with a pull ratio. The state moves from IDLE through DRAGGING and READY to LOADING
 * and back to IDLE, and setState tells the callback of each change. setHeaderView must come first,
 * since pulling and startLoadMore do nothing without a callback.
 */
package com.vivo.video.HorizontalRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.video.HorizontalRefreshLayout.callback.RefreshListener;
import com.vivo.video.HorizontalRefreshLayout.callback.RefreshViewCallback;

/**
 * Holds a horizontal list with a refresh view at its start ({@link #START}) or end ({@link #END}).
 * Pulling past the list's edge reveals the view; released past the view's width it starts a
 * refresh (start) or a load-more (end), which {@link #finishRefresh}/{@link #finishLoadMore} end.
 */
public class HorizontalRefreshLayout extends FrameLayout {

    public static final int START = 0;
    public static final int END = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Distance in pixels a move must pass before it counts as a pull.
     */
    private final int touchSlop;
    private RefreshViewCallback headerCallback;
    private View headerView;
    /**
     * START or END; END unless set, and only END allows startLoadMore.
     */
    private int position = END;
    private RefreshListener listener;
    private int state = STATE_IDLE;
    private float downX;
    private float lastX;
    /**
     * The current translation: 0 or below at END, 0 or above at START.
     */
    private float offset;
    /**
     * True from the moment a pull takes the gesture until up or cancel.
     */
    private boolean dragging;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The refresh view and the side it sits on. */
    public void setHeaderView(RefreshViewCallback callback, int position) {
        // The old refresh view is removed so that only one is present; target() skips only the
        // current one.
        if (headerView != null) {
            removeView(headerView);
        }
        this.headerCallback = callback;
        this.position = position;
        // The callback must not be null, since its view is created at once.
        headerView = callback.createView(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                position == START ? android.view.Gravity.START : android.view.Gravity.END);
        addView(headerView, lp);
        // Hidden until a pull or a load shows it; at offset 0, applyOffset keeps it just past the
        // edge.
        headerView.setVisibility(INVISIBLE);
    }

    public void setRefreshCallBack(RefreshListener listener) {
        this.listener = listener;
    }

    /** Starts loading more as if pulled (the arguments are kept for callers; both mean "now"). */
    public void startLoadMore(int from, int type) {
        // Ignored while loading, before setHeaderView, and for a START view.
        if (state == STATE_LOADING || headerCallback == null || position != END) {
            return;
        }
        startLoading();
    }

    public void finishLoadMore() {
        finishLoading();
    }

    public void finishRefresh() {
        finishLoading();
    }

    /**
     * The child treated as the scrolling list; null when the refresh view is the only child.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull(float dx) {
        View target = target();
        if (headerCallback == null || target == null || state == STATE_LOADING) {
            return false;
        }
        // At END a leftward move (negative dx) counts once the child cannot scroll further right;
        // at START a rightward move counts once it cannot scroll further left.
        return position == END ? dx < 0 && !target.canScrollHorizontally(1)
                : dx > 0 && !target.canScrollHorizontally(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undragged; downX anchors the slop test and lastX the offset
                // steps.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so slow moves add up until they
                // pass the slop.
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && canPull(dx)) {
                    dragging = true;
                    // The offset counts from here, so the slop distance already travelled does not
                    // make the view jump.
                    lastX = ev.getX();
                    headerView.setVisibility(VISIBLE);
                    setState(STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        // Returning true moves the rest of the gesture from the child to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a pull in progress, touches go to FrameLayout.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, as resistance. Example: 60 px to the left at END
                // changes offset by -30.
                offset += (ev.getX() - lastX) / 2;
                lastX = ev.getX();
                // Clamped so the pull never passes the rest point the other way.
                offset = position == END ? Math.min(0, offset) : Math.max(0, offset);
                // Example: offset -90 with a 120 px view gives ratio 0.75 and DRAGGING; at -120 or
                // beyond the ratio reaches 1 and the state is READY. A width of 0 keeps the ratio
                // at 0.
                float ratio = headerView.getWidth() == 0 ? 0 : Math.abs(offset) / headerView.getWidth();
                headerCallback.onPull(offset, ratio, headerView);
                setState(ratio >= 1f ? STATE_READY : STATE_DRAGGING);
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release while READY starts the load. Otherwise the views snap back with no
                // onFinish, since the state is not LOADING.
                if (state == STATE_READY) {
                    startLoading();
                } else {
                    finishLoading();
                }
                return true;
            default:
                return true;
        }
    }

    private void startLoading() {
        setState(STATE_LOADING);
        headerView.setVisibility(VISIBLE);
        // Holds the refresh view fully shown: the offset is one view width toward the pulled side.
        offset = position == END ? -headerView.getWidth() : headerView.getWidth();
        applyOffset();
        // The callback runs first, then the listener: END reports onLoadMore and START reports
        // onRefresh.
        headerCallback.onStart(headerView);
        if (listener != null) {
            if (position == END) {
                listener.onLoadMore();
            } else {
                listener.onRefresh();
            }
        }
    }

    /**
     * Also cancels a pull released short of READY.
     */
    private void finishLoading() {
        offset = 0;
        applyOffset();
        if (headerView != null) {
            // onFinish follows only a real load; the state is still LOADING here because setState
            // runs last.
            if (state == STATE_LOADING) {
                headerCallback.onFinish(headerView);
            }
            headerView.setVisibility(INVISIBLE);
        }
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            // Before setHeaderView no one is told, but the state still changes.
            if (headerCallback != null && headerView != null) {
                headerCallback.onStateChanged(newState, headerView);
            }
        }
    }

    private void applyOffset() {
        View target = target();
        if (target != null) {
            target.setTranslationX(offset);
        }
        if (headerView != null) {
            // Keeps the refresh view against the child's edge. Example at END with a 120 px view:
            // offset 0 puts it at +120, just past the layout's end; offset -120 puts it at 0,
            // fully shown, while the child shifts 120 px left.
            headerView.setTranslationX(position == END ? offset + headerView.getWidth() : offset - headerView.getWidth());
        }
    }
}
