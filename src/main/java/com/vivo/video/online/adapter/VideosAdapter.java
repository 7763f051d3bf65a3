/*
 * Adapts a template's video list to a vlayout section, handing layout, holder creation and binding
 * to a TemplateHelper with this adapter's view type and the whole template.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.Videos;

import java.util.List;

public class VideosAdapter extends BaseTemplateAdapter<TemplateViewHolder> {
    private TemplateHelper helper = new TemplateHelper();
    final List<Videos> videos;
    private final ListenerBroadcaster listener;

    public VideosAdapter(Context context, int viewType, VideoTemplate template,
                         ListenerBroadcaster listener) {
        super(context, viewType, template);
        this.listener = listener;
        // The list reference is taken once. A null template gives a null list, and so 0 items for
        // the types that count videos.
        videos = template != null ? template.getVideos() : null;
    }

    @NonNull
    @Override
    protected LayoutHelper createLayoutHelper() {
        return helper.getLayoutHelper(viewType, template);
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public TemplateViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return helper.createViewHolder(context, viewType, listener);
    }

    public void bindHolder(@NonNull TemplateViewHolder holder, final int position) {
        helper.bindViewHolder(this, recycledPool, holder, template, position);
    }

    @Override
    public int getItemCount() {
        // Types 1001, 1003 and 1004 report one row whatever the video count, even with no videos.
        if (viewType == 1001
                || viewType == 1004
            || viewType == 1003) {
            return 1;
        }
        return videos == null ? 0 : videos.size();
    }
}
