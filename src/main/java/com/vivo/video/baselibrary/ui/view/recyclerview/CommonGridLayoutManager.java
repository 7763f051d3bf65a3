package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.log.Logger;

/**
 * A grid layout that survives an adapter whose data changed without being notified (the layout
 * pass is dropped instead of crashing).
 */
public class CommonGridLayoutManager extends GridLayoutManager {

    public CommonGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("CommonGridLayoutManager", "inconsistent adapter data", e);
        }
    }
}
