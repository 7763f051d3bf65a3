/*
 * Feed row for a picture-style game ad, picked when the game ad's fileFlag is 1 or 6 and its
 * adStyle is 2. Binding reuses AdDelegate and then binds the game ad materials. Playback and
 * bottom clicks are off, and only the content area reacts to clicks. A click follows the ad's link
 * when it has no app info, and otherwise opens the game through GameAdsJumpHelper and reports the
 * click.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.ads.GameAdsJumpHelper;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

public class PictureGameAdsDelegate extends AdDelegate {

    public PictureGameAdsDelegate(Context context, ImageLoadListener imageLoader) {
        super(context, imageLoader);
    }

    /**
     * The adapter and control view reach the superclass in reverse order compared with this
     * signature.
     */
    public PictureGameAdsDelegate(Context context, ImageLoadListener imageLoader, PlayerControl controlView, ImmersiveVideoAdapter adpater) {
        super(context, imageLoader, adpater, controlView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_picture_game_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getGameAd() != null && (item.getGameAd().fileFlag == 1 || item.getGameAd().fileFlag == 6)
                && item.getGameAd().adStyle == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
        super.convert(holder, onlineVideo, position);
        // Base binding runs first, then the materials of the item's game ad are bound.
        bindMaterials(onlineVideo.getGameAd());
    }

    @Override
    protected void onContentClick(View v, CommonViewHolder holder, OnlineVideo item, int position) {
        GameAdsItem gameAdsItem = item.getGameAd();
        // The title is null when the ad has no materials, and it is passed on as the route extra.
        String title = gameAdsItem.materials == null ? null : gameAdsItem.materials.title;

        if (null == gameAdsItem.appInfo) {
            RouteDispatcher.routeWithExtra(context, gameAdsItem.linkUrl, title);
        } else {
            // Only this branch sends a click report; routing by link above sends none.
            GameAdsJumpHelper.jumpToGame(context, 0, gameAdsItem);

            // 广告点击上报
            GameAdsJumpHelper.reportAdClick(getAdType(1));
        }
    }

    @Override
    protected boolean isPlayEnabled() {
        return false;
    }

    @Override
    protected boolean isBottomClickEnabled() {
        return false;
    }

    @Override
    protected boolean isContentClickEnabled() {
        return true;
    }

}
