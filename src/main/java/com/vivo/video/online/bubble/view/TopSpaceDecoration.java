/*
 * Item decoration that gives every RecyclerView item the same fixed top offset in pixels, leaving
 * the other sides as the base class sets them.
 */
package com.vivo.video.online.bubble.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    int topOffset = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topOffset;
    }

    public TopSpaceDecoration(int topOffset) {
        this.topOffset = topOffset;
    }
}
