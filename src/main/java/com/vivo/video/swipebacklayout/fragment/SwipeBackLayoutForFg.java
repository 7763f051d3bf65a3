/*
 * Wraps a fragment's view so that a drag starting inside an edge strip can slide it right. A down
 * event records its x position. tryCaptureView accepts a drag only from within edgeSize, and the
 * first capture marks the swipe as started. Each move updates the offset and the width fraction
 * and reports them. When the helper goes idle after a swipe, a fraction of 1 closes the page;
 * anything less reports an end. Listener lists are copied before each notification, so a listener
 * may add or remove listeners while being told.
 */
package com.vivo.video.swipebacklayout.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fragment's content and lets a drag from the left edge slide it away; released past the
 * threshold the fragment is popped (or its activity finished when it is the last one).
 * Listeners hear the start, the scroll fraction, the state and the edge size.
 */
public class SwipeBackLayoutForFg extends FrameLayout {

    /** How wide the edge that starts a drag is. */
    public enum EdgeLevel {
        /**
         * Listeners receive these as ordinals: MIN 0, MED 1, MAX 2.
         */
        MIN, MED, MAX
    }

    public enum SwipeState {
        IDLE, DRAGGING, SETTLING
    }

    public interface SwipeListener {
        void onSwipeStart();

        void onSwipeScroll(float fractionScroll);

        /**
         * The int is the drag helper's own state constant, not a SwipeState ordinal.
         */
        void onSwipeStateChanged(int state);

        void onEdgeLevelChanged(int edgeLevel);
    }

    /**
     * A {@link SwipeListener} told in coarser steps: a drag starting at the edge
     * ({@link #onSwipeBackStart}), a drag settling back without closing ({@link #onSwipeBackEnd}),
     * and a drag closing the page ({@link #onSwipeBackFinished}); the finer callbacks default to
     * doing nothing.
     */
    public interface OnSwipeListener extends SwipeListener {
        @Override
        default void onSwipeStart() {
        }

        /** The drag's progress goes to {@link #setSwipeBackFactor}. */
        @Override
        default void onSwipeScroll(float fractionScroll) {
            // An implementation that overrides only setSwipeBackFactor still receives the 0 to 1
            // drag fraction on every move.
            setSwipeBackFactor(fractionScroll);
        }

        @Override
        default void onSwipeStateChanged(int state) {
        }

        @Override
        default void onEdgeLevelChanged(int edgeLevel) {
        }

        default void setSwipeBackFactor(float factor) {
        }

        default void onSwipeBackStart(int edgeLevel) {
        }

        default void onSwipeBackEnd(int edgeLevel) {
        }

        default void onSwipeBackFinished() {
        }
    }

    /** Told of the content being dragged to the left edge side, and of a drag that closes it. */
    public interface LeftScrollListener {
        default void onLeftScroll(float fraction) {
        }

        default void onScrollToClose() {
        }
    }

    /**
     * Share of the width the release point must pass to settle closed: 432 px on a 1080 px layout.
     */
    private static final float DEFAULT_THRESHOLD = 0.4f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final List<LeftScrollListener> leftScrollListeners = new ArrayList<>();
    private Fragment fragment;
    private View content;
    private boolean enabled = true;
    private float threshold = DEFAULT_THRESHOLD;
    private int contentLeft;
    /**
     * Offset divided by width: 0 at rest and 1 when fully off screen. It is read when the swipe
     * goes idle.
     */
    private float fraction;
    private int edgeSize;
    private int edgeLevel = EdgeLevel.MED.ordinal();
    /**
     * True from the first capture until the helper next goes idle, so the start and end callbacks
     * fire once per swipe.
     */
    private boolean dragging;
    private float downX;

    public SwipeBackLayoutForFg(Context context) {
        this(context, null);
    }

    public SwipeBackLayoutForFg(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        setEdgeLevel(EdgeLevel.MED);
    }

