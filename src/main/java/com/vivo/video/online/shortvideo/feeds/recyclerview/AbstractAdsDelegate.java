/*
 * Base ItemViewDelegate for ad rows in a video feed. It binds one OnlineVideo's AdsItem into a
 * recycled row. Each convert reports the ad exposure first. It then looks up the row's views into
 * instance fields, sets up the optional seamless cover views and the download button according to
 * ad style, and wires clicks to protected hooks. Subclasses pick view ids and which clicks are
 * wired through small getters, and fill text and images with bindImageAd or bindMaterialAd, which
 * read the fields convert just set. A non-null immersive adapter switches exposure reporting and
 * the download action type to their immersive variants.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.imageloader.ImageOptions.ImageOptionsBuilder;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.immersive.model.ImmersiveAdsReportBean;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

/**
 * adapter 广告的控制器
 */

public abstract class AbstractAdsDelegate implements ItemViewDelegate<OnlineVideo> {

    /**
     * Convert reassigns these on every bind, so they hold the views of the most recently bound
     * holder. bindImageAd and bindMaterialAd read them, so those calls are only valid after
     * convert has run for the same holder.
     */
    TextView tagView;
    ImageView coverView;
    View bottomView;
    TextView titleView;
    ImageView shareIcon;

    /**
     * Created when the delegate is constructed, so it is tied to the looper of the constructing
     * thread.
     */
    public Handler handler = new Handler();
    protected Context context;
    protected ImageLoadListener imageLoader;
    private TextView sourceView;
    private ImageView logoView;
    private TextView circleTagView;
    private LinearLayout urlLayout;
    private LinearLayout downloadLayout;
    private CircleImageView downloadLogoView;
    private TextView downloadAppNameView;
    private TextView downloadSourceView;
    private TextView downloadDotView;
    private TextView downloadTagView;
    /**
     * Options for the advertiser logo in the URL layout: memory and disk caching, a fallback image
     * on error, a 1dp corner radius and no circle crop.
     */
    private static final ImageOptions DEFAULT_AD_OPTIONS = new ImageOptionsBuilder()
            .memoryCache(true).diskCache(true).errorImage(R.drawable.default_ads_icon)
            .cornerRadius((float) ResourceUtils.dpToPx(1.0F)).circleCrop(false).build();

    /**
     * Circle-cropped options with a placeholder and an error image. They are used for the app icon
     * in the download layout.
     */
    private ImageOptions userIconOptions = new ImageOptionsBuilder()
            .memoryCache(true).diskCache(true).placeholder(R.drawable.online_video_default_user_icon)
            .errorImage(R.drawable.online_video_default_user_icon).circleCrop(true).build();
    /**
     * Reassigned on each convert. It is null when the row's layout has no download button.
     */
    protected CommonDownLoadApkView apkDownloadView;
    /**
     * When this is non-null, exposure goes to the immersive trace event, and getAdActionType
     * returns 12 or 13 instead of 3 or 4.
     */
    protected ImmersiveVideoAdapter immersiveController;
    /**
     * May be null. Every use checks it first.
     */
    protected PlayerControl itemActionListener;
    private View seamlessCoverView;
    private View seamlessBottomCoverView;

