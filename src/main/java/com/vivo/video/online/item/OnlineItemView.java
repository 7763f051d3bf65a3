/*
 * Contract for template list items: implementations find their child views in initViews, and
 * bindData then fills them from a VideoTemplate at an adapter position.
 */
package com.vivo.video.online.item;

import android.support.v7.widget.RecyclerView;

import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.VideoTemplate;

public interface OnlineItemView {

    public void initViews();
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter, RecyclerView.RecycledViewPool sharedPool,
                         VideoTemplate class_obj, int position);
}