    public void attachToFragment(Fragment fragment, View view) {
        this.fragment = fragment;
        content = view;
        // The view is not taken from any previous parent first, so it must have none or addView
        // throws.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The fragment's view went away; it stops being dragged. */
    public void notifyViewDestroyed(Fragment fragment) {
        if (this.fragment == fragment) {
            // Cancels the helper's current drag or settle only when the given fragment is the
            // attached one; any other fragment is ignored.
            dragHelper.abort();
        }
    }

    public void setEdgeLevel(EdgeLevel level) {
        // Sizes come from the screen width, not this view's width, so they hold before layout. On
        // a 1080 px screen, MAX is 540, MED 270, and MIN 20 dp, which is 60 px at density 3.
        int width = getResources().getDisplayMetrics().widthPixels;
        int size;
        switch (level) {
            case MAX:
                size = width / 2;
                break;
            case MIN:
                size = (int) (20 * getResources().getDisplayMetrics().density);
                break;
            default:
                size = width / 4;
                break;
        }
        edgeSize = size;
        edgeLevel = level.ordinal();
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onEdgeLevelChanged(level.ordinal());
        }
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void setScrollThresHold(float threshold) {
        // Values outside the open range 0 to 1 are ignored and the current threshold is kept.
        if (threshold > 0 && threshold < 1) {
            this.threshold = threshold;
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void addOnSwipeListener(OnSwipeListener listener) {
        addSwipeListener(listener);
    }

    public void removeOnSwipeListener(OnSwipeListener listener) {
        removeSwipeListener(listener);
    }

    /**
     * Adds rather than replaces: each distinct non-null listener is kept until removed.
     */
    public void setLeftScrollListener(LeftScrollListener listener) {
        if (listener != null && !leftScrollListeners.contains(listener)) {
            leftScrollListeners.add(listener);
        }
    }

    public void removeLeftScrollListener(LeftScrollListener listener) {
        leftScrollListeners.remove(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is stored before the helper sees the event, so tryCaptureView can
            // compare it with edgeSize.
            downX = ev.getX();
        }
        try {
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
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While the offset is 0 the normal layout is left alone; otherwise the dragged position
        // survives a relayout.
        if (content != null && contentLeft != 0) {
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void close() {
        // Listeners are told before the fragment is checked, so they hear of the close even when
        // it no longer has an activity.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof OnSwipeListener) {
                ((OnSwipeListener) listener).onSwipeBackFinished();
            }
        }
        for (LeftScrollListener listener : new ArrayList<>(leftScrollListeners)) {
            listener.onScrollToClose();
        }
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        FragmentManager manager = fragment.getFragmentManager();
        // Pops the top back stack entry when there is one, and otherwise finishes the activity.
        // With a count of 0, the swipe closes the whole screen.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Compares the stored down x, not the current pointer, with the edge strip. With MED
            // on a 1080 px screen, a touch starting at x 200 qualifies and one at 300 does not.
            boolean edge = child == content && downX <= edgeSize;
            // The dragging flag stops repeat start callbacks when capture is tried again before
            // the helper goes idle.
            if (edge && !dragging) {
                dragging = true;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onSwipeStart();
                    if (listener instanceof OnSwipeListener) {
                        ((OnSwipeListener) listener).onSwipeBackStart(edgeLevel);
                    }
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeStateChanged(state);
            }
            // Only the move to idle that ends a swipe started here triggers close or end handling;
            // other states only go to listeners.
            if (state != ViewDragHelper.STATE_IDLE || !dragging) {
                return;
            }
            dragging = false;
            // The fraction reaches 1 only when the settle carried the content to the full width,
            // which onViewReleased does once the threshold is passed.
            if (fraction >= 1f) {
                close();
            } else {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    if (listener instanceof OnSwipeListener) {
                        ((OnSwipeListener) listener).onSwipeBackEnd(edgeLevel);
                    }
                }
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Before layout the width is 0, so the fraction is set to 0 instead of dividing. For
            // example, left 540 on a 1080 px width gives 0.5.
            fraction = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeScroll(fraction);
            }
            for (LeftScrollListener listener : new ArrayList<>(leftScrollListeners)) {
                listener.onLeftScroll(fraction);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Velocity is ignored. At a 1080 px width and threshold 0.4, the content closes only
            // when released past 432 px; it then settles at 1080, which gives fraction 1 for the
            // idle check.
            boolean close = releasedChild.getLeft() > getWidth() * threshold;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
