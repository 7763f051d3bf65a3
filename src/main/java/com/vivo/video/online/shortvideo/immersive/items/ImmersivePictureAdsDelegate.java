/*
 * Gives PictureAdsDelegate the shared immersive picture ad layout. Binding and selection stay in
 * the parent. The same layout resource is also used by the with-id, plain and simple picture
 * delegates, so changing that layout changes all four row kinds.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.PictureAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

/**
 * <p/>
 * 图片广告
 */
public class ImmersivePictureAdsDelegate extends PictureAdsDelegate {

    public ImmersivePictureAdsDelegate(Context context, Integer fromType, PlayerControl feedsPresenter
            , ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public int getLayoutId() {
        // Shared with three other picture ad delegates, so any view ids their parents look up must
        // stay in this layout.
        return R.layout.immersive_short_video_picture_ads_item;
    }
}
