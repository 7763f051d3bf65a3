/*
 * A RecyclerView adapter for the screen-lock feed that maps each OnlineVideo to a row delegate:
 * one provider for ordinary video rows plus six ad delegates, each registered under its own
 * numeric view-type key. The from value and the image-load listener go to every delegate, and the
 * shared PlayerControl goes to those that play video.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdsVideoDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdsVideoTypeCDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.BannerAdsDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.CardAdsDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.PictureAdsDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.VideoAdsDetailDelegate;
import com.vivo.video.online.storage.OnlineVideo;

public class ScreenLockAdapter extends CommonExposeAdapter<OnlineVideo> {
    public ScreenLockAdapter(Context context, PlayerControl playerControl, int from,
                             ImageLoadListener imageLoadListener) {
        super(context);
        // This delegate is added without a key; ScreenLockItemProvider itself accepts only items
        // whose video type is 1.
        addItemViewDelegate(new ScreenLockItemProvider(context, from, playerControl, imageLoadListener));
        //广告
        addItemViewDelegate(100,
                new AdsVideoDelegate(context, from, playerControl, imageLoadListener));
        //广告 TypeC
        addItemViewDelegate(102,
                new AdsVideoTypeCDelegate(context, from, playerControl, imageLoadListener));
        // The card, picture and banner ad delegates get no PlayerControl; only the video-capable
        // delegates do.
        addItemViewDelegate(101,
                new CardAdsDelegate(context, from, imageLoadListener));
        //单图广告
        addItemViewDelegate(103,
                new PictureAdsDelegate(context, from, imageLoadListener));
        addItemViewDelegate(106,
                new VideoAdsDetailDelegate(context, from, playerControl, imageLoadListener));
        //轮播导图
        addItemViewDelegate(107,
                new BannerAdsDelegate(context, imageLoadListener));
    }
}
