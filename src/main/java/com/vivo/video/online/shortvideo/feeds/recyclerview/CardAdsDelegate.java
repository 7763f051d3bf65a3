/*
 * Binds picture-material ad rows with adStyle 1 into the picture layout. Root taps and
 * download-area taps both go through openAd. openAd runs the ad click with value 0 or 18, reports
 * the ad action and sends a trace event carrying both positions. Apk, bottom and cover taps are
 * all disabled.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;

public class CardAdsDelegate extends AbstractAdsDelegate {

    /**
     * Position given at construction and reported as the first trace field; if it is null,
     * String.valueOf reports the text "null".
     */
    private Integer position;

    public CardAdsDelegate(Context context, Integer position, ImageLoadListener loadListener) {
        super(context, loadListener);
        this.position = position;
    }

    public CardAdsDelegate(Context context, Integer position, PlayerControl playerManager,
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
        // Needs an ad with fileFlag 1 or 2 and adStyle 1.
        return video.getAd() != null && (video.getAd().fileFlag == 1
                || video.getAd().fileFlag == 2)
                && video.getAd().adStyle == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        bindMaterialAd(video.getAd());
    }

    @Override
    protected boolean isApkClickEnabled() {
        return false;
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
        // A root tap passes value 0 to the ad click.
        openAd(videoRowItem, position, 0);
    }

    @Override
    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo video,
                                         int position,
                                         PlayControlView<? extends BasePlayControlView> playContrl) {
        // A download-area tap passes value 18.
        openAd(video, position, 18);
    }

    /**
     * Unlike the picture delegate, this does not check for app info: every tap runs handleAdClick
     * and then sends both reports.
     */
    private void openAd(OnlineVideo videoRowItem, final int position, final int oneBql) {
        AdsActionHandler.handleAdClick(context,
                oneBql, videoRowItem.getAd());
        AdsActionHandler.reportAdAction(getAdActionType(1));
        ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                new VideoItemClickBean(
                        String.valueOf(this.position),
                        String.valueOf(position),
                        String.valueOf(1),
                        ReportHelper.getReportId(videoRowItem)));
    }
}
