/*
 * Shows a full-screen detail page for one short-video ad: a player control view that slides in
 * from the ad's on-screen position, a WebView loading the ad's link, and bottom buttons chosen by
 * the ad's style. Arguments packed by newInstance are unpacked in parseIntentData into adsItem,
 * linkUrl and playerBean, which initContentView and initData then use to build the views, start
 * the page load and hand the bean to the player. A web load error swaps the WebView for a retry
 * page, and a finished load sends an exposure report. Teardown destroys the WebView and posts the
 * ad on the EventBus.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.baselibrary.webview.LibWebViewClient;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.holder.VideoHolder;
import com.vivo.video.online.shortvideo.player.ShortVideoPlayStartReporter;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoDetailAdsControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses change the layout through getLayoutId and reuse the protected fields (webView,
 * adsItem, linkUrl and the two download views) to add their own script bridges.
 */
@ReportClassDescription(author = "developer",
        classType = ClassType.FRAGMENT,
        description = "短视频广告详情页")
public class ShortVideoAdsFragment extends BaseFragment {

    /**
     * Holds the error page and is shown instead of webView by setActivityGesture(false).
     */
    private FrameLayout networkErrorLayout;
    private RefreshableView netErrorPageView;

    /**
     * Main bottom button: a click-through button for adStyle 1, or a download button for styles 2,
     * 5 and 6.
     */
    protected CommonDownLoadApkView downloadApkView;

    protected AdsItem adsItem;

    /**
     * Start offset of the player view for the entrance animation, read as x at index 0 and y at
     * index 1.
     */
    protected int[] adsLocation;
    /**
     * Passed with the ad video to PlayerBeanConverter when playerBean is built.
     */
    protected double adsSize;
    protected int adsFrom;

    /**
     * Stays null when the ad has no video, because parseIntentData builds it only from
     * adsItem.video.
     */
    private PlayerBean playerBean;
    private ImageView backButton;

    private ShortVideoDetailAdsControlView controlView;
    private PlayControlView<ShortVideoDetailAdsControlView> playerController;

    protected CommonWebView webView;
    protected String linkUrl;

    //针对链接类型H5上报的按钮信息。
    protected CommonDownLoadApkView h5DownloadApkView;

