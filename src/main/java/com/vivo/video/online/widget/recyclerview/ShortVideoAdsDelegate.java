/*
 * Binds one advertisement, an OnlineVideo carrying an AdsItem, to a row layout shared by several
 * ad styles. Subclasses choose the layout, decide which items they handle and load the cover
 * images. convert reports an impression and looks up the row's views by id into fields. It stops
 * for file flags other than 1, 2 or 3. Otherwise it sets up the download button, then the click
 * handling, then the tag, title and source area, in that order. The view fields always hold the
 * row bound last, so every method that uses them depends on convert having just looked them up.
 * The id getters can be overridden to reuse this logic with other layouts.
 */
package com.vivo.video.online.widget.recyclerview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

/**
 * 短视频页广告项Delegate
 */

public abstract class ShortVideoAdsDelegate implements ItemViewDelegate<OnlineVideo> {
    /**
     * Shared by all instances and used only for the ad logo badge: cached, with a placeholder,
     * corners of 1 dp and no cross-fade.
     */
    private final static ImageOptions defaultIconOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.default_ads_icon)
            .cornerRadius((float) ResourceUtils.dpToPx(1.0F))
            .crossFade(false)
            .build();
    protected Context context;
    protected ImageLoadListener imageListener;
    public Handler handler = new Handler();
    protected View rootView;
    protected ImageView shareIcon;
    protected  TextView titleView;
    protected TextView tagView;
    private TextView sourceView;
    private ImageView logoView;
    private LinearLayout adsLayout;
    protected CommonDownLoadApkView downloadButton;
    /**
     * Used by the subclasses for their cover images: center-cropped, cached and not animated.
     */
    protected ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .animate(false)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    public ShortVideoAdsDelegate(Context context, ImageLoadListener imageListener) {
        this.context = context;
        this.imageListener = imageListener;
    }

    @CallSuper
    @Override
    public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
        // A null item or ad stops binding here. Subclasses repeat this check after super.convert
        // because a return here does not stop them.
        if (item == null || item.getAd() == null) {
            return;
        }

        AdsItem adsItem = item.getAd();

        // The impression is reported on every bind and before the fileFlag check, so items with an
        // unsupported flag are still reported.
        AdsReportSdk.getInstance().reportView(context, holder.getItemView(),
        JsonUtils.encode(item.getAd()), AdReportUtils.createReportParams(item.getAd()));

        rootView = holder.getView(getRootViewId());
        titleView = (TextView) holder.getView(getTitleViewId());
        tagView = (TextView) holder.getView(getTagViewId());
        shareIcon = (ImageView) holder.getView(getShareIconId());
        shareIcon.setContentDescription(
                context.getResources().getString(R.string.talk_back_copy_url_and_negative));
        sourceView = (TextView) holder.getView(getSourceViewId());
        logoView = (ImageView) holder.getView(getLogoViewId());
        adsLayout = (LinearLayout) holder.getView(getAdsLayoutId());
        downloadButton = (CommonDownLoadApkView) holder.getView(getDownloadViewId());

        // Flags 1, 2 and 3 are the values matched by the big, small and group picture subclasses.
        // For any other value the views are looked up but the button, listeners and text are left
        // unchanged.
        if (!(adsItem.fileFlag == 1
              || adsItem.fileFlag == 2
              || adsItem.fileFlag == 3)) {
            Logger.info("ShortVideoDetailAdsDelegateController",
                     "Ads file flag is error: " + adsItem.fileFlag);
            return;
        }
        // The button's visibility must be decided before setupClickListeners, because
        // attachClickListener only attaches to views that are visible.
        setupDownloadButton(holder, item, position);

        setupClickListeners(item, adsItem);

        updateAdsInfo(item.getAd());
    }

    private void setupClickListeners(final OnlineVideo item, final AdsItem adsItem) {

        // One listener is shared by the root view, the share icon and, in styles 1 and 8, the
        // download button. It dispatches on the clicked view's id. Root clicks pass code 14 and
        // download-button clicks pass code 15.
        attachClickListener(new ThrottledClickListener() {
            @Override public void onSingleClick(View v) {
                super.onSingleClick(v);
                // The share click returns and does not run through the switch below. In
                // styles 2, 5 and 6 a missing appInfo opens the detail page whatever other view
                // was clicked. In style 8 a missing rpkApp or quickLink does
                // the same.
                if (v.getId() == getShareIconId()) {
                    shareAds(item);
                    return;
                }
                switch (adsItem.adStyle) {
                    case 1:
                        if (v.getId() == getRootViewId()) {
                            AdsActionHandler.handleAdClick(context, 14, adsItem);
                        } else if (v.getId() == getDownloadViewId()) {
                            AdsActionHandler.handleAdClick(context, 15,
                                    adsItem);
                        }
                        break;

                    case 2:
                        String adName = null;
                        if (adsItem.materials != null) {
                            adName = adsItem.materials.title;
                        }
                        if (adsItem.appInfo == null) {
                            Logger.info("ShortVideoDetailAdsDelegateController", "App info is null.");
                            AdsActionHandler.openAdDetailPage(context, adsItem, adName);
                        } else if (v.getId() == getRootViewId()) {
                            AdsActionHandler
                                    .handleAdClick(context, 14, adsItem);
                            // The click source is set only after the root click has been handled.
                            AdsActionHandler
                                    .setClickSource(2);
                        }
                        break;

                    case 5:
                    case 6:
                        String adsName = null;
                        if (adsItem.materials != null) {
                            adsName = adsItem.materials.title;
                        }
                        if (adsItem.appInfo == null) {
                            AdsActionHandler.openAdDetailPage(context, adsItem, adsName);
                        } else if (v.getId() == getRootViewId()) {
                            // Styles 5 and 6 go through the app-store handler and also report a
                            // click area, which styles 1, 2 and 8 do not.
                            AdsActionHandler
                                    .handleAppStoreAdClick(context, 14, adsItem);

                            AdsReportSdk.getInstance()
                                    .reportClickArea(29, JsonUtils.encode(adsItem),
                                    AdReportUtils.createReportParams(adsItem));

                            AdsActionHandler
                                    .setClickSource(2);
                        }
                        break;

                    case 8:
                        String rpkAdsName = null;
                        if (adsItem.materials != null) {
                            rpkAdsName = adsItem.materials.title;
                        }
                        if (adsItem.rpkApp == null || adsItem.quickLink == null) {
                            AdsActionHandler.openAdDetailPage(context, adsItem, rpkAdsName);
                        } else if (v.getId() == getRootViewId()) {
                            AdsActionHandler.handleAdClick(context, 14, adsItem);
                        } else if (v.getId() == getDownloadViewId()) {
                            AdsActionHandler.handleAdClick(context, 15,
                                                     adsItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, adsItem);
    }

    /**
     * Hidden views get no listener. The download button gets this listener only in styles 1 and 8.
     * In styles 2 and 5 the button is handed to an AdDownloadButtonPresenter instead.
     */
    private void attachClickListener(View.OnClickListener listener, AdsItem adsItem) {
        if (isVisible(rootView)) {
            rootView.setOnClickListener(listener);
        }
        if (isVisible(shareIcon)) {
            shareIcon.setOnClickListener(listener);
        }
        if ((adsItem.adStyle == 8
             || adsItem.adStyle == 1)
            && isVisible(downloadButton)) {
            downloadButton.setOnClickListener(listener);
        }
    }

    private void setupDownloadButton(CommonViewHolder holder, OnlineVideo item, int position) {
        // There are three outcomes. Styles 2 and 5 with appInfo get a presenter. Styles 1 and 8
        // get a fixed button text. Every other case, including style 6 and styles 2 or 5 without
        // appInfo, hides the button.
        if ((item.getAd().adStyle == 2
                        || item.getAd().adStyle == 5)
                     && item.getAd().appInfo != null) {
            downloadButton.setVisibility(View.VISIBLE);
            // context must be an AppCompatActivity, or this cast throws. A visible fragment is
            // preferred as the lifecycle owner, and the activity is used when there is none.
            LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            LifecycleOwner lifecycleOwner = fragment == null ? appCompatActivity : fragment;
            AdDownloadButtonPresenter presenter =
                    new AdDownloadButtonPresenter.Builder()
                            .setLifecycleOwner(lifecycleOwner)
                            .setButtonView(downloadButton)
                            .setDownloadItem(AdDownloadUtils.createDownloadTask(item.getAd()))
                            .setAdReportItem(ReportHelper.buildAdReportItem(item.getAd(),
                                                  1,
                                                  30,
                                                  1))
                            .setInterceptor(new AdsDownloadReporter(context, item.getAd(),
                                                     30))
                            .build();
            // The presenter is not kept in a field. It reaches the button only through this
            // attach-to-window listener.
            downloadButton.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
        } else if (item.getAd().adStyle == 1
                   || item.getAd().adStyle == 8) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setContent(AdDownloadUtils.getAdButtonText(item.getAd()));
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    private void updateAdsInfo(AdsItem adsItem) {
        if (adsItem == null) {
            return;
        }

        // The tag is shown only when it is non-empty, and is hidden otherwise.
        if (!StringUtils.isEmpty(adsItem.tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(adsItem.tag);
        } else {
            tagView.setVisibility(View.GONE);
        }

        if (adsItem.materials != null) {
            titleView.setText(adsItem.materials.title);
        }

        // There are three cases. If both logo and text are empty, the whole area is hidden. If a
        // logo is present it wins, even when text also exists. Otherwise only the text is shown.
        adsLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(adsItem.adLogo) && StringUtils.isEmpty(adsItem.adText)) {
            adsLayout.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(adsItem.adLogo)) {
            //加载广告角标
            ImageLoader.getInstance().displayImage(context, adsItem.adLogo,
                    logoView, defaultIconOptions);
            logoView.setVisibility(View.VISIBLE);
            sourceView.setVisibility(View.GONE);
        } else {
            //使用广告文案text展示
            sourceView.setText(adsItem.adText);
            logoView.setVisibility(View.GONE);
            sourceView.setVisibility(View.VISIBLE);
        }
    }

    protected void shareAds(OnlineVideo item) {
        // item itself is assumed non-null, and only its ad is checked.
        if (item.getAd() == null) {
            Logger.error("ShortVideoDetailAdsDelegateController", "adsItem is null , error !");
            return;
        }
        ShareData shareData = OnlineVideoHelper.createAdShare(item);
        // These fixed share settings replace whatever createAdShare put in these fields before the
        // dialog opens.
        shareData.shareType = 102;
        shareData.tab = 1;
        shareData.needDispatchMsg = false;
        shareData.needFeedDelete = false;
        shareData.shareFrom = 6;
        new ShareDialogManager(context).showShareDialog(shareData);
    }

    /**
     * Subclasses match on the ad's fileFlag together with the item type.
     */
    @Override
    public abstract boolean isForViewType(OnlineVideo item, int position);

    private boolean isVisible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * The id getters below are the only place the shared logic learns the layout's view ids.
     */
    protected int getShareIconId() {
        return R.id.ads_share_icon;
    }

    protected int getCoverViewId() {
        return R.id.common_expose_cover;
    }

    protected int getTitleViewId() {
        return R.id.ads_title;
    }

    protected int getSourceViewId() {
        return R.id.ads_source;
    }

    protected int getLogoViewId() {
        return R.id.ads_logo;
    }

    protected int getAdsLayoutId() {
        return R.id.ads_lyout;
    }

    protected int getDownloadViewId() {
        return R.id.common_downloader_apk_view;
    }

    protected int getTagViewId() {
        return R.id.ads_tag;
    }

    protected int getRootViewId() {
        return R.id.short_video_detail_ads_item_root_view;
    }
}
