/*
 * Binds picture-material ad rows with adStyle 8 into the picture layout and always shows the apk
 * download view. Every enabled tap goes to AdsActionHandler.handleAdClick with a fixed value: 0
 * for the root, 18 for the download area and 1 for the apk view. These paths send no action
 * report, trace event or click-area report.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.shortvideo.R;

public class InteractiveAdsDelegate extends AbstractAdsDelegate {

    public InteractiveAdsDelegate(Context context, ImageLoadListener loadListener) {
        super(context, loadListener);
    }

    public InteractiveAdsDelegate(Context context, ImageLoadListener loadListener,
                                  PlayerControl playerManager, ImmersiveVideoAdapter mImmersiveVideoAdapter) {
        super(context, loadListener, mImmersiveVideoAdapter, playerManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_picture_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        // Needs an ad with fileFlag 1 or 2 and adStyle 8.
        return video.getAd() != null && (video.getAd().fileFlag == 1
                || video.getAd().fileFlag == 2)
                && video.getAd().adStyle == 8;
    }

    @Override
    protected boolean isRootClickEnabled() {
        return true;
    }

    @Override
    protected boolean isBottomClickEnabled() {
        return false;
    }

    @Override
    protected boolean isCoverClickEnabled() {
        return false;
    }

    @Override
    protected void onAdClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem,
                             int position) {
        openAd(videoRowItem, 0);
    }

    private void openAd(OnlineVideo videoRowItem, int behaviorValue) {
        AdsItem adsItem = videoRowItem.getAd();
        // The behavior value is passed straight through as the click value, with no reporting.
        AdsActionHandler.handleAdClick(context, behaviorValue, adsItem);
    }

    @Override
    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo video,
                                         int position,
                                         PlayControlView<? extends BasePlayControlView> playContrl) {
        // A download-area tap uses value 18.
        openAd(video, 18);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        bindMaterialAd(video.getAd());
        // The download view is made visible after binding.
        apkDownloadView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem,
                                  int position) {
       // An apk tap uses value 1.
       openAd(videoRowItem, 1);
    }
}
