/*
 * Binds picture-material ad rows with adStyle 2 into the picture layout. Root taps and
 * download-area taps go through openAd. For ads without app info, openAd logs and opens the ad
 * link without reporting. Otherwise it reports the ad action, runs the ad click with value 0 or 18
 * and sends a trace event with both positions. Apk taps run the ad click with value 1 and report
 * the action.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;

public class PictureAdsDelegate extends AbstractAdsDelegate {

    /**
     * Position given at construction and reported as the first trace field; if it is null,
     * String.valueOf reports the text "null".
     */
    private Integer position;

    public PictureAdsDelegate(Context context, Integer position, ImageLoadListener loadListener) {
        super(context, loadListener);
        this.position = position;
    }

    public PictureAdsDelegate(Context context, Integer position, PlayerControl playerManager,
                              ImageLoadListener loadListener, ImmersiveVideoAdapter mImmersiveVideoAdapter) {
        super(context, loadListener, mImmersiveVideoAdapter, playerManager);
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_picture_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        // Needs an ad with fileFlag 1 or 2 and adStyle 2.
        return video.getAd() != null && (video.getAd().fileFlag == 1
                || video.getAd().fileFlag == 2)
                && video.getAd().adStyle == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        bindMaterialAd(video.getAd());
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
                             final int position) {
        // A root tap passes value 0.
        openAd(videoRowItem, position, 0);
    }

    @Override
    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo video,
                                         int position,
                                         PlayControlView<? extends BasePlayControlView> playContrl) {
        // A download-area tap passes value 18.
        openAd(video, position, 18);
    }

    private void openAd(OnlineVideo videoRowItem, final int position, final int oneBql) {
        AdsItem adsItem = videoRowItem.getAd();
        // The title is used only on the link path; it comes from the materials when present,
        // otherwise null.
        String title = adsItem.materials != null ? adsItem.materials.title : null;
        // Ads without app info open their link and return before any action report or trace event
        // is sent.
        if (adsItem.appInfo == null) {
            Logger.info("ShortVideoAdsPictureVie", "App info is null.");
            AdsActionHandler.openAdLink(context, adsItem, title);
            return;
        }
        // Here the ad action is reported before the click runs, and the trace event is sent last.
        AdsActionHandler.reportAdAction(getAdActionType(1));
        AdsActionHandler.handleAdClick(context, oneBql, adsItem);
        ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                new VideoItemClickBean(
                        String.valueOf(this.position),
                        String.valueOf(position),
                        String.valueOf(1),
                        ReportHelper.getReportId(videoRowItem)));
    }

    @Override
    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo videoRowItem,
                                  int position) {
        AdsItem adsItem = videoRowItem.getAd();
        // An apk tap runs the ad click with value 1 and reports the action, with no trace event.
        AdsActionHandler.handleAdClick(context, 1,
                adsItem);
        AdsActionHandler.reportAdAction(getAdActionType(1));
    }
}