    /**
     * Leaves immersiveController and itemActionListener null, so this delegate reports through
     * AdsReportSdk and seamless-cover clicks do nothing.
     */
    public AbstractAdsDelegate(Context context, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Use this form in the immersive list. A non-null controller changes how the ad is reported
     * and which action type is built.
     */
    public AbstractAdsDelegate(Context context, ImageLoadListener imageLoader, ImmersiveVideoAdapter controller, PlayerControl listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.immersiveController = controller;
        this.itemActionListener = listener;
    }

    /**
     * Subclasses must call this before their own binding, because it fills the view fields and
     * reports exposure. Exposure is reported on every bind, including rebinds of the same item.
     */
    @CallSuper
    @Override
    public void convert(final CommonViewHolder holder, final OnlineVideo item, final int position) {
        // 广告曝光埋点
        reportAdsEvent(context, holder.getItemView(), item.getAd());

        // These ids come from overridable getters, so a subclass layout can use its own ids for
        // these five views. The remaining views below use fixed ids.
        tagView = (TextView) holder.getView(getTagViewId());
        coverView = (ImageView) holder.getView(getCoverViewId());
        bottomView = holder.getView(getBottomViewId());
        titleView = (TextView) holder.getView(getTitleViewId());
        shareIcon = (ImageView) holder.getView(getShareIconId());
        // Sets the accessibility label for the share icon. getShareIconId must therefore resolve
        // to a view that exists, because this line uses the result without a null check.
        shareIcon.setContentDescription(context.getResources().getString(R.string.talk_back_copy_url_and_negative));
        sourceView = (TextView) holder.getView(R.id.ads_source);
        circleTagView = (TextView) holder.getView(R.id.circle_tag);
        logoView = (ImageView) holder.getView(R.id.ads_logo);
        urlLayout = (LinearLayout) holder.getView(R.id.ads_url_layout);
        downloadLayout = (LinearLayout) holder.getView(R.id.ads_download_layout);
        downloadLogoView = (CircleImageView) holder.getView(R.id.ads_download_logo_view);
        downloadAppNameView = (TextView) holder.getView(R.id.ads_download_app_info_name_txt);
        downloadSourceView = (TextView) holder.getView(R.id.ads_download_source_txt);
        downloadDotView = (TextView) holder.getView(R.id.ads_download_dot_txt);
        downloadTagView = (TextView) holder.getView(R.id.ads_download_tag_txt);
        seamlessCoverView = holder.getView(R.id.seamless_item_video_cover_view);
        seamlessBottomCoverView = holder.getView(R.id.seamless_item_bottom_cover_view);
        // Seamless covers are handled only when the layout contains both views. Otherwise they are
        // left untouched.
        if(seamlessCoverView != null && seamlessBottomCoverView != null) {
            if(!PushSeamlessSwitch.isEnabled()) {
                seamlessCoverView.setVisibility(View.GONE);
                seamlessBottomCoverView.setVisibility(View.GONE);
            } else {
                // A null item counts as not selected, so in that case the covers stay visible.
                boolean immersiveIsSelected = item == null ? false : item.isImmersiveIsSelected();
                if(immersiveIsSelected) {
                    seamlessCoverView.setVisibility(View.GONE);
                    seamlessBottomCoverView.setVisibility(View.GONE);
                } else {
                    seamlessCoverView.setVisibility(View.VISIBLE);
                    seamlessBottomCoverView.setVisibility(View.VISIBLE);
                }
                // Both covers call the same setPlayState for this row's position, so a tap on
                // either one has the same effect.
                seamlessCoverView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if(itemActionListener != null) {
                            itemActionListener.setPlayState(position,true,false,false);
                        }
                    }
                });
                seamlessBottomCoverView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if(itemActionListener != null) {
                            itemActionListener.setPlayState(position,true,false,false);
                        }
                    }
                });
            }
        }
        apkDownloadView = (CommonDownLoadApkView) holder.getView(R.id.common_downloader_apk_view);

        // All click wiring below, not only the download button, happens only when the layout has a
        // download view and the item carries an ad. Without both, the row's click listeners are
        // not set here.
        if (apkDownloadView != null && item.getAd() != null) {
            // Styles 2 and 5 use the presenter-driven button, style 6 hides the button, and every
            // other style gets a plain text button. For example, style 3 ends up in the last
            // branch.
            if (item.getAd() != null && (item.getAd().adStyle == 2 || item.getAd().adStyle == 5)) {
                if (item.getAd().appInfo == null) {
                    apkDownloadView.setVisibility(View.GONE);
                } else {
                    apkDownloadView.setVisibility(View.VISIBLE);
                    // Requires the context to be an AppCompatActivity, or the cast throws. A
                    // visible fragment takes precedence as lifecycle owner over the activity.
                    LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
                    AppCompatActivity activity = (AppCompatActivity) context;
                    LifecycleOwner lifecycleOwner = fragment != null ? fragment : activity;
                    // The report item uses getAdActionType(0), which is 3 in the feed and 12 when
                    // an immersive controller is set.
                    AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
                            .setLifecycleOwner(lifecycleOwner)
                            .setButtonView(apkDownloadView)
                            .setDownloadItem(AdDownloadUtils.createDownloadTask(item.getAd()))
                            .setAdReportItem(ReportHelper.buildAdReportItem(item.getAd(), 1,
                                    2, getAdActionType(0)))
                            .setInterceptor(new AdsDownloadReporter(context, item.getAd(), 2))
                            .build();
                    // The presenter is hooked in through the view's attach-to-window callback
                    // rather than being used directly here.
                    apkDownloadView.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
                }
            } else if (item.getAd() != null && item.getAd().adStyle == 6) {
                apkDownloadView.setVisibility(View.GONE);
            } else {
                apkDownloadView.setVisibility(View.VISIBLE);
                apkDownloadView.setContent(AdDownloadUtils.getAdButtonText(item.getAd()));
                // After setVisibility(VISIBLE) on the line above, only isApkClickEnabled decides
                // whether the click is wired.
                if (isVisible(apkDownloadView) && isApkClickEnabled()) {
                    apkDownloadView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            onApkViewClick(v, holder, item, position);
                        }
                    });
                }
            }

            // A one-element array lets the cover listener store the player it prepared, so the
            // bottom and download-layout listeners of the same bind can read it later. It stays
            // null until the cover is clicked and prepareVideoPlayer returns non-null.
            final PlayControlView<? extends BasePlayControlView>[] playView = new PlayControlView[1];
            // Each listener is set only when its view exists, is visible at bind time, and its
            // enable hook returns true.
            if (isVisible(coverView) && isCoverClickEnabled()) {
                coverView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        PlayControlView<? extends BasePlayControlView> controlView = prepareVideoPlayer(v, holder, item, position);
                        if (controlView != null) {
                            playView[0] = controlView;
                        }
                    }
                });
            }

            // The bottom click receives playView[0], which may still be null if the cover was
            // never clicked.
            if (isVisible(bottomView) && isBottomClickEnabled()) {
                bottomView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        onBottomClick(v, holder, item, position, playView[0]);
                    }
                });
            }

            // isRootClickEnabled defaults to false, so whole-row clicks only occur in subclasses
            // that turn them on.
            if (isVisible(holder.getItemView()) && isRootClickEnabled()) {
                holder.getItemView().setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        onAdClick(v, holder, item, position);
                    }
                });
            }

            if (isVisible(shareIcon) && isShareClickEnabled()) {
                shareIcon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        shareAd(item);
                    }
                });
            }

            // Wired whenever the layout exists, since bindDownloadInfo may show it later. There is
            // no enable hook for it.
            if (downloadLayout != null) {
                // Receives the same shared player slot as the bottom click.
                downloadLayout.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        onDownloadLayoutClick(v, holder, item, position, playView[0]);
                    }
                });
            }
        }
    }

    /**
     * 上报 广告pv 曝光信息
     *
     * @param adsItem 广告模型 可空
     */
    private void reportAdsEvent(Context context, View view, AdsItem adsItem) {
        // In immersive mode, a null ad is skipped silently. Outside immersive mode, the ad is
        // passed to the SDK as is.
        if (immersiveController != null) {
            if (adsItem == null) return;
            ImmersiveAdsReportBean bean = new ImmersiveAdsReportBean();
            bean.id = adsItem.adUuid;
            bean.token = adsItem.token;
            bean.positionid = adsItem.positionId;
            // Material uuid takes precedence over video id. If both are null, materialids stays
            // unset.
            if (adsItem.materials != null) {
                bean.materialids = adsItem.materials.uuid;
            } else if (adsItem.video != null) {
                bean.materialids = adsItem.video.videoId;
            }
            ReportFacade.onTraceImmediateEvent("119|011|02|051", bean);
        } else {
            // The SDK gets the view, the ad encoded as JSON and report parameters built from the
            // ad.
            AdsReportSdk.getInstance().reportView(context, view, JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
        }
    }

    /**
     * Binds an ad whose content is a video: tag, 16:9 preview cover, title, then the download or
     * URL row.
     */
    protected void bindImageAd(AdsItem adsItem) {
        if (adsItem == null) {
            return;
        }
        tagView.setText(adsItem.tag);

        // Reads adsItem.video without a check, so callers pass only ads that carry a video.
        String coverUrl = adsItem.video.previewImgUrl;
        ImageLoader.getInstance().loadImage(context, imageLoader, coverUrl, coverView, ImageOptions.withAspectRatio(16f / 9f));
        titleView.setText(adsItem.video.title);
        coverView.setContentDescription(adsItem.video.title);

        bindDownloadInfo(adsItem);
    }

    /**
     * Switches between the download layout and the URL layout. Those views are looked up by fixed
     * ids in convert, and here they are used without null checks.
     */
    private void bindDownloadInfo(AdsItem adsItem) {
        if (adsItem == null) return;
        // App info counts as present only when it is non-null and has both a non-empty icon URL
        // and a non-empty name. A name without an icon falls through to the URL layout.
        boolean isAppInfoNull = adsItem.appInfo == null || StringUtils.isEmpty(adsItem.appInfo.iconUrl) || StringUtils.isEmpty(adsItem.appInfo.name);
        if (!isAppInfoNull) {
            downloadLayout.setVisibility(View.VISIBLE);
            urlLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(context, imageLoader, adsItem.appInfo.iconUrl, downloadLogoView, userIconOptions);
            downloadAppNameView.setText(adsItem.appInfo.name);
            FontTextUtil.setFont(downloadAppNameView, 0.7F);
            // The separator dot is shown and hidden together with the ad text, so no lone dot
            // appears.
            if (!StringUtils.isEmpty(adsItem.adText)) {
                downloadSourceView.setText(adsItem.adText);
                downloadSourceView.setVisibility(View.VISIBLE);
                downloadDotView.setVisibility(View.VISIBLE);
            } else {
                downloadSourceView.setVisibility(View.GONE);
                downloadDotView.setVisibility(View.GONE);
            }
            downloadTagView.setText(adsItem.tag);
        } else {
            urlLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            // The logo takes precedence over the text. For example, logo "a" with text "b" shows
            // only the logo and the circle tag, and the text view stays hidden.
            if (StringUtils.isEmpty(adsItem.adLogo) && StringUtils.isEmpty(adsItem.adText)) {
                logoView.setVisibility(View.GONE);
                sourceView.setVisibility(View.GONE);
                circleTagView.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(adsItem.adLogo)) {
                ImageLoader.getInstance().displayImage(context, adsItem.adLogo, logoView, DEFAULT_AD_OPTIONS);
                logoView.setVisibility(View.VISIBLE);
                circleTagView.setVisibility(View.VISIBLE);
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                circleTagView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                sourceView.setText(adsItem.adText);
            }
            tagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds an ad built from materials. A null materials object leaves the title and cover as they
     * were and still binds the download row.
     */
    protected void bindMaterialAd(AdsItem adsItem) {
        tagView.setText(adsItem.tag);
        if (adsItem.materials != null) {
            titleView.setText(adsItem.materials.title);
            coverView.setContentDescription(adsItem.materials.title);
            if (adsItem.materials.fileUrl != null) {
                String fileUrl = adsItem.materials.fileUrl;
                // Only the first comma-separated entry is used as the cover. "a.jpg,b.jpg" loads
                // a.jpg. A string made only of commas splits to an empty array, and then nothing
                // is loaded.
                String[] urls = fileUrl.split(",");
                if (urls.length > 0) {
                    ImageLoader.getInstance().loadImage(context, imageLoader, urls[0], coverView);
                }
            }
        }
        bindDownloadInfo(adsItem);
    }

    /**
     * Builds share data from the item and fixes the share type, tab and origin before it shows the
     * dialog. An item without an ad is logged and ignored.
     */
    protected void shareAd(OnlineVideo item) {
        if (item.getAd() == null) {
            Logger.e("ShortAdDelegateController", "adsItem is null , error !");
            return;
        }
        ShareData share = OnlineVideoHelper.createAdShare(item);
        share.shareType = 102;
        share.tab = 1;
        share.shareFrom = 6;
        ShareDialogManager shareDialogManager = new ShareDialogManager(context);
        shareDialogManager.showShareDialog(share);
    }

    /**
     * Default hooks throw IllegalStateException. A subclass must override each hook whose click it
     * leaves enabled, or the first such click fails at runtime.
     */
    protected void onAdClick(View view, CommonViewHolder holder, OnlineVideo item, int position) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    protected void onBottomClick(View view, CommonViewHolder holder, OnlineVideo item, int position, PlayControlView<? extends BasePlayControlView> playView) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }


    protected void onDownloadLayoutClick(View view, CommonViewHolder holder, OnlineVideo item, int position, PlayControlView<? extends BasePlayControlView> playView) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * The returned player is stored in the shared slot from convert. Returning null leaves any
     * previously stored player in place.
     */
    protected PlayControlView<? extends BasePlayControlView> prepareVideoPlayer(View view, CommonViewHolder holder, OnlineVideo item, int position) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    protected void onApkViewClick(View view, CommonViewHolder holder, OnlineVideo item, int position) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * Treats a missing view as not visible, so listeners on absent views are skipped.
     */
    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public abstract boolean isForViewType(OnlineVideo item, int position);

    /**
     * Enable hooks read by convert. All default to true except the root click.
     */
    protected boolean isApkClickEnabled() {
        return true;
    }

    protected boolean isCoverClickEnabled() {
        return true;
    }

    protected boolean isBottomClickEnabled() {
        return true;
    }

    protected boolean isRootClickEnabled() {
        return false;
    }

    protected boolean isShareClickEnabled() {
        return true;
    }

    /**
     * Id getters used by convert for the five overridable views.
     */
    protected int getTagViewId() {
        return R.id.ads_tag;
    }

    protected int getCoverViewId() {
        return R.id.common_expose_cover;
    }

    protected int getBottomViewId() {
        return R.id.ads_bottom;
    }

    protected int getShareIconId() {
        return R.id.share_icon;
    }

    protected int getTitleViewId() {
        return R.id.ads_title;
    }

    /**
     * Maps a button status to a report action type. Status 0 gives 3, or 12 in immersive mode,
     * status 1 gives 4, or 13, and any other status gives -1.
     */
    public int getAdActionType(int buttonStatus) {
        int actionType;
        switch (buttonStatus) {
            case 0:
                if (immersiveController == null) {
                    actionType = 3;
                } else {
                    actionType = 12;
                }
                break;
            case 1:
                if (immersiveController == null) {
                    actionType = 4;
                } else {
                    actionType = 13;
                }
                break;
            default:
                actionType = -1;
                break;
        }
        return actionType;
    }

}
