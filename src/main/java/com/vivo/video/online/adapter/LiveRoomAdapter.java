/*
 * Adapts a template's live-room list to a vlayout section. The item count comes from that list,
 * while layout, holder creation and binding go to a TemplateHelper using this adapter's view type
 * and the whole template.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.WonderfulLiveRoomBean;

import java.util.List;

/**
 * 精彩直播 直播间 adapter
 */
public class LiveRoomAdapter extends BaseTemplateAdapter<TemplateViewHolder> {
    private TemplateHelper helper = new TemplateHelper();
    final List<WonderfulLiveRoomBean> liveRooms;
    private final ListenerBroadcaster listener;

    public LiveRoomAdapter(Context context, int viewType, VideoTemplate template,
                           ListenerBroadcaster listener) {
        super(context, viewType, template);
        this.listener = listener;
        // The list reference is taken once here, so if the template is later given a different
        // list, the count still follows this one. A null template gives 0 items.
        liveRooms = template != null ? template.getLiveRoomVOS() : null;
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
        // The holder gets the whole template and the position, not a single live room.
        helper.bindViewHolder(this, recycledPool, holder, template, position);
    }

    @Override
    public int getItemCount() {
        return liveRooms == null ? 0 : liveRooms.size();
    }
}
