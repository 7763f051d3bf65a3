/*
 * Draws picture ads through CardAdsDelegate but inflates the shared immersive picture ad layout.
 * Its binding and its rule for which items it accepts come from CardAdsDelegate. In the adapter it
 * is registered under key 101, apart from the plain picture delegate.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.CardAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

/**
 * <p/>
 * 图片广告
 */
public class ImmersivePictureAdsWithIdDelegate extends CardAdsDelegate {

    public ImmersivePictureAdsWithIdDelegate(Context context, Integer fromType, PlayerControl feedsPresenter, ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.immersive_short_video_picture_ads_item;
    }
}
