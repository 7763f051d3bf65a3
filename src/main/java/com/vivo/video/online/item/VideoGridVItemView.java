/*
 * Vertical-poster variant of the grid cell that uses its own layout. After the parent's binding it
 * overrides the side margins: for module type 2, position 0 gets a left gutter and position 2 a
 * right gutter, and other positions keep the parent's values. Every other module type clears both
 * margins.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;

public class VideoGridVItemView extends VideoGridHItemView {

    public VideoGridVItemView(Context context) {
        this(context, null);
    }

    public VideoGridVItemView(Context context, ListenerBroadcaster viewModel) {
        super(context, viewModel);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_grid_v_layout;
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool,
                         VideoTemplate template, int position) {
        super.bindData(adapter, pool, template, position);
        // Without a card in the layout, the parent's margins are left as they are.
        if (cardView == null) {
            return;
        }
        int type = template.getModuleType();
        if (type == 2 && itemLayoutParams != null) {
            // Position 1 and positions past 2 keep whatever margins the parent set.
            if (position == 0) {
                itemLayoutParams.leftMargin = horizontalMargin;
                itemLayoutParams.rightMargin = 0;
            } else if (position == 2) {
                itemLayoutParams.rightMargin = horizontalMargin;
                itemLayoutParams.leftMargin = 0;
            }
        } else {
            itemLayoutParams.leftMargin = 0;
            itemLayoutParams.rightMargin = 0;
        }
    }
}
