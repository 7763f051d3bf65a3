/*
 * Handles popup ads in the immersive feed. It keeps the immersive ad video layout but replaces
 * both click paths with a direct call to AdsActionHandler. Opening the detail page sends action 0
 * and ignores the passed player view. A click on the apk view sends action 1.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdVideoTypes;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;

public class ImmersiveAdsClickDelegate extends ImmersiveAdsVideoDelegate {

    public ImmersiveAdsClickDelegate(Context context, int fromType, PlayerControl feedsPresenter
            , ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims only the items that AdVideoTypes.isPopupAd accepts, which narrows the inherited
        // selection rule.
        return AdVideoTypes.isPopupAd(item);
    }

    @Override
    public void openDetail(View view, OnlineVideo item, PlayControlView<? extends BasePlayControlView> playerView) {
        AdsItem ad = item.getAd();
        // Does not open a detail page or use playerView; the ad action is handled with code 0.
        AdsActionHandler.handleAdAction(context, 0, ad);
    }

    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo item, int position) {
        AdsItem ad = item.getAd();
        // Same handler as openDetail, but with code 1, so the two clicks can be told apart.
        AdsActionHandler.handleAdAction(context, 1, ad);
    }

}
