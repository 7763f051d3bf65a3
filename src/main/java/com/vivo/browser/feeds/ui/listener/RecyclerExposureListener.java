/*
 * Reports each adapter position of a RecyclerView the first time its item view is fully visible.
 * The check runs whenever scrolling settles to idle, or when checkExposure is called directly.
 * Positions that have been reported are kept in exposedPositions and skipped on later passes
 * through isExposable, which subclasses may override. All positions newly exposed in one pass are
 * delivered together in a single callback, in ascending order.
 */
package com.vivo.browser.feeds.ui.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.vivo.browser.utils.ViewVisibilityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RecyclerExposureListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;

    private ExposureCallback callback;

    /**
     * Nothing in this class removes entries, so a position is reported at most once for the
     * listener's lifetime, even if the data at that position changes.
     */
    private HashSet<Integer> exposedPositions = new HashSet<>();

    public RecyclerExposureListener(RecyclerView view, ExposureCallback callback) {
        this.recyclerView = view;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkExposure();
        }
    }

    public final void checkExposure() {
        if (recyclerView == null || callback == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        List<Integer> newExposures = new ArrayList<>();
        int count = adapter.getItemCount();
        // Scans every adapter position, not only the visible ones. findViewHolderForLayoutPosition
        // returns null for positions without a laid-out view, so off-screen items are skipped.
        for (int i = 0; i < count; i++) {
            if (isExposable(i)) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder != null && ViewVisibilityUtils.isViewVisible(viewHolder.itemView, 1.0f, true)) {
                    newExposures.add(i);
                    exposedPositions.add(i);
                }
            }
        }
        // A pass that finds nothing new makes no callback.
        if (newExposures.size() > 0) {
            callback.onExposed(newExposures);
        }
    }

    protected boolean isExposable(int pos) {
        return !exposedPositions.contains(pos);
    }

    public interface ExposureCallback {
        void onExposed(List<Integer> expositions);
    }
}
