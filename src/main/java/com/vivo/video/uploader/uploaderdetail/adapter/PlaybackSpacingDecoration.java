/*
 * Splits a two-column grid with a gap between the columns. Even adapter positions get a right
 * inset and odd ones a left inset, both the same dimension, so the gap between columns is twice
 * that dimension.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.uploader.R;

public class PlaybackSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call first sets all four offsets to zero.
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position 4 gives 0 (left column, right inset) and 5 gives 1.
        // RecyclerView.NO_POSITION (-1) gives -1 in Java, falls to default and keeps the zero
        // offsets.
        int position = parent.getChildAdapterPosition(view) % 2;

        switch (position) {
            case 0:
                outRect.right = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_play_back_item_decoration_split);
                break;
            case 1:
                outRect.left = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_play_back_item_decoration_split);
                break;
            default:
                break;
        }
    }
}
