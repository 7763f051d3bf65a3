/*
 * Delegate that claims items whose type is 5 and whose video type is 1, and returns the opera
 * immersive layout for them, leaving everything else to ShortVideoItemViewDelegate.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

/**
 * 沉浸式页面中 opera 视频的 item
 */
public class OperaVideoItem extends ShortVideoItemViewDelegate {
    public OperaVideoItem(Context context, Integer pageType, PlayerControl imsPlayer, int layoutId) {
        super(context, pageType, imsPlayer, layoutId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_native_opera_video_immersive_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 5 && video.getVideoType() == 1;
    }
}
