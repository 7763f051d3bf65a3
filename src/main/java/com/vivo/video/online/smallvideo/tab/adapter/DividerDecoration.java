/*
 * Shows or hides two divider views inside each list row by whether the row's adapter position is
 * even, using the item-decoration offset callback as a per-row hook. No offsets are written to
 * outRect.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.smallvideo.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        View split = view.findViewById(R.id.small_video_split);
        View breakFeedbackDivider = view.findViewById(R.id.small_video_list_feedback_divider);
        // Rows whose layout lacks either view are left unchanged.
        if (split == null || null == breakFeedbackDivider) {
            return;
        }

        // Positions 0, 2, 4 show both views; odd positions hide them, and so does NO_POSITION,
        // because -1 % 2 is -1.
        if (position % 2 == 0) {
            split.setVisibility(View.VISIBLE);
            breakFeedbackDivider.setVisibility(View.VISIBLE);
        } else {
            split.setVisibility(View.GONE);
            breakFeedbackDivider.setVisibility(View.GONE);
        }
    }
}
