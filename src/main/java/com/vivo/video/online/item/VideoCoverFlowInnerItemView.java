/*
 * Reuses BaseVideoItemView as it is, changing only the layout returned from getLayoutResId; the
 * one-argument constructor passes a null view model.
 */
package com.vivo.video.online.item;

import android.content.Context;

import com.vivo.video.online.R;
import com.vivo.video.online.model.ListenerBroadcaster;

public class VideoCoverFlowInnerItemView extends BaseVideoItemView {

    public VideoCoverFlowInnerItemView(Context context) {
        this(context, null);
    }

    public VideoCoverFlowInnerItemView(Context context, ListenerBroadcaster viewModel) {
        super(context, viewModel);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_cover_flow_item_layout;
    }
}
