/*
 * Base for the DelegateAdapter sub-adapters built per template: every item reports the single view
 * type given at construction, and vlayout gets its LayoutHelper from the subclass's
 * createLayoutHelper through onCreateLayoutHelper. The recycled pool is optional and set after
 * construction.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.VideoTemplate;

public abstract class BaseTemplateAdapter<VH extends TemplateViewHolder> extends DelegateAdapter.Adapter<VH> {

    /**
     * Returned by getItemViewType for every position, so one instance reports a single view type.
     */
    final int viewType;
    protected RecyclerView.RecycledViewPool recycledPool;
    VideoTemplate template;
    Context context;

    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        this.recycledPool = recycledPool;
    }

    public BaseTemplateAdapter(Context context, int viewType, VideoTemplate template) {
        this.context = context;
        this.viewType = viewType;
        this.template = template;
    }

    @NonNull
    protected abstract LayoutHelper createLayoutHelper();

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    public VideoTemplate getTemplate() {
        return template;
    }

    public int getViewType(){
        return viewType;
    }
}
