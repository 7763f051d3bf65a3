/*
 * Binds game ad entries of a small-video list to the game ads item layout. convert reports an
 * exposure for each bound game ad and treats adStyle 2 as the only active style. Style 2 gets a
 * download button when possible, a cover and tag from bindGameAdsItem, and a card click handler;
 * every other style has the button hidden and card clicks cleared. Share, first-row spacing, long
 * press and the feedback overlay are then set for every non-null game ad. No per-holder view
 * fields are kept, so the methods share only the constructor arguments and the cover options.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.GameAdsJumpHelper;
import com.vivo.video.online.ads.GameAdsReportHelper;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.GameAdDownloadUtils;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;

class SmallVideoGameAdsDelegate implements ItemViewDelegate<OnlineVideo> {
    /**
     * Covers use the 9:16 default drawable while loading and on failure, are centre-cropped, and
     * fade in.
     */
    private ImageOptions coverOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).loadingImage(R.drawable.ratio_9_16_video_default_cover).failImage(R.drawable.ratio_9_16_video_default_cover).fadeIn(true).scaleType(ImageView.ScaleType.CENTER_CROP).build();
    private Context context;
    private ImageLoadListener listener;
    private int listType;
    /**
     * May be null; every use below checks it first.
     */
    private SmallVideoTabCallback callback;

    public SmallVideoGameAdsDelegate(Context context, ImageLoadListener listener, int listType, SmallVideoTabCallback callback) {
        this.context = context;
        this.listener = listener;
        this.listType = listType;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_game_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Only entries whose getType returns 9 are bound by this delegate.
        return item.getType() == 9;
    }

    /**
     * Holders can be rebound to other entries, so listeners and visibilities are set again on
     * every call. A null game ad returns right after the cover description is cleared, leaving the
     * rest of the holder as it was.
     */
    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        View adsRootView = holder.getView(R.id.ads_root);
        final TextView videoTitle = (TextView) holder.getView(R.id.small_video_item_title);
        final ImageView videoCover = (ImageView) holder.getView(R.id.small_video_item_cover);
        final TextView adsTag = (TextView) holder.getView(R.id.small_video_ads_tag);
        final TextView adsSource = (TextView) holder.getView(R.id.small_video_ads_name);
        ImageView shareIcon = (ImageView) holder.getView(R.id.small_video_share_icon);
        FontTextUtil.setFont(videoTitle, 0.7f);
        CommonDownLoadApkView downloadView = (CommonDownLoadApkView) holder.getView(R.id.common_downloader_apk_view);
        final GameAdsItem gameAds = video.getGameAd();
        videoCover.setContentDescription(gameAds != null && gameAds.materials != null ? gameAds.materials.title : null);
        if (gameAds == null) {
            return;
        }
        // The exposure is reported on every convert call for a non-null game ad, before any style
        // check.
        GameAdsReportHelper.reportExposure(gameAds, 1);
        // Only style 2 with an AppCompatActivity context, appInfo and a download view gets a
        // presenter; no download interceptor is set on it.
        if (gameAds.adStyle == 2) {
            if (context instanceof AppCompatActivity && gameAds.appInfo != null && downloadView != null) {
                downloadView.setVisibility(View.VISIBLE);
                // Observes the visible fragment's lifecycle when there is one, and otherwise the
                // activity itself.
                LifecycleOwner lifecycleOwner = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
                if (lifecycleOwner == null) {
                    lifecycleOwner = (LifecycleOwner) context;
                }
                AdDownloadButtonPresenter downButton = new AdDownloadButtonPresenter.Builder()
                        .setLifecycleOwner(lifecycleOwner)
                        .setButtonView(downloadView)
                        .setAdReportItem(ReportHelper.buildGameAdReportItem(gameAds, 1, 2, 5))
                        .setDownloadItem(GameAdDownloadUtils.createGameDownloadTask(gameAds))
                        .build();
                downloadView.setAttachToWindowListener(new ViewCallbackWrapper(downButton));
            } else {
                downloadView.setVisibility(View.GONE);
            }
        } else {
            downloadView.setVisibility(View.GONE);
        }
        // Style 2 is bound and made clickable; every other style clears the card's listener so a
        // reused holder does not keep the previous entry's handler.
        if (gameAds.adStyle == 2) {
            bindGameAdsItem(gameAds, adsTag, adsSource, videoTitle, videoCover);
            adsRootView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (SmallVideoGameAdsDelegate.this.callback != null) {
                        SmallVideoGameAdsDelegate.this.callback.onLoadFinished();
                    }
                    String packageName = null;
                    if (gameAds.materials != null) {
                        packageName = gameAds.materials.title;
                    }
                    // Without appInfo, any click routes to linkUrl with the materials title as the
                    // extra. With appInfo, only a card click calls onAdClick and records click
                    // source 6.
                    if (gameAds.appInfo == null) {
                        RouteDispatcher.routeWithExtra(SmallVideoGameAdsDelegate.this.context, gameAds.linkUrl, packageName);
                    } else if (v.getId() == R.id.ads_root) {
                        GameAdsJumpHelper.onAdClick(SmallVideoGameAdsDelegate.this.context, 0, gameAds);
                        GameAdsJumpHelper.recordClickFrom(6);
                    }
                }
            });
        } else {
            adsRootView.setOnClickListener(null);
        }

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                SmallVideoGameAdsDelegate.this.shareGameAd(video);
            }
        });
        int offsetMarginTop = 0;
        int topMarginPadding = 0;
        // For example, listType 0 at position 0 gives the tag a 22dp top margin and the share icon
        // the first-line padding, while another listType at position 0 or 1 uses the tag margin
        // dimension with share padding 0. From position 2 on, the tag margin is 6dp and the share
        // padding is the normal dimension less 5dp.
        if (this.listType == 0) {
            offsetMarginTop = ResourceUtils.dpToPx(22.0f);
            topMarginPadding = ResourceUtils.getDimensionOffset(R.dimen.small_video_list_share_padding_top_first_line);
        } else {
            offsetMarginTop = ResourceUtils.getDimensionOffset(R.dimen.small_video_ads_tag_text_margin_top);
        }
        if (position == 0 || position == 1) {
            // The margin goes on the tag TextView itself, whose layout params must be FrameLayout
            // params for this cast.
            FrameLayout.LayoutParams adsTagLp = (FrameLayout.LayoutParams) adsTag.getLayoutParams();
            adsTagLp.setMargins(adsTagLp.leftMargin, offsetMarginTop, adsTagLp.rightMargin, adsTagLp.bottomMargin);
            shareIcon.setPadding(shareIcon.getPaddingLeft(), topMarginPadding, shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
        } else {
            FrameLayout.LayoutParams adsTagLp = (FrameLayout.LayoutParams) adsTag.getLayoutParams();
            adsTagLp.setMargins(adsTagLp.leftMargin, ResourceUtils.dpToPx(6.0f), adsTagLp.rightMargin, adsTagLp.bottomMargin);
            shareIcon.setPadding(shareIcon.getPaddingLeft(), context.getResources().getDimensionPixelOffset(R.dimen.small_video_list_share_padding_top_normal) - ResourceUtils.dpToPx(5.0f), shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
        }
        View feedbackCover = holder.getView(R.id.small_video_list_feedback_cover);
        TextView feedbackBtn = (TextView) holder.getView(R.id.small_video_list_feedback_btn);
        // Returning true consumes the long press, so no click follows it, and the position goes to
        // onPageChanged.
        adsRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SmallVideoGameAdsDelegate.this.callback != null) {
                    SmallVideoGameAdsDelegate.this.callback.onPageChanged(position);
                }
                return true;
            }
        });
        if (video.isSmallFeedbackShowing()) {
            feedbackCover.setVisibility(View.VISIBLE);
        } else {
            feedbackCover.setVisibility(View.GONE);
        }
        // Shares only when a callback exists, and notifies the callback first.
        feedbackBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SmallVideoGameAdsDelegate.this.callback != null) {
                    SmallVideoGameAdsDelegate.this.callback.onLoadFinished();
                    SmallVideoGameAdsDelegate.this.shareGameAd(video);
                }
            }
        });
        feedbackCover.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SmallVideoGameAdsDelegate.this.callback != null) {
                    SmallVideoGameAdsDelegate.this.callback.onLoadFinished();
                }
            }
        });
    }

    /**
     * Accepts fileFlag 1 or 6; any other flag is only logged, and the views keep what they showed
     * before. It sets the tag and title, then loads the first comma-separated cover URL. A null
     * materials or URL, or a URL of commas only, leaves the cover unchanged.
     */
    public void bindGameAdsItem(GameAdsItem item, TextView adsTag, TextView adsSource, TextView videoTitle, ImageView videoCover) {
        String[] urls;
        if (item.fileFlag == 1 || item.fileFlag == 6) {
            if (!StringUtils.isEmpty(item.tag)) {
                adsTag.setVisibility(View.VISIBLE);
                adsTag.setText(item.tag);
            } else {
                adsTag.setVisibility(View.GONE);
            }
            if (item.materials != null) {
                videoTitle.setText(item.materials.title);
                String videoCoverUrl = item.materials.fileUrl;
                if (videoCoverUrl != null) {
                    urls = videoCoverUrl.split(",");
                    int imageSize = urls.length;
                    if (imageSize > 0) {
                        ImageLoader.getInstance().displayImageWithListener(this.context, this.listener, urls[0], videoCover, this.coverOptions);
                        ImageLoader.getInstance().displayImageWithListener(this.context, this.listener, urls[0], videoCover, ImageOptions.ofRatio(0.5625f));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        Logger.warn("SmallVideoAdsViewDg", "Ads file flag is error: " + item.fileFlag);
    }

    /**
     * Works like the plain ad share but builds the share data from the game ad; an entry without a
     * game ad only logs an error.
     */
    private void shareGameAd(OnlineVideo video) {
        if (video.getGameAd() == null) {
            Logger.error("SmallVideoAdsViewDg", "adsItem is null , error !");
            return;
        }
        ShareData shareData = OnlineVideoHelper.createGameAdShare(video);
        shareData.shareType = 102;
        shareData.tab = 2;
        shareData.sceneType = 7;
        new SmallShareFeedbackHelper(this.context).showFeedback(shareData);
    }
}
