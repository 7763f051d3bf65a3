/*
 * Narrows the immersive game ad video delegate to items that AdTypeChecker.isGameAdStyle2 accepts.
 * The layout and binding come from ImmersiveGameAdsVideoDelegate. This is the game video delegate
 * the adapter registers, under key 115.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdTypeChecker;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;

public class ImmersiveGameAdsVideoFilterDelegate extends ImmersiveGameAdsVideoDelegate {

    public ImmersiveGameAdsVideoFilterDelegate(Context context, int fromType, PlayerControl feedsPresenter, ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // The parent's selection rule is replaced, not combined with this one: only this check
        // decides.
        return AdTypeChecker.isGameAdStyle2(item);
    }


}
