/*
 * Binds ad entries of a small-video list to the ads item layout and wires up their clicks, sharing
 * and feedback overlay. convert first reports the view to the ad SDK and sets up a download button
 * for some ad styles. It then picks the binding and click behaviour from the ad's adStyle, and
 * bindAdsItem fills in the tag, ad logo or text, source, title and cover. The adsSource, adsLogo,
 * adsLayout and circleTag fields are reassigned from the holder on each convert call and then read
 * by bindAdsItem, so bindAdsItem must run after convert has set them for the same holder. shareAd
 * opens the share/feedback sheet used by both the share icon and the feedback button.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDiscoverBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;

/**
 * Implements ItemViewDelegate for OnlineVideo entries: isForViewType selects the entries it
 * handles, getLayoutId names the layout to inflate, and convert binds one entry to a holder built
 * from that layout.
 */
class SmallVideoAdsDelegate implements ItemViewDelegate<OnlineVideo> {
    /**
     * Shared by every instance: ad logos are cached in memory and on disk, drawn with a 1dp corner
     * radius and no fade-in, and replaced by default_ads_icon when loading fails.
     */
    private static final ImageOptions adsIconOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).failImage(R.drawable.default_ads_icon).cornerRadius((float) ResourceUtils.dpToPx(1.0f)).fadeIn(false).build();
    /**
     * These four fields hold views from the holder bound most recently; convert writes them and
     * bindAdsItem reads them, so they always point at whichever entry was bound last.
     */
    private TextView adsSource;
    private TextView circleTag;
    private ImageView adsLogo;
    private FrameLayout adsLayout;
    /**
     * Covers use the same 9:16 default drawable while loading and on failure; keepViewScaleType is
     * set, and bindAdsItem chooses the view's scale type just before loading with these options.
     */
    private ImageOptions coverOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).loadingImage(R.drawable.ratio_9_16_video_default_cover).failImage(R.drawable.ratio_9_16_video_default_cover).keepViewScaleType(true).fadeIn(true).build();
    private Context context;
    private ImageLoadListener listener;
    /**
     * In convert, listType 1 selects the first of the two click trace event IDs, and listType 0
     * selects the larger first-row spacing.
     */
    private int listType;
    /**
     * May be null; every use below checks it first.
     */
    private SmallVideoTabCallback callback;

    public SmallVideoAdsDelegate(Context context, ImageLoadListener listener, int listType, SmallVideoTabCallback callback) {
        this.context = context;
        this.listener = listener;
        this.listType = listType;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_ads_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Only entries whose getType returns 3 are bound by this delegate.
        return item.getType() == 3;
    }

    /**
     * Holders can be rebound to other entries, so listeners and visibilities are set again on
     * every call. The view report is issued before the ad is checked for null.
     */
    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        AdsReportSdk.getInstance().reportView(context, holder.getItemView(), JsonUtils.encode(video.getAd()), AdReportUtils.createReportParams(video.getAd()));
        View adsRootView = holder.getView(R.id.ads_root);
        final TextView videoTitle = (TextView) holder.getView(R.id.small_video_item_title);
        final ImageView videoCover = (ImageView) holder.getView(R.id.small_video_item_cover);
        View adsTagLayout = holder.getView(R.id.ll_ads_tag);
        final TextView adsTag = (TextView) holder.getView(R.id.small_video_ads_tag);
        final TextView adsSource = (TextView) holder.getView(R.id.small_video_ads_name);
        ImageView shareIcon = (ImageView) holder.getView(R.id.small_video_share_icon);
        this.adsSource = (TextView) holder.getView(R.id.ads_source);
        this.adsLogo = (ImageView) holder.getView(R.id.ads_logo);
        this.adsLayout = (FrameLayout) holder.getView(R.id.ads_lyout);
        this.circleTag = (TextView) holder.getView(R.id.circle_tag);
        FontTextUtil.setFont(videoTitle, 0.7f);
        CommonDownLoadApkView downloadView = (CommonDownLoadApkView)holder.getView(R.id.common_downloader_apk_view);
        AdsItem item = video.getAd();
        // The description is set, or cleared to null, before the early return, so a holder reused
        // for an entry without an ad does not keep the previous title.
        videoCover.setContentDescription(item != null && item.materials != null ? item.materials.title : null);
        if (item == null) {
            return;
        }
        // Styles 2 and 5 get a live download button when the context is an AppCompatActivity and
        // the ad has appInfo; otherwise the button is hidden. Style 6 only hides it, and other
        // styles leave its visibility to the switch below.
        if ((item.adStyle == 2 || item.adStyle == 5) && downloadView != null) {
            if (context instanceof AppCompatActivity && item.appInfo != null) {
                downloadView.setVisibility(View.VISIBLE);
                // The presenter observes the visible fragment's lifecycle when there is one and
                // falls back to the activity, which as an AppCompatActivity is itself a
                // LifecycleOwner.
                LifecycleOwner lifecycleOwner = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
                if (lifecycleOwner == null) {
                    lifecycleOwner = (LifecycleOwner) context;
                }
                AdDownloadButtonPresenter downButton = new AdDownloadButtonPresenter.Builder()
                        .setLifecycleOwner(lifecycleOwner)
                        .setButtonView(downloadView)
                        .setAdReportItem(ReportHelper.buildAdReportItem(item, 1, 2, 5))
                        .setInterceptor(new AdsDownloadReporter(context, item, 2))
                        .setDownloadItem(AdDownloadUtils.createDownloadTask(item)).build();
                // The presenter is not stored in a field; the view receives it through its
                // attach-to-window listener.
                downloadView.setAttachToWindowListener(new ViewCallbackWrapper(downButton));
            } else {
                downloadView.setVisibility(View.GONE);
            }
        } else {
            if (item.adStyle == 6 && downloadView != null) {
                downloadView.setVisibility(View.GONE);
            }
        }
        // Clears any listener left from a previous entry. A style matched by no case, and style 8
        // without a download view, end with no card click handler.
        adsRootView.setOnClickListener(null);
        switch (item.adStyle) {
            // In style 1 one listener serves both the card and the download button, and the
            // clicked view's ID picks the action: 0 for a card click, 1 for a button click.
            case 1: {
                bindAdsItem(item, adsTag, adsSource, videoTitle, videoCover);
                ThrottledClickListener clickListener = new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // listType 1 picks the first trace event ID and every other listType picks
                        // the second; both carry the position and adUuid.
                        if (SmallVideoAdsDelegate.this.listType == 1) {
                            ReportFacade.onTraceJumpImmediateEvent("158|001|01|051", new ReportSmallVideoDiscoverBean(position, 1, item.adUuid, 2));
                        } else {
                            ReportFacade.onTraceJumpImmediateEvent("011|004|01|051", new ReportSmallVideoDiscoverBean(position, 1, item.adUuid, 2));
                        }
                        if (v.getId() == R.id.ads_root) {
                            AdsActionHandler.onAdClick(SmallVideoAdsDelegate.this.context, 0, item);
                        } else if (v.getId() == R.id.common_downloader_apk_view) {
                            AdsActionHandler.onAdClick(SmallVideoAdsDelegate.this.context, 1, item);
                        }
                    }
                };
                adsRootView.setOnClickListener(clickListener);
                // When the download view exists, style 1 always shows it, labelled with
                // getAdButtonText, overriding any visibility set above.
                if (downloadView != null) {
                    downloadView.setVisibility(View.VISIBLE);
                    downloadView.setContent(AdDownloadUtils.getAdButtonText(item));
                    downloadView.setOnClickListener(clickListener);
                    break;
                }
                break;
            }
            // After bindAdsItem, style 2 applies the tag, source, title and cover again, but only
            // when fileFlag is 1 or 2. Here the source is written only if it is non-empty. Any
            // other flag logs and returns, skipping the share, spacing, long-press and feedback
            // setup below.
            case 2:
                bindAdsItem(item, adsTag, adsSource, videoTitle, videoCover);
                if (item.fileFlag == 1 || item.fileFlag == 2) {
                    if (!StringUtils.isEmpty(item.tag)) {
                        adsTag.setVisibility(View.VISIBLE);
                        adsTag.setText(item.tag);
                    } else {
                        adsTag.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.source)) {
                        adsSource.setText(item.source);
                    }
                    if (item.materials != null) {
                        videoTitle.setText(item.materials.title);
                        String videoCoverUrl = item.materials.fileUrl;
                        if (videoCoverUrl != null) {
                            // Only the first comma-separated URL is shown: "a.jpg,b.jpg" splits
                            // into two entries and a.jpg is loaded. A string of commas only, such
                            // as ",", splits to an empty array, which the size check skips.
                            String[] urls = videoCoverUrl.split(",");
                            int imageSize = urls.length;
                            if (imageSize > 0) {
                                ImageLoader.getInstance().displayImage(this.context, urls[0], videoCover);
                            }
                        }
                    }
                    adsRootView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (SmallVideoAdsDelegate.this.callback != null) {
                                // The callback is told first, then the click is traced, then the
                                // ad action runs.
                                SmallVideoAdsDelegate.this.callback.onLoadFinished();
                            }
                            if (SmallVideoAdsDelegate.this.listType == 1) {
                                ReportFacade.onTraceJumpImmediateEvent("158|001|01|051", new ReportSmallVideoDiscoverBean(position, 1, item.adUuid, 2));
                            } else {
                                ReportFacade.onTraceJumpImmediateEvent("011|004|01|051", new ReportSmallVideoDiscoverBean(position, 1, item.adUuid, 2));
                            }
                            // The materials title is passed as the packageName argument of
                            // openLink; it stays null when materials is missing.
                            String packageName = null;
                            if (item.materials != null) {
                                packageName = item.materials.title;
                            }
                            // Without appInfo, a click on any view opens the ad's link. With
                            // appInfo, only a click on the card itself calls onAdClick and records
                            // click source 6.
                            if (item.appInfo == null) {
                                Logger.warn("SmallVideoAdsViewDg", "App info is null.");
                                AdsActionHandler.openLink(SmallVideoAdsDelegate.this.context, item, packageName);
                                return;
                            } else if (v.getId() == R.id.ads_root) {
                                AdsActionHandler.onAdClick(SmallVideoAdsDelegate.this.context, 0, item);
                                AdsActionHandler.recordClickFrom(6);
                                return;
                            } else {
                                return;
                            }
                        }
                    });
                    break;
                }
                Logger.warn("SmallVideoAdsViewDg", "Ads file flag is error: " + item.fileFlag);
                return;
            // Styles 5 and 6 share one handler that calls onAppAdClick and also reports click area
            // 0 to the ad SDK, encoding the entry's ad again on each click.
            case 5:
            case 6:
                bindAdsItem(item, adsTag, adsSource, videoTitle, videoCover);
                adsRootView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        String packageName = null;
                        if (item.materials != null) {
                            packageName = item.materials.title;
                        }
                        if (item.appInfo == null) {
                            AdsActionHandler.openLink(SmallVideoAdsDelegate.this.context, item, packageName);
                        } else if (v.getId() == R.id.ads_root) {
                            AdsActionHandler.onAppAdClick(SmallVideoAdsDelegate.this.context, 0, item);
                            AdsReportSdk.getInstance().reportClickArea(0, JsonUtils.encode(video.getAd()), AdReportUtils.createReportParams(video.getAd()));
                            AdsActionHandler.recordClickFrom(6);
                        }
                    }
                });
                break;
            // Style 8 needs both rpkApp and quickLink to take the ad-click path; if either is
            // missing, any click opens the link. Without a download view it returns before the
            // share and feedback setup.
            case 8:
                bindAdsItem(item, adsTag, adsSource, videoTitle, videoCover);
                if (downloadView != null) {
                    downloadView.setVisibility(View.VISIBLE);
                    downloadView.setContent(AdDownloadUtils.getAdButtonText(item));
                    ThrottledClickListener clickListener = new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            String packageName = null;
                            if (item.materials != null) {
                                packageName = item.materials.title;
                            }
                            if (item.rpkApp == null || item.quickLink == null) {
                                AdsActionHandler.openLink(SmallVideoAdsDelegate.this.context, item, packageName);
                            } else if (v.getId() == R.id.ads_root) {
                                AdsActionHandler.onAdClick(SmallVideoAdsDelegate.this.context, 0, item);
                            } else if (v.getId() == R.id.common_downloader_apk_view) {
                                AdsActionHandler.onAdClick(SmallVideoAdsDelegate.this.context, 1, item);
                            }
                        }
                    };
                    adsRootView.setOnClickListener(clickListener);
                    downloadView.setOnClickListener(clickListener);
                    break;
                }
                return;
        }
        // Reached only when the switch breaks or matches no case: style 1, style 2 with fileFlag 1
        // or 2, styles 5 and 6, style 8 with a download view, and any style without a case.
        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                SmallVideoAdsDelegate.this.shareAd(video);
            }
        });
        int offsetMarginTop = 0;
        int topMarginPadding = 0;
        // For example, listType 0 at position 0 gives the tag row a 20dp top margin and the share
        // icon the first-line padding. Any other listType at position 0 or 1 uses the tag margin
        // dimension and a share padding of 0, since topMarginPadding keeps its initial value.
        if (this.listType == 0) {
            offsetMarginTop = ResourceUtils.dpToPx(20.0f);
            topMarginPadding = ResourceUtils.getDimensionOffset(R.dimen.small_video_list_share_padding_top_first_line);
        } else {
            offsetMarginTop = ResourceUtils.getDimensionOffset(R.dimen.small_video_ads_tag_text_margin_top);
        }
        if (position == 0 || position == 1) {
            FrameLayout.LayoutParams adsTagLp = (FrameLayout.LayoutParams) adsTagLayout.getLayoutParams();
            adsTagLp.setMargins(adsTagLp.leftMargin, offsetMarginTop, adsTagLp.rightMargin, adsTagLp.bottomMargin);
            shareIcon.setPadding(shareIcon.getPaddingLeft(), topMarginPadding, shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
        } else {
            // From position 2 on, the tag row takes the normal tag margin and the share icon takes
            // the normal padding less 5dp.
            FrameLayout.LayoutParams adsTagLp = (FrameLayout.LayoutParams) adsTagLayout.getLayoutParams();
            adsTagLp.setMargins(adsTagLp.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.small_video_ads_tag_text_margin_top), adsTagLp.rightMargin, adsTagLp.bottomMargin);
            shareIcon.setPadding(shareIcon.getPaddingLeft(), context.getResources().getDimensionPixelOffset(R.dimen.small_video_list_share_padding_top_normal) - ResourceUtils.dpToPx(5.0f), shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
        }
        View feedbackCover = holder.getView(R.id.small_video_list_feedback_cover);
        TextView feedbackBtn = (TextView) holder.getView(R.id.small_video_list_feedback_btn);
        // Returning true consumes the long press, so no click follows it, and the position goes to
        // onPageChanged.
        adsRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (SmallVideoAdsDelegate.this.callback != null) {
                    SmallVideoAdsDelegate.this.callback.onPageChanged(position);
                }
                return true;
            }
        });
        // Visibility is read from the entry on each bind, so the flag stored on OnlineVideo, not
        // the recycled view, decides whether the overlay shows.
        if (video.isSmallFeedbackShowing()) {
            feedbackCover.setVisibility(View.VISIBLE);
        } else {
            feedbackCover.setVisibility(View.GONE);
        }
        // The feedback button shares only when a callback exists, unlike the share icon, which
        // shares without that check.
        feedbackBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SmallVideoAdsDelegate.this.callback != null) {
                    SmallVideoAdsDelegate.this.callback.onLoadFinished();
                    SmallVideoAdsDelegate.this.shareAd(video);
                }
            }
        });
        feedbackCover.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SmallVideoAdsDelegate.this.callback != null) {
                    SmallVideoAdsDelegate.this.callback.onLoadFinished();
                }
            }
        });
    }

    /**
     * Fills the ad views for fileFlag 1 or 2; any other flag is logged, and the tag, ad-label area
     * and circle tag are hidden. It relies on convert having set adsLayout, adsLogo, adsSource and
     * circleTag. adsItem must not be null, since fileFlag is read before the inner null check.
     */
    public void bindAdsItem(AdsItem adsItem, TextView adsTag, TextView adsSource, TextView videoTitle, ImageView videoCover) {
        if (adsItem.fileFlag == 1 || adsItem.fileFlag == 2) {
            if (!StringUtils.isEmpty(adsItem.tag)) {
                adsTag.setVisibility(View.VISIBLE);
                adsTag.setText(adsItem.tag);
            } else {
                adsTag.setVisibility(View.GONE);
            }
            AdsItem item = adsItem;
            if (item != null) {
                this.adsLayout.setVisibility(View.VISIBLE);
                // A logo takes precedence over text. With adLogo the image shows and the text view
                // is hidden; with only adText the text shows; with neither, the whole label area
                // and the circle tag are hidden.
                if (!StringUtils.isEmpty(item.adLogo) || !StringUtils.isEmpty(item.adText)) {
                    if (!StringUtils.isEmpty(item.adLogo)) {
                        ImageLoader.getInstance().displayImageWithOptions(this.context, item.adLogo, this.adsLogo, adsIconOptions);
                        this.adsLogo.setVisibility(View.VISIBLE);
                        this.adsSource.setVisibility(View.GONE);
                        this.circleTag.setVisibility(View.VISIBLE);
                    } else {
                        this.adsSource.setText(item.adText);
                        this.adsLogo.setVisibility(View.GONE);
                        this.adsSource.setVisibility(View.VISIBLE);
                        this.circleTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.adsLayout.setVisibility(View.GONE);
                    this.circleTag.setVisibility(View.GONE);
                }
            }
            // The source is written whenever it is non-null, even if empty. The parameter
            // adsSource is the ad name view, not the this.adsSource field that shows adText.
            if (adsItem.source != null) {
                adsSource.setText(adsItem.source);
            }
            if (adsItem.materials != null) {
                videoTitle.setText(adsItem.materials.title);
                String videoCoverUrl = adsItem.materials.fileUrl;
                if (videoCoverUrl == null) {
                    return;
                }
                String[] urls = videoCoverUrl.split(",");
                int imageSize = urls.length;
                if (imageSize > 0) {
                    // Covers that are not taller than wide fit inside the view; taller or
                    // unparseable sizes are cropped to fill it.
                    if (isWideDimension(adsItem.materials.dimensions)) {
                        videoCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    ImageLoader.getInstance().displayImageWithListener(this.context, this.listener, urls[0], videoCover, this.coverOptions);
                    return;
                }
                return;
            }
            return;
        }
        Logger.warn("SmallVideoAdsViewDg", "Ads file flag is error: " + adsItem.fileFlag);
        this.adsLayout.setVisibility(View.GONE);
        this.circleTag.setVisibility(View.GONE);
        adsTag.setVisibility(View.GONE);
    }

    // Dimensions come as "width*height"; true when the cover is not taller than it is wide.
    private boolean isWideDimension(String dimensions) {
        // For example, "1280*720" gives width 1280 and height 720, so the result is true, while
        // "720*1280" gives false. "720*" splits to a single element, so reading size[1] throws and
        // the catch returns false, as it does for non-numeric parts.
        if (TextUtils.isEmpty(dimensions) || !dimensions.contains("*")) {
            return false;
        }
        String[] size = dimensions.split("\\*");
        int width = 0;
        int height = 0;
        try {
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        } catch (Exception e) {
            Logger.warn("SmallVideoAdsViewDg", "parse dimensions error !" + dimensions);
            return false;
        }
        if (height <= width) {
            return true;
        }
        return false;
    }

    /**
     * Builds share data for the ad with fixed share type, tab and scene values and shows the
     * share/feedback sheet; an entry without an ad only logs an error.
     */
    private void shareAd(OnlineVideo video) {
        if (video.getAd() == null) {
            Logger.error("SmallVideoAdsViewDg", "adsItem is null , error !");
            return;
        }

        ShareData shareData = OnlineVideoHelper.createAdShare(video);
        shareData.shareType = 102;
        shareData.tab = 2;
        shareData.sceneType = 7;
        new SmallShareFeedbackHelper(this.context).showFeedback(shareData);
    }
}
