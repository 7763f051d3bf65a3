/*
 * Adds a top gap to each RecyclerView item: adapter position 0 gets firstItemSpacing and every
 * other item gets spacing. For example, with spacing 8 and firstItemSpacing 16, item 0 is pushed
 * down 16 px and item 1 is pushed down 8 px.
 */
package com.vivo.video.uploader.ugcuploader.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//行间距
    private int firstItemSpacing;

    public SpacingItemDecoration(int spacing, int firstItemSpacing) {
        this.spacing = spacing;
        this.firstItemSpacing = firstItemSpacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == 0) {
            outRect.top = firstItemSpacing;
        } else {
            outRect.top = spacing;
        }
    }
}
