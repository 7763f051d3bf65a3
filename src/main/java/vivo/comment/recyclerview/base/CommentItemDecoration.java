/*
 * Item decoration that sets the vertical gaps between comment rows. The first row gets a top gap
 * of 8dp in the new style and 0 otherwise, each later row gets 12dp, and the last row and both
 * sides get an inset of 0.
 */
package vivo.comment.recyclerview.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.BaseLibraryConfig;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class CommentItemDecoration extends RecyclerView.ItemDecoration {
    int topSpacing;
    int firstTopSpacing;
    int bottomSpacing;
    int sideSpacing;

    public CommentItemDecoration() {
        topSpacing = ResourceUtils.dpToPx(12.0f);
        // The style is checked once here, so a style change later does not affect decorations that
        // already exist.
        firstTopSpacing = BaseLibraryConfig.isNewStyle()? ResourceUtils.dpToPx(8.0f):0;
        bottomSpacing = 0;
        sideSpacing = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Index of the last item; with 5 items it is 4, so the row at position 4 receives
        // bottomSpacing.
        int count = state.getItemCount() - 1;
        // A view without a layout position gives -1, which matches neither top branch, so its top
        // inset is left unset.
        int position = parent.getChildLayoutPosition(view);
        // 第一项添加间距
        if (position == 0) {
            outRect.top = firstTopSpacing;
        } else if (position > 0) {
            outRect.top = topSpacing;
        }
        // 最后一项添加底部间距
        if (position == count) {
            outRect.bottom = bottomSpacing;
        }
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
    }
}
