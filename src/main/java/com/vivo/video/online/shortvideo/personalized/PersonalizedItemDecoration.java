/*
 * Sets vertical spacing for the personalized topic list by adapter position. Position 0 gets no
 * offset and position 1 only a bottom margin. Every later item gets the personalized item margin
 * above and below, so two adjacent later items end up twice that margin apart.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.shortvideo.R;

/**
 * 个性化专题内容分割条
 */
public class PersonalizedItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (RecyclerView.NO_POSITION, -1) falls through to the last
        // branch and gets both margins.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = 0;
            outRect.bottom = 0;
        } else if (position == 1) {
            outRect.top = 0;
            outRect.bottom = ResourceUtils.getDimensionPixelSize(R.dimen.personalized_item_margin);
        } else {
            outRect.top = ResourceUtils.getDimensionPixelSize(R.dimen.personalized_item_margin);
            outRect.bottom = ResourceUtils.getDimensionPixelSize(R.dimen.personalized_item_margin);
        }
    }
}
