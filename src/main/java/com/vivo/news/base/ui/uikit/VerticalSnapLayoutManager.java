/*
 * Lays items out vertically and, through a PagerSnapHelper, snaps scrolling to one page at a time.
 * It tracks the current page and reports it to a PageChangeListener. The first attached child
 * reports the initial page once, unless childAttached was preset by setFirstPageHasSelected. After
 * that, a page is reported when scrolling goes idle on a snapped view at a different position.
 * scrollVerticallyBy scales scrolling by dragRate near the end of the list when a tail view is
 * present. smoothScrollToPosition uses a scroller with linear timing.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class VerticalSnapLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public interface PageChangeListener {
        void onPageChanged(int pos, View v);

    }

    private Context context;
    /**
     * Guards the one-time report of the first page; setFirstPageHasSelected(true) suppresses that
     * report.
     */
    private boolean childAttached;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private PageChangeListener listener;
    private int currentPosition;
    private double dragRate = 1.0;
    private boolean fling = false;
    private boolean hasTailView = false;

    VerticalSnapLayoutManager(Context context) {
        super(context);

        this.context = context;

        snapHelper = new PagerSnapHelper();
    }

    /**
     * The child-attach listener is moved from any previous RecyclerView to the new one before the
     * snap helper is attached to it.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(this);
        }
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (!childAttached) {
            childAttached = true;
            currentPosition = getPosition(view);
            listener.onPageChanged(currentPosition, view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        //nop
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only an idle state with a snapped view at a new position produces a callback; landing
        // back on the same page reports nothing.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View v = snapHelper.findSnapView(this);
            if (v != null && null != listener) {
                int p = getPosition(v);
                if (currentPosition != p) {
                    currentPosition = p;
                    listener.onPageChanged(currentPosition, v);
                }
            }
        }
        super.onScrollStateChanged(state);
    }

    void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (null == recyclerView || null == recyclerView.getAdapter()) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }
        // This is the second-to-last item. If it is not laid out, the list is far from the end and
        // scrolls normally. If its top is still below the list's top, the rate is reset to 1.0.
        View lastTwoView = findViewByPosition(recyclerView.getAdapter().getItemCount() - 2);
        if (lastTwoView == null) {
            return super.scrollVerticallyBy(dy, recycler, state);
        } else {
            if (lastTwoView.getTop() > 0) {
                resetDragRate();
                return super.scrollVerticallyBy(dy, recycler, state);
            }
        }
        View lastView = findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
        // Near the end with a tail view, a forward drag that is not a fling moves at half speed;
        // anything else moves at full speed. The chosen rate persists until it is reset.
        if (lastView != null && hasTailView) {
            if (dy > 0 && !fling) {
                setDragRate(0.5);
            } else {
                setDragRate(1.0);
            }
        }
        // Example: dy 40 at rate 0.5 asks for 20. If all 20 are consumed, 40 is returned, so the
        // caller sees the full dy as consumed; otherwise the smaller amount actually scrolled is
        // returned. The int cast truncates, so 41 becomes 20.
        int result = super.scrollVerticallyBy((int) (dragRate * dy), recycler, state);
        if (result == (int) (dragRate * dy)) {
            return dy;
        }
        return result;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(context) {
                    @Override
                    protected int calculateTimeForDeceleration(int dx) {
                        return calculateTimeForScrolling(dx);
                    }

                    @Override
                    protected void onTargetFound(View targetView,
                                                 RecyclerView.State state, Action action) {
                        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                        // The travel is the straight-line distance to the target, and the action
                        // receives the negated offsets because they describe how far the view must
                        // move.
                        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
                        final int time = calculateTimeForDeceleration(distance);
                        if (time > 0) {
                            action.update(-dx, -dy, time, mLinearInterpolator);
                        }
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. For example, 1000 px takes about 143 ms.
                        return 0.14269f;
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    public void setDragRate(double dragRate) {
        this.dragRate = dragRate;
    }

    public void setFling(boolean fling) {
        this.fling = fling;
    }

    public void setHasTailView(boolean hasTailView) {
        this.hasTailView = hasTailView;
    }

    public void resetDragRate() {
        this.dragRate = 1.0;
    }

    public void setFirstPageHasSelected(boolean hasSelected) {
        childAttached = hasSelected;
    }
}
