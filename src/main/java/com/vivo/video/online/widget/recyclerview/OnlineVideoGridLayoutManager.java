/*
 * A GridLayoutManager with predictive item animations turned off. Layout and focus-search
 * exceptions are logged instead of propagating.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.log.Logger;

public class OnlineVideoGridLayoutManager extends GridLayoutManager {
    public OnlineVideoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed here; any other exception from layout still
        // propagates to the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View view = null;
        try {
            view = super.onFocusSearchFailed(focused, direction, recycler, state);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return view;
    }
}
