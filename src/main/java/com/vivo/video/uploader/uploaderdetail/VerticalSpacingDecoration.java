/*
 * Gives each list item the same top and bottom gap. The one exception is layout mode 1, where the
 * item at adapter position 0 gets no top gap.
 */
package com.vivo.video.uploader.uploaderdetail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int layoutMode;

    public VerticalSpacingDecoration(int spacing, int layoutMode) {
        this.spacing = spacing;
        this.layoutMode = layoutMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 布局模式为1时，第一个item不留上间距
        if (parent.getChildAdapterPosition(view) == 0 && layoutMode == 1) {
            outRect.top = 0;
            outRect.bottom = spacing;
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }

    }
}
