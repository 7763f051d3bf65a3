/*
 * Renders items through BannerAdsDelegate in the shared immersive picture ad layout. Item
 * selection, binding and click handling stay in the parent. Its constructor takes the image
 * listener first and no fromType, so the adapter calls it with that argument order.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.BannerAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

public class ImmersiveSimplePictureAdsDelegate extends BannerAdsDelegate {

    public ImmersiveSimplePictureAdsDelegate(Context context, ImageLoadListener imageLoadListener,
                                             final PlayerControl feedsPresenter,
                                             ImmersiveVideoAdapter adapter) {
        super(context, imageLoadListener, feedsPresenter, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.immersive_short_video_picture_ads_item;
    }
}
