/*
 * Sets the gaps of a row of collection cards. Each item gets a narrow right gap, the item at
 * adapter position 0 also gets a wide left gap, and in layout mode 0 every right gap is widened to
 * the wide value.
 */
package com.vivo.video.uploader.uploaderdetail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CollectionSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both margins are raw pixel values written straight into the Rect, with no density scaling.
     */
    private int wideMargin = 48;
    private int narrowMargin = 16;
    private int firstPosition = 0;
    private int layoutMode;

    public CollectionSpacingDecoration(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 普通
        outRect.right = narrowMargin;
        // 当前position为第一个position
        if (parent.getChildAdapterPosition(view) == firstPosition) {
            outRect.left = wideMargin;
        }
        // 布局模式为0时右侧使用较大间距
        if (layoutMode == 0) {
            outRect.right = wideMargin;
        }
    }
}
