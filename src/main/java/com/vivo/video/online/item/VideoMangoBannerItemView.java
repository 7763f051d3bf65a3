/*
 * Banner item whose only own behavior is choosing its layout resource for BaseVideoItemView; both
 * constructors pass straight through to the matching base constructors.
 */
package com.vivo.video.online.item;

import android.content.Context;

import com.vivo.video.online.R;
import com.vivo.video.online.model.ListenerBroadcaster;

public class VideoMangoBannerItemView extends BaseVideoItemView {

    public VideoMangoBannerItemView(Context context) {
        super(context);
    }

    public VideoMangoBannerItemView(Context context, ListenerBroadcaster lb) {
        super(context, lb);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_banner_mango_item_layout;
    }

}
