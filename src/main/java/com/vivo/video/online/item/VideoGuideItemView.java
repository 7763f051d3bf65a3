/*
 * Guide grid item whose only own behavior is supplying its layout resource to BaseVideoItemView;
 * the single-argument constructor delegates to the two-argument one with a null broadcaster.
 */
package com.vivo.video.online.item;

import android.content.Context;

import com.vivo.video.online.R;
import com.vivo.video.online.model.ListenerBroadcaster;

public class VideoGuideItemView extends BaseVideoItemView {

    public VideoGuideItemView(Context context) {
        this(context, null);
    }

    public VideoGuideItemView(Context context, ListenerBroadcaster listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_grid_guide_layout;
    }

}
