/*
 * Popup-ad variant of the video ad delegate. It keeps the parent's layout, binding and player
 * logic but replaces opening the detail view with a direct ad click. Every path that would push a
 * detail fragment instead passes the ad to AdsActionHandler with value 0.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;

public class AdsVideoSimpleDelegate extends AdsVideoDelegate {

    public AdsVideoSimpleDelegate(Context context, int position,  PlayerControl
        playerManager, ImageLoadListener loadListener) {
        super(context, position, playerManager, loadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims rows that AdVideoTypes classifies as popup ads.
        return AdVideoTypes.isPopupAd(item);
    }

    @Override
    public void openDetail(View view, OnlineVideo item, PlayControlView<? extends BasePlayControlView> playView) {
        AdsItem appInfo = item.getAd();
        AdsActionHandler.handleAdClick(context, 0,  appInfo);
    }

    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem,
                                  int position) {
        // Same click as the parent's apk tap with value 1, but without reporting the ad action.
        AdsItem adsItem = videoRowItem.getAd();
        AdsActionHandler.handleAdClick(context, 1,
                adsItem);
    }
}
