/*
 * Narrows the immersive ad video delegate to double ads. It keeps the immersive layout and all
 * binding from ImmersiveAdsVideoDelegate and changes only which items it accepts. The adapter
 * registers it under its own key, 102.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdVideoTypes;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;

public class ImmersiveAdsVideoFilterDelegate extends ImmersiveAdsVideoDelegate {

    public ImmersiveAdsVideoFilterDelegate(Context context, int fromType, PlayerControl feedsPresenter
            , ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Accepts an item only when AdVideoTypes.isDoubleAd returns true for it. Every other ad
        // falls through to the other delegates.
        return AdVideoTypes.isDoubleAd(item);
    }
}
