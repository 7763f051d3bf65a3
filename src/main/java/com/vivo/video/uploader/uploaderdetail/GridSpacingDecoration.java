/*
 * Computes per-cell gaps for a grid in which every third item ends a row. The adapter position is
 * made 1-based, so the last cell of each row gets no right gap. Every cell gets a bottom gap, and
 * style 2 adds a top inset to the first cells.
 */
package com.vivo.video.uploader.uploaderdetail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.uploader.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;
    private int style;

    public GridSpacingDecoration(int itemSpacing, int style) {
        this.itemSpacing = itemSpacing;
        this.style = style;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        /* 部分宿主应用下Item间距与其他不同 */
        if (HostApp.isKaixinkan() || HostApp.isNews()) {
            // In the kaixinkan and news hosts, the spacing given to the constructor is replaced by
            // a dimension resource, and the field keeps that value for all later calls.
            itemSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_small_video_item_decoration);
        }

        int position = parent.getChildAdapterPosition(view);
        // Adapter positions 0, 1 and 2 become 1, 2 and 3, so the third cell gives 3 % 3 == 0 and
        // gets no right gap.
        position++;
        if (position % 3 != 0) {
            outRect.right = itemSpacing;
        }
        // 样式为2时，第一行与顶部的间距加大
        if (position / 4 == 0 && style == 2) {
            outRect.top = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_detail_small_video_recycle_padding_top);
        }
        outRect.bottom = itemSpacing;
    }

}
