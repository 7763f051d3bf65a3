/*
 * Gives every item in a RecyclerView a left inset equal to the large long-video template margin,
 * leaving the other sides as the default offsets set them.
 */
package com.vivo.video.online.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class CoverItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = (int) ResourceUtils.getDimension3(R.dimen.long_video_template_large_margin);
    }
}
