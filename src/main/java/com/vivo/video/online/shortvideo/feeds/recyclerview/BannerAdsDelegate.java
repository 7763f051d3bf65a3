/*
 * Binds picture-material ad rows with adStyle 5 or 6 into the picture layout and always shows the
 * apk download view. Root taps and download-area taps go through openAd. openAd opens the ad link
 * when the ad has no app info; otherwise it runs the app-ad click, reports the click area and
 * reports the ad action. Bottom and cover taps are disabled, and apk taps run the ad click with
 * value 1.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.shortvideo.R;

public class BannerAdsDelegate extends AbstractAdsDelegate {
    public BannerAdsDelegate(Context context,  ImageLoadListener loadListener) {
        super(context,  loadListener);
    }

    public BannerAdsDelegate(Context context, ImageLoadListener loadListener,
                             PlayerControl playerManager, ImmersiveVideoAdapter mImmersiveVideoAdapter) {
        super(context, loadListener, mImmersiveVideoAdapter, playerManager);
    }
    @Override
    public int getLayoutId() {
        return R.layout.short_video_picture_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        // Needs an ad with fileFlag 1 or 2 and adStyle 5 or 6. Example: fileFlag 2 with adStyle 6
        // matches, while adStyle 2 with the same fileFlag is claimed by the picture delegate
        // instead.
        return video.getAd() != null && (video.getAd().fileFlag == 1
                || video.getAd().fileFlag == 2)
                && (video.getAd().adStyle == 5
                || video.getAd().adStyle == 6);
    }


    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        bindMaterialAd(video.getAd());
        // The download view is made visible after binding.
        apkDownloadView.setVisibility(View.VISIBLE);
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
    protected void onAdClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem, int position) {
        // A root tap reports click area 0.
        openAd(videoRowItem,0);
    }

    /**
     * behaviorValue only selects the click-area code; the app-ad click itself always gets 0.
     */
    private void openAd(OnlineVideo videoRowItem, int behaviorValue) {
        AdsItem adsItem = videoRowItem.getAd();
        // The title is taken from the materials when present, otherwise null is passed.
        String title = adsItem.materials != null ? adsItem.materials.title : null;
        // Ads without app info only open their link; no click-area or action report is sent.
        if (adsItem.appInfo == null) {
            AdsActionHandler.openAdLink(context, adsItem, title);
            return;
        }
        AdsActionHandler.handleAppAdClick(context, 0,
                adsItem);
        AdsReportSdk.getInstance().reportClickArea(behaviorValue, JsonUtils.encode(videoRowItem.getAd()),
                AdReportUtils.createReportParams(videoRowItem.getAd()));

        AdsActionHandler.reportAdAction(getAdActionType(1));
    }

    @Override
    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo video, int position,
        PlayControlView<? extends BasePlayControlView> playContrl) {
        // A download-area tap reports click area 33.
        openAd(video, 33);
    }

    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem, int position) {
        AdsItem adsItem = videoRowItem.getAd();
        // An apk tap runs the ad click with value 1 and reports the ad action, but sends no
        // click-area report.
        AdsActionHandler.handleAdClick(context, 1,
                adsItem);
        AdsActionHandler.reportAdAction(getAdActionType(1));
    }
}
