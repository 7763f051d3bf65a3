/*
 * Spaces a two-column RecyclerView grid. Each item's column is taken from the parity of its
 * adapter position, its inner side gets half the spacing, and every item gets the full spacing
 * below it.
 */
package com.vivo.video.online.search.delegate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 20, an even position gets right 10 and the odd item beside it gets left 10,
        // giving a gap of 20 between the columns. A position of -1 gives -1 here, matches neither
        // case, and gets only the bottom offset.
        switch (position % 2) { // left 0 right 1
            case 0:
                outRect.right = spacing / 2;
                break;
            case 1:
                outRect.left = spacing / 2;
                break;
        }
        outRect.bottom = spacing;
    }
}
