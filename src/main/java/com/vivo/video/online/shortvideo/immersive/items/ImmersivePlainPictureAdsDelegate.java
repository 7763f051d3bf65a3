/*
 * Renders items through InteractiveAdsDelegate in the shared immersive picture ad layout. Binding
 * and clicks come from the parent, whose constructor takes the image listener, presenter and
 * adapter but no fromType.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.InteractiveAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

public class ImmersivePlainPictureAdsDelegate extends InteractiveAdsDelegate {


    public ImmersivePlainPictureAdsDelegate(Context context, ImageLoadListener imageLoadListener, PlayerControl feedsPresenter, ImmersiveVideoAdapter adapter) {
        super(context, imageLoadListener, feedsPresenter, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.immersive_short_video_picture_ads_item;
    }
}
