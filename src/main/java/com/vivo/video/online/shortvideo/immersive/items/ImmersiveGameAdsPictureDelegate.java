/*
 * Draws picture game ads with the immersive game picture layout. Item selection, binding and
 * clicks all come from PictureGameAdsDelegate, whose constructor receives the image listener,
 * presenter and adapter; unlike the video delegates, it takes no fromType.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.PictureGameAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

public class ImmersiveGameAdsPictureDelegate extends PictureGameAdsDelegate {
    public ImmersiveGameAdsPictureDelegate(final Context context, ImageLoadListener imageLoadListener, final PlayerControl feedsPresenter, ImmersiveVideoAdapter adapter) {
        super(context, imageLoadListener, feedsPresenter, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.immersive_short_video_picture_game_ads_item;
    }
}
