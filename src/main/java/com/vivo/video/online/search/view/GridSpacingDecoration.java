/*
 * Item decoration for a two-column RecyclerView grid: every item gets spacing below it, and items
 * at odd adapter positions also get spacing on their right edge.
 */
package com.vivo.video.online.search.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;


    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 2 != 0) {
            outRect.right = spacing;
        }

        outRect.bottom = spacing;
    }
}
