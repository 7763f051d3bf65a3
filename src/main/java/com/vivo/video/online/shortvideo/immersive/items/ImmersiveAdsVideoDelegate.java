/*
 * Reuses AdsVideoDelegate unchanged except for the row layout, which it swaps for the immersive ad
 * video layout. Binding, click handling and item selection all come from the parent, and the popup
 * and double-ad delegates build on this class.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdsVideoDelegate;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

public class ImmersiveAdsVideoDelegate extends AdsVideoDelegate {

    public ImmersiveAdsVideoDelegate(Context context, int fromType, PlayerControl feedsPresenter
            , ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public int getLayoutId() {
        // Every subclass that does not override this method also inflates this layout.
        return R.layout.immersive_short_video_ads_video_item;
    }
}
