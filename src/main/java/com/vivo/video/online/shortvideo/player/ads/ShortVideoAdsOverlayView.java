/*
 * Overlay placed over an ad video that shows the advertised app's icon, its name and an action or
 * download button, chosen by the ad's style. bindAds stores the item and the scene, works out the
 * report page type and position, then rebuilds the view state through refreshAdsStyle. For styles
 * 2 and 5 it also builds a download presenter, which bindDownloadView later starts. The report
 * scene combines the scene type with the flag from setImmersiveAds, so that flag must be set
 * before bindAds for the presenter's report item to carry it.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadCallback;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

public class ShortVideoAdsOverlayView extends FrameLayout {

    private FrameLayout overlayContainer;

    // App
    private LinearLayout appContainer;

    private ImageView appIcon;

    private TextView iconText;

    private TextView appNameText;

    /**
     * Current ad. Null leaves only the app container hidden after a bind.
     */
    private AdsItem adsItem;

    /**
     * Scene 2 selects the detail values (page type 4, position 11) and any other value selects the
     * list values (3, 7). The detail control view passes 2 and the list control view passes 1.
     */
    private int sceneType;

    private int adPosition;

    private int adPageType;

    /**
     * Only the value 2 changes the report scene; see getReprotSence.
     */
    private int immersiveFlag;

    /**
     * Shared options for loading the icon: a placeholder image, a corner radius of 13, and memory
     * and disk caching.
     */
    private ImageOptions imageOptions =
            new ImageOptions.ImageOptionsBuilder()
                    .setPlaceholder(R.drawable.lib_no_img_cover)
                    .setRoundCorner(true)
                    .setCornerRadius(13.0f)
                    .setCacheInMemory(true)
                    .setCacheOnDisk(true)
                    .build();

    /**
     * The download presenter is built only when this context is an AppCompatActivity.
     */
    private Context hostContext;

    private CommonDownLoadApkView downloadView;

    /**
     * Built only for styles 2 and 5. It is reset on every bind so that bindDownloadView never
     * starts a presenter left from an earlier ad.
     */
    private AdDownloadButtonPresenter downloadPresenter;

    public ShortVideoAdsOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoAdsOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostContext = getContext();
        initViews();
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.short_video_ads_overlay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below find the inflated children.
        inflate(getContext(), getContentLayout(), this);

        overlayContainer = findViewById(R.id.fl_overlay_container);
        appContainer = findViewById(R.id.ll_ads_app);
        appIcon = findViewById(R.id.iv_ads_app_icon);
        iconText = findViewById(R.id.tv_ads_app_icon);
        appNameText = findViewById(R.id.tv_ads_app_name);
        downloadView = findViewById(R.id.common_downloader_apk_view);
    }

    public void bindAds(final AdsItem adsItem, int sceneType) {
        this.adsItem = adsItem;
        this.sceneType = sceneType;
        // Cleared first, so a rebind to a style without a presenter leaves bindDownloadView
        // nothing to start.
        downloadPresenter = null;
        // Both values feed the report item that refreshAdsStyle builds. Scene 2 gives page type 4
        // and position 11; anything else gives 3 and 7.
        if (this.sceneType == 2) {
            adPageType = 4;
            adPosition = 11;
        } else {
            adPageType = 3;
            adPosition = 7;
        }
        refreshAdsStyle();
    }

    /**
     * Does nothing unless the last bind built a presenter. Otherwise it ties the presenter to the
     * button's attach-to-window callbacks and starts it. The control views call this from onStop.
     */
    public void bindDownloadView() {
        if (downloadPresenter != null) {
            downloadView.setAttachToWindowListener(new ViewCallbackWrapper(downloadPresenter));
            downloadPresenter.start();
        }
    }

    private void refreshAdsStyle() {
        // Hidden first so that a null item, or a style not listed below, shows no app info left
        // from a previous bind.
        appContainer.setVisibility(GONE);
        if (adsItem == null) {
            return;
        }

        // Styles 1 and 8 show a plain action button, styles 2 and 5 a presenter-driven download
        // button, and style 6 hides the button. Other styles change nothing more.
        switch (adsItem.adStyle) {
            case 1:
            case 8:
                downloadView.setVisibility(VISIBLE);
                appContainer.setVisibility(VISIBLE);
                downloadView.setContent(
                        AdDownloadUtils.getAdButtonText(adsItem));
                bindAppInfo();
                downloadView.setOnClickListener(v -> {
                    // The click area is 3 in scene 1 and 6 in every other scene.
                    int clickArea = 6;
                    if (sceneType == 1) {
                        clickArea = 3;
                    }
                    AdsActionHandler.handleAdClick(getContext(), clickArea, adsItem);
                });
                break;
            case 2:
            case 5:
                appContainer.setVisibility(VISIBLE);
                // The presenter needs a lifecycle owner, so it is built only for an
                // AppCompatActivity host and an ad with app info. Otherwise the container still
                // shows, but the button keeps its earlier visibility.
                if (hostContext instanceof AppCompatActivity
                        && adsItem != null && adsItem.appInfo != null) {
                    downloadView.setVisibility(VISIBLE);
                    LifecycleOwner lifecycleOwner = ActivityUtils
                            .getVisibleFragment((AppCompatActivity) hostContext);
                    // Falls back to the activity when no fragment is visible.
                    if (lifecycleOwner == null) {
                        lifecycleOwner = ((AppCompatActivity) hostContext);
                    }
                    downloadPresenter = new AdDownloadButtonPresenter.Builder()
                            .setLifecycleOwner(lifecycleOwner)
                            .setButtonView(downloadView)
                            .setDownloadItem(AdDownloadUtils.createDownloadTask(adsItem))
                            .setAdReportItem(ReportHelper
                                    .buildAdReportItem(adsItem, adPageType,
                                            adPosition, getReprotSence()))
                            .setInterceptor(new AdsDownloadReporter(
                                    hostContext, adsItem, adPosition))
                            .build();
                }
                bindAppInfo();
                break;
            case 6:
                // 隐藏下载按钮
                downloadView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void bindAppInfo() {
        // With no appInfo the icon views are hidden and the name is cleared.
        if (adsItem.appInfo == null) {
            appIcon.setVisibility(GONE);
            iconText.setVisibility(GONE);
            appNameText.setText("");
            return;
        }

        // Both icon views start hidden. One of them is shown below, except when there is neither
        // an icon URL nor a name.
        appIcon.setVisibility(GONE);
        iconText.setVisibility(GONE);
        String iconUrl = adsItem.appInfo.iconUrl;
        String appName = adsItem.appInfo.name;
        if (!StringUtils.isEmpty(iconUrl)) {
            appIcon.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(getContext(), iconUrl, appIcon,
                    imageOptions, new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(String url, ImageView imageView, Drawable drawable) {
                        }

                        @Override
                        public void onLoadFailed(String url, ImageView imageView) {
                            // If the image fails to load, the first letter of the name replaces
                            // it.
                            showAppNameIcon(appName);
                        }

                        @Override
                        public void onLoadStarted(String url, ImageView imageView) {
                        }
                    });
        } else {
            showAppNameIcon(appName);
        }

        // The name is set even when it is empty.
        appNameText.setText(appName);
    }

    /**
     * Shows the first character of the name as a text icon; for example, a name starting with "V"
     * shows "V". An empty name leaves both views unchanged.
     */
    private void showAppNameIcon(String appName) {
        if (StringUtils.isEmpty(appName)) {
            return;
        }

        appIcon.setVisibility(GONE);
        iconText.setVisibility(VISIBLE);
        String showName = appName.substring(0, 1);
        iconText.setText(showName);
    }

    /**
     * Read by getReprotSence. It only reaches the report item if it is set before bindAds builds
     * the presenter.
     */
    public void setImmersiveAds(int immersiveFlag) {
        this.immersiveFlag = immersiveFlag;
    }

    /**
     * Scene 2 returns 13 when the flag is 2 and 4 otherwise. Any other scene returns 12 or 3. For
     * example, sceneType 1 with flag 2 returns 12.
     */
    public int getReprotSence() {

        if (sceneType == 2) {
            return immersiveFlag == 2 ? 13 : 4;
        } else {
            return immersiveFlag == 2 ? 12 : 3;
        }
    }
}
