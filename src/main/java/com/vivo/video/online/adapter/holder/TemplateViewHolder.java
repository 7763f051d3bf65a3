/*
 * Wraps a template row view. When the view is an OnlineItemView, it is initialised once on
 * construction and receives the adapter, pool, template and position on each bind. Any other view
 * is left untouched.
 */
package com.vivo.video.online.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.online.item.OnlineItemView;
import com.vivo.video.online.model.VideoTemplate;

public class TemplateViewHolder extends RecyclerView.ViewHolder {

    public TemplateViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof OnlineItemView) {
            ((OnlineItemView) itemView).initViews();
        }
    }

    public void bindTemplate(RecyclerView.Adapter<TemplateViewHolder> adapter,
                             RecyclerView.RecycledViewPool recycledViewPool,
                             VideoTemplate template, int position) {
        if (itemView instanceof OnlineItemView) {
            ((OnlineItemView) itemView).bindData(adapter, recycledViewPool, template, position);
        }
    }
}
