/*
 * Splits each horizontal gap between the two columns it separates, and puts the vertical gap above
 * every row but the first.
 */
package com.vivo.video.online.aggregation.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: horizontal gaps of horizontalSpacing between columns
 * and verticalSpacing between rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item fills exactly one column, so the column follows from the adapter
        // position alone.
        int column = position % spanCount;
        // With 3 columns and 30px, columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so
        // neighbours always sum to 30 and the outer edges get none.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