    /**
     * Connects web events to this page: a finished load triggers reportAdExposure, and a load
     * error swaps in the retry page.
     */
    private class ShortVideoAdsWebCallBack implements WebCallBack {
        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onPageFinished(String url) {
            // Exposure is reported when the page finishes loading, not when the fragment is shown.
            reportAdExposure();
        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onReceiverdError(String url) {
            // false hides the WebView and shows the retry page, and the refresh listener set in
            // initNetErrorView reverses this.
            setActivityGesture(false);
        }

        @Override
        public void onBackToLastEmptyPage() {

        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onProgressChanged(int progress) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public boolean shouldHandleUrl(String url) {
            return false;
        }
    }

    /**
     * Stores the ad and its display values under the same keys that parseIntentData reads, so
     * these keys must match there and in the subclasses' factories.
     */
    public static ShortVideoAdsFragment newInstance(AdsItem adsItem, int[] location, double adsSize, int from) {
        ShortVideoAdsFragment shortVideoAdsFragment = new ShortVideoAdsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_ads_item", adsItem);
        bundle.putIntArray("detail_ads_location", location);
        bundle.putDouble("detail_ads_size", adsSize);
        bundle.putInt("detail_ads_from", from);
        shortVideoAdsFragment.setArguments(bundle);
        return shortVideoAdsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_ads_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();

        // Without arguments every field keeps its default: adsItem and playerBean stay null and
        // adsSize stays 0.0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            adsItem = bundle.getParcelable("detail_ads_item");
            adsLocation = bundle.getIntArray("detail_ads_location");
            adsSize = bundle.getDouble("detail_ads_size");
            adsFrom = bundle.getInt("detail_ads_from");

            if (adsItem != null) {
                // Copied out so that the first load and the retry handler load the same URL.
                linkUrl = adsItem.linkUrl;

                if (adsItem.video != null) {
                    playerBean = PlayerBeanConverter.adVideoToPlayerBean(adsItem.video, adsSize);
                }
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The control view is wrapped in a PlayControlWrapper, so initData sets the report handler
        // and the player bean through playerController.
        controlView = findView(R.id.video_controller_view);
        controlView.setImmersiveAds(adsFrom);
        controlView.setAdsItem(adsItem);
        controlView.setImageLoaderHelper(new ImageLoadListener(this));
        PlayControlWrapper<ShortVideoDetailAdsControlView> wrapper =
                new PlayControlWrapper<>(controlView);
        playerController = wrapper;

        webView = findView(R.id.short_ads_webview);
        downloadApkView = findView(R.id.short_video_downloader_apk_view);
        h5DownloadApkView = findView(R.id.short_video_downloader_apk_view_h5);

        StatusBarView statusBarView = findView(R.id.status_view);
        // The gray status bar is set only for ad scene 13, and is shown only on screens that are
        // neither curved nor hole-punched.
        if (AdsActionHandler.getAdScene() == 13) {
            statusBarView.setShowGrayBar(!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen());
        }

        // The error view and the web view are set up before loadUrl, because a load error calls
        // setActivityGesture, which uses both networkErrorLayout and webView.
        initNetErrorView();
        initWebView();

        initAdViews();

        backButton = findView(R.id.back);
        backButton.setOnClickListener(view -> {
            if (getActivity() != null) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // Popping the back stack after the state is saved would throw
                // IllegalStateException, so a click at that moment is ignored.
                if (manager != null && !manager.isStateSaved()) {
                    manager.popBackStack();
                }
            }
        });

        // Reads adsLocation and controlView, so it has to run after parseIntentData and after the
        // findView calls above.
        playEnterAnimation(true);

        if (webView != null) {
            webView.loadUrl(linkUrl);
        }

        // Counts this WebView as live, and onDestroy decrements the count when it destroys the
        // view.
        WebUtils.onWebViewCountChanged(true);
    }

    private void initAdViews() {
        onFinish();
    }

    /**
     * 按广告样式初始化底部按钮。
     */
    private void onFinish() {

        // Picks the buttons from adStyle: 1 shows a click-through button, 2 binds only the main
        // download button, and 5 and 6 also bind the H5 one. Other styles bind nothing and leave
        // the buttons as the layout declares them.
        switch (adsItem.adStyle) {
            case 1:
                showContentView();
                break;

            // APK:
            case 2:
            case 5:
            case 6:
                bindDownloadApkView(downloadApkView);

                if (adsItem.adStyle == 5
                        || adsItem.adStyle == 6) {
                    bindDownloadApkView(h5DownloadApkView);
                }
                break;
        }
    }

    /**
     * 展示跳转类广告的按钮。
     */
    private void showContentView() {
        if (null == downloadApkView || null == adsItem) {
            return;
        }
        downloadApkView.setVisibility(View.VISIBLE);
        // The label comes from AdDownloadUtils for this ad, and a click goes to AdsActionHandler
        // with the constant 7.
        downloadApkView.setContent(AdDownloadUtils.getAdButtonText(adsItem));
        downloadApkView.setOnClickListener(v -> {
            AdsActionHandler.handleAdClick(getContext(),
                    7, adsItem);
        });
    }

    /**
     * Binds a button to an AdDownloadButtonPresenter that carries the download task, the report
     * item and this fragment as lifecycle owner. The button is hidden when adsItem.appInfo is
     * null.
     */
    private void bindDownloadApkView(CommonDownLoadApkView apkView) {
        if (null == apkView || null == adsItem) {
            return;
        }
        if (null != adsItem.appInfo) {
            apkView.setVisibility(View.VISIBLE);
            // The report item carries the button's code from onViewClick, so the main and H5
            // buttons report as 5 and 6.
            AdDownloadButtonPresenter mAdDownloadButtonPresenter = new AdDownloadButtonPresenter.Builder()
                    .setLifecycleOwner(this)
                    .setButtonView(apkView)
                    .setDownloadItem(AdDownloadUtils.createDownloadTask(adsItem))
                    .setAdReportItem(ReportHelper.buildAdReportItem(
                            adsItem,
                            onViewClick(apkView),
                            16,
                            AdsActionHandler.getAdScene()
                    ))
                    .setInterceptor(new AdsDownloadReporter(getContext(), adsItem, 16))
                    .build();
            // The presenter is handed to the button through its attach-to-window listener.
            apkView.setAttachToWindowListener(new ViewCallbackWrapper(mAdDownloadButtonPresenter));
        } else {
            apkView.setVisibility(View.GONE);
        }
        if (h5DownloadApkView != null) {
            h5DownloadApkView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a button to the code stored in its report item: the main download view gives 5, the H5
     * one gives 6, and null or any other view gives -1.
     */
    public int onViewClick(View view) {
        if (null == view) {
            return -1;
        }
        int viewId = view.getId();
        if (viewId == R.id.short_video_downloader_apk_view) {
            return 5;
        } else if (viewId == R.id.short_video_downloader_apk_view_h5) {
            return 6;
        } else {
            return -1;
        }
    }

    private void initNetErrorView() {
        networkErrorLayout = (FrameLayout) findView(R.id.short_ads_webview_network_error);
        // A new error page replaces whatever the container held, so repeated calls do not stack
        // pages.
        netErrorPageView = new NetErrorPageView(getActivity());
        networkErrorLayout.removeAllViews();
        networkErrorLayout.addView(netErrorPageView.getView());
        // Retry shows the WebView again before reloading linkUrl. A new failure brings the error
        // page back through onReceiverdError.
        netErrorPageView.setOnRefreshListener(() -> {
            setActivityGesture(true);
            webView.loadUrl(linkUrl);
        });
    }

    /**
     * Only toggles visibility: true shows webView and hides the error container, and false does
     * the reverse.
     */
    private void setActivityGesture(boolean webMode) {
        if (webMode) {
            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both calls use the playerBean from parseIntentData, which is null for an ad without
        // video.
        playerController.setReportHandler(new ShortVideoPlayStartReporter(playerBean));
        playerController.setPlayerBean(playerBean, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        LibWebViewClient webViewClient = new LibWebViewClient(getActivity(), webView, webView);
        HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(getActivity());
        webView.setWebViewClient(webViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebCallBack(new ShortVideoAdsWebCallBack());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(-1);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and the app cache are turned on. Wide viewport with overview
        // mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        if (getContext() != null) {
            // The cache lives in the app-private directory webcache. The path is not set when
            // getContext returns null.
            webSettings.setAppCachePath(getContext().getDir("webcache", 0/**Context.MODE_PRIVATE**/).getPath());
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void playEnterAnimation(boolean animation) {
        if (animation) {
            // The page starts transparent and the player starts shifted to the ad's old position.
            // For example, adsLocation {0, 480} places the player 480 px lower; the animation
            // below slides it back to 0 and fades the page in over 375 ms.
            rootView.setAlpha(0);
            controlView.setTranslationX(adsLocation[0]);
            controlView.setTranslationY(adsLocation[1]);
            // Posted to the main-thread executor, so the animations start after the current
            // message instead of inside initContentView.
            ThreadPools.getMainThreadExecutor().execute(() -> {
                ViewPropertyAnimator contentAnimator = rootView.animate();
                // Any running animation is cancelled first so the new one starts from the values
                // set above.
                contentAnimator.cancel();
                contentAnimator.alpha(1);
                contentAnimator.setDuration(375);
                contentAnimator.setInterpolator(new DecelerateInterpolator());
                contentAnimator.start();

                ViewPropertyAnimator playerAnimator = controlView.animate();
                playerAnimator.cancel();
                playerAnimator.translationX(0);
                playerAnimator.translationY(0);
                playerAnimator.setDuration(375);
                playerAnimator.setInterpolator(new DecelerateInterpolator());
                playerAnimator.start();
                playerAnimator.setListener(new SimpleAnimatorListener());
            });
        }
    }

    /**
     * Sends the whole ad encoded as JSON, plus report parameters built from it. Does nothing when
     * there is no ad.
     */
    public void reportAdExposure() {
        if (adsItem != null) {
            AdsReportSdk.getInstance().reportCustom(JsonUtils.encode(adsItem),
                    AdReportUtils.createReportParams(adsItem));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the activity's brightness once the views are gone.
        BrightnessUtils.resetBrightness(getActivity());
    }

    @Override
    protected boolean needsSwipeLayout() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check makes sure the WebView is destroyed and the count decremented at most
        // once.
        if (webView != null) {
            webView.destroy();
            webView = null;
            WebUtils.onWebViewCountChanged(false);
        }
        super.onDestroy();

        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStop();
        }

        // Posts the ad, wrapped in an OnlineVideo inside a VideoHolder, on the default EventBus
        // after teardown.
        OnlineVideo onlineVideo = new OnlineVideo();
        onlineVideo.setAd(adsItem);
        EventBus.getDefault().post(new VideoHolder(onlineVideo));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // Stops only when the feature is active for this activity, while onDestroy checks only
        // whether it is enabled.
        if (EarnGoldHelper.isEarnGoldActive(getActivity())) {
            EarnGoldHelper.onStop();
        }
    }

    protected boolean isImmersive() {
        return true;
    }

    @Override
    protected boolean usesBaseLayout() {
        return false;
    }

}
