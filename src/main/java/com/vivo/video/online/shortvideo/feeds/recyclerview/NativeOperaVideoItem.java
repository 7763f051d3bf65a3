/*
 * Feed item for entries with type 5 and videoType 1. It reuses the whole ShortToLongVideoItem
 * binding but swaps in its own layout, a title drawn with the entry's operate tag, hot-news style
 * turned off, and a NativeOperateDetailFragment as its detail page.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.detail.fragment.NativeOperateDetailFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

/**
 * Item for Native Opera video
 */

public class NativeOperaVideoItem extends ShortToLongVideoItem {

    /**
     * Routed through createOperaFragment, so a subclass can change the detail fragment by
     * overriding that one method.
     */
    @Override
    protected Fragment createDetailFragment(ShortVideoDetailPageItem item, Bundle extras) {
        return createOperaFragment(item, extras);
    }

    /**
     * Same videoType as the parent delegate but type 5 instead of 1, so the two delegates match
     * different entries.
     */
    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        return onlineVideo.getType() == 5
                && onlineVideo.getVideoType() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_native_opera_video_item;
    }

    public NativeOperaVideoItem(Context context, Integer fromType, PlayerControl feedsController, ImageLoadListener imageLoadListener,
                                String fromPage) {
        super(context, fromType, feedsController, imageLoadListener, fromPage);
    }

    protected ShortVideoDetailFragment createOperaFragment(ShortVideoDetailPageItem item, Bundle extras) {
        // Passes 0 as the second argument for every opera detail.
        return NativeOperateDetailFragment.newInstance(item, 0, extras);
    }

    @Override
    protected void bindTitle(TextView titleText, OnlineVideo video, int position) {
        String title = video.getTitle();
        VideoHelper.setTextWithTag(titleText, title, video.getOperateTag());
    }

    /**
     * Because this is false, the long-drama panel block in bindVideoExtras is skipped for these
     * items.
     */
    @Override
    protected boolean isHotNewsStyle() {
        return false;
    }
}
