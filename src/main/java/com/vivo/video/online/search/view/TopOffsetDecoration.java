/*
 * Item decoration that shifts only the item at adapter position 1 upward by a fixed offset.
 */
package com.vivo.video.online.search.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public TopOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // A negative top inset pulls the item up over the one above it: offset 20 gives
        // outRect.top -20.
        if (position == 1) {
            outRect.top = -offset;
        }
    }
}
