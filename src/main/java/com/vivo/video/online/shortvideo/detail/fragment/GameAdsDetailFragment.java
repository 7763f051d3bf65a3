/*
 * Shows a game ad's detail page, with the ad video's play controls above the ad's landing web
 * page. newInstance packs the ad item, the start offsets, the size and the source type into the
 * arguments. parseIntentData reads them back and derives linkUrl and playerBean, and
 * initContentView and initData build on those fields. initContentView configures the controls and
 * the WebView, loads linkUrl and exposes an "AppWebClient" JavaScript object backed by
 * AppWebDownloadHelper. Web callbacks report exposure when a page finishes and switch to the error
 * page on failure. Teardown resets brightness, clears the helper, destroys the WebView and posts
 * the ad on EventBus.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.GameAdsJumpHelper;
import com.vivo.video.online.ads.GameAdsReportHelper;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.detail.holder.VideoHolder;
import com.vivo.video.online.shortvideo.player.ShortVideoPlayStartReporter;
import com.vivo.video.online.shortvideo.player.ads.ShortVideoDetailGameAdsControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.sdk.download.AppWebClientJsInterface;
import com.vivo.video.sdk.download.AppWebDownloadHelper;
import com.vivo.video.sdk.download.entity.GameAdDetailExtraBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏广告落地素页
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "视频类游戏广告详情页")
public class GameAdsDetailFragment extends BaseFragment {

    /**
     * Video controls, given the source type and the ad item in initContentView before they are
     * wrapped in controlViewHelper.
     */
    private ShortVideoDetailGameAdsControlView controlView;

    /**
     * Wraps controlView; it receives the start reporter and playerBean in initData, so
     * initContentView must have created it first.
     */
    private PlayControlView<ShortVideoDetailGameAdsControlView> controlViewHelper;

    /**
     * Destroyed and set to null in onDestroy, which also undoes the WebView count raised in
     * initContentView.
     */
    protected CommonWebView webView;

    private FrameLayout networkErrorContainer;
    private RefreshableView netErrorPageView;

    private String linkUrl;

    private ImageView backButton;

    /**
     * Start offsets for the enter animation: index 0 is the X translation and index 1 is the Y
     * translation of controlView.
     */
    private int[] location;

    /**
     * Passed to PlayerBeanConverter together with the ad video when playerBean is built.
     */
    private double adsSize;

    protected GameAdsItem gameAdsItem;

    private int fromType;

    /**
     * Stays null when there are no arguments, no ad item or no ad video.
     */
    private PlayerBean playerBean;

    /**
     * Created only when both webView and gameAdsItem exist, which is why onDestroyView and
     * onResume check it for null.
     */
    private AppWebDownloadHelper adsWebHelper;

    /**
     * The bundle keys here must match the keys parseIntentData reads; a renamed key would leave
     * that field at its default.
     */
    public static GameAdsDetailFragment newInstance(GameAdsItem gameAdsItem, int[] location, double adsSize, int fromType) {
        GameAdsDetailFragment fragment = new GameAdsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_ads_item", gameAdsItem);
        bundle.putIntArray("detail_ads_location", location);
        bundle.putDouble("detail_ads_size", adsSize);
        bundle.putInt("detail_ads_from", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Brightness changed while this page was shown is reset when its views go away.
        BrightnessUtils.resetBrightness(getActivity());
        if (adsWebHelper != null) {
            adsWebHelper.clearAll();
        }
    }

    @Override
    public void onDestroy() {
        // The count is lowered only if the WebView still exists, so a second call cannot lower it
        // twice.
        if (webView != null) {
            webView.destroy();
            webView = null;
            WebUtils.onWebViewCountChanged(false);
        }
        super.onDestroy();
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStop();
        }
        // After teardown, posts a VideoHolder wrapping a new OnlineVideo that carries this ad
        // item, so subscribers on the default bus receive the ad when the page closes.
        OnlineVideo video = new OnlineVideo();
        video.setGameAd(gameAdsItem);
        EventBus.getDefault().post(new VideoHolder(video));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_game_ads_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: gameAdsItem, linkUrl and playerBean
        // stay null and fromType stays 0.
        if (null != bundle) {
            gameAdsItem = bundle.getParcelable("detail_ads_item");
            location = bundle.getIntArray("detail_ads_location");
            adsSize = bundle.getDouble("detail_ads_size");
            fromType = bundle.getInt("detail_ads_from");
            if (null != gameAdsItem) {
                linkUrl = gameAdsItem.linkUrl;
                if (gameAdsItem.video != null) {
                    // playerBean is built only when the ad has a video; otherwise initData hands
                    // null to the reporter and the controls.
                    playerBean = PlayerBeanConverter.adVideoToPlayerBean(gameAdsItem.video, adsSize);
                }
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        controlView = (ShortVideoDetailGameAdsControlView) findView(R.id.video_controller_view);
        controlView.setImmersiveAds(fromType);
        controlView.setAdsItem(gameAdsItem);
        controlView.setImageLoaderHelper(new ImageLoadListener(this));
        controlViewHelper = new PlayControlWrapper<>(controlView);

        webView = (CommonWebView) findView(R.id.short_ads_webview);

        StatusBarView statusView = (StatusBarView) findView(R.id.status_view);
        // The gray status bar is set only in scene 13, and only when the device has neither the
        // curved-screen feature nor a hole screen; other scenes keep the view's default.
        if (GameAdsJumpHelper.getScene() == 13) {
            statusView.setShowGrayBar(!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen());
        }

        // Paired with the decrement in onDestroy.
        WebUtils.onWebViewCountChanged(true);

        // initErrorPage runs first because the callback installed by onFinish calls
        // setActivityGesture on error, which needs networkErrorContainer.
        initErrorPage();
        onFinish();

        backButton = (ImageView) findView(R.id.back);
        // Back closes this page by popping the activity's fragment back stack.
        backButton.setOnClickListener((v) -> {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        playEnterAnimation(true);

        if (webView != null) {
            webView.loadUrl(linkUrl);
        }

        // The extra bean always carries the ad UUID; channel ticket, app id, package, ad style,
        // scene and detail type 1 are filled only when appInfo is present.
        if (webView != null && gameAdsItem != null) {
            GameAdDetailExtraBean gameAdDetailExtraBean = new GameAdDetailExtraBean();
            gameAdDetailExtraBean.setAdUuid(gameAdsItem.adUuid);
            if (gameAdsItem.appInfo != null) {
                gameAdDetailExtraBean.setChannelTicket(gameAdsItem.appInfo.channelTicket);
                gameAdDetailExtraBean.setAppId(String.valueOf(gameAdsItem.appInfo.id));
                gameAdDetailExtraBean.setPackageName(gameAdsItem.appInfo.appPackage);
                gameAdDetailExtraBean.setAdstyle(gameAdsItem.adStyle);
                gameAdDetailExtraBean.setScene(GameAdsJumpHelper.getScene());
                gameAdDetailExtraBean.setDetailType(1);
                gameAdDetailExtraBean.setScene(GameAdsJumpHelper.getScene());
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // The download helper holds the WebView and the extra bean, and the JS interface built
            // on it is exposed to page scripts under the name "AppWebClient".
            adsWebHelper = new AppWebDownloadHelper(getContext(), webView, gameAdDetailExtraBean);
            AppWebClientJsInterface jsInterface = new AppWebClientJsInterface(getContext(), linkUrl, adsWebHelper);
            webView.addJavascriptInterface(jsInterface, "AppWebClient");
        }
    }

    /**
     * Replaces whatever the container held with a fresh error page; refreshing shows the WebView
     * again and reloads linkUrl.
     */
    private void initErrorPage() {
        networkErrorContainer = (FrameLayout) findView(R.id.short_ads_webview_network_error);

        netErrorPageView = new NetErrorPageView(getActivity());
        networkErrorContainer.removeAllViews();
        networkErrorContainer.addView(netErrorPageView.getView());
        netErrorPageView.setOnRefreshListener(() -> {
            setActivityGesture(true);
            webView.loadUrl(linkUrl);
        });
    }

    // 切换网页与网络错误页的显示
    private void setActivityGesture(boolean enable) {
        // true shows the web page and hides the error container, false does the reverse; the two
        // views are never visible together.
        if (enable) {
            webView.setVisibility(View.VISIBLE);
            networkErrorContainer.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The reporter is set before the bean, so it is in place when the controls receive
        // playerBean.
        controlViewHelper.setReportHandler(new ShortVideoPlayStartReporter(playerBean));
        controlViewHelper.setPlayerBean(playerBean, false);
    }

    // 初始化WebView
    @SuppressLint("SetJavaScriptEnabled")
    private void onFinish() {
        // Wires the WebView client, chrome client and GameAdsWebCallBack, then sets drawing flags
        // and WebSettings for a page fitted to the screen width.
        LibWebViewClient mWebViewClient = new LibWebViewClient(getActivity(), webView, webView);
        HtmlWebChromeClient mHtmlWebChromeClient = new HtmlWebChromeClient(getActivity());
        webView.setWebViewClient(mWebViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(mHtmlWebChromeClient);

        webView.setWebCallBack(new GameAdsWebCallBack());

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setBlockNetworkImage(false);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // it out to fit the screen.
        ws.setLoadWithOverviewMode(true);

        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        // The app cache path is set only while the fragment has a context, in the app-private
        // "webcache" directory.
        if (getContext() != null) {
            ws.setAppCachePath(getContext().getDir("webcache", Context.MODE_PRIVATE).getPath());
        }

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Starts with the root view transparent and controlView shifted by location, then fades in and
     * slides back to zero over 375 ms, decelerating; with location {0, 300} the controls start 300
     * px lower and rise into place.
     */
    private void playEnterAnimation(boolean isNeed) {
        if (isNeed) {
            rootView.setAlpha(0);
            controlView.setTranslationX(location[0]);
            controlView.setTranslationY(location[1]);
            // Running the animators as a later main-thread task lets them start after the current
            // setup; each cancel drops any animation already running on that view.
            ThreadPools.getMainThreadExecutor().execute(() -> {
                ViewPropertyAnimator animator = rootView.animate();
                animator.cancel();
                animator.alpha(1f);
                animator.setDuration(375L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();

                ViewPropertyAnimator animatorControlView = controlView.animate();
                animatorControlView.cancel();
                animatorControlView.translationX(0);
                animatorControlView.translationY(0);
                animatorControlView.setDuration(375L);
                animatorControlView.setInterpolator(new DecelerateInterpolator());
                animatorControlView.start();
                animatorControlView.setListener(new SimpleAnimatorListener());
            });
        }
    }

    /**
     * Does nothing without an ad item; it is called on every finished page, so a reload after
     * refresh reports again.
     */
    public void reportAdExposure() {
        if (gameAdsItem == null) {
            return;
        }

        GameAdsReportHelper.reportAdEvent(gameAdsItem, 3);
    }

    /**
     * Every boolean hook returns false; only page finished and load error do anything.
     */
    private class GameAdsWebCallBack implements WebCallBack {

        @Override
        public boolean shouldHandleUrl(String url) {
            return false;
        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }

        @Override
        public void onGoBack() {
        }

        @Override
        public void onPageFinished(String data) {
            reportAdExposure();
        }

        @Override
        public void onPageStarted(String s) {
        }

        @Override
        public void onProgressChanged(int newProgress) {
        }

        @Override
        public void onReceivedTitle(String title) {
        }

        @Override
        public void onReceiverdError(String url) {
            // A load error hides the web page and shows the error page until the user refreshes.
            setActivityGesture(false);
        }

        @Override
        public void onBackToLastEmptyPage() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() == null) {
            return;
        }
        // EarnGoldHelper stops on pause only while it is active for this activity; onDestroy
        // instead checks whether it is enabled at all.
        if (EarnGoldHelper.isEarnGoldActive(getActivity())) {
            EarnGoldHelper.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the download states shown on the page each time the fragment resumes.
        if (adsWebHelper != null) {
            adsWebHelper.resumeDownloadStates();
        }
    }

    /**
     * Opts out of the base layout and into the swipe layout, so a swipe-back can close this page.
     */
    @Override
    protected boolean usesBaseLayout() {
        return false;
    }

    @Override
    protected boolean needsSwipeLayout() {
        return true;
    }

    protected boolean isDarkStatusBar() {
        return false;
    }

}
