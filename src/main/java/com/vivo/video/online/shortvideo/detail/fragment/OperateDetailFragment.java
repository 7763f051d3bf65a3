/*
 * Shows an operation slot's detail page, with a video player's controls over the slot's H5 page.
 * newInstance packs the video, the start offsets and the category into the arguments, and
 * parseIntentData turns them into url and playerBean. initContentView sets up the controls with an
 * OperatePlayerReporter, the error page and the WebView, runs the enter animation and loads url;
 * initData then gives playerBean to the controls. Each way of leaving the page sends a BackBean
 * with its own source code. onStart and onStop time each visible span and report its length.
 * Teardown stops EarnGoldHelper, destroys the WebView and lowers the WebView count.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.baselibrary.webview.LibWebViewClient;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.player.operate.ShortVideoDetailOperateControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.BackBean;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频运营位详情页")
public class OperateDetailFragment extends BaseFragment {

    private ShortVideoDetailOperateControlView controlView;

    /**
     * Wraps controlView; its reporter is set in initContentView and its bean in initData.
     */
    private PlayControlView <ShortVideoDetailOperateControlView> controlViewHelper;

    private CommonWebView webView;

    private FrameLayout container;
    private RefreshableView netErrorPageView;

    private ImageView backButton;

    private PlayerBean playerBean;

    /**
     * Source item from the arguments; its H5 URL goes to url and its converted form to playerBean.
     */
    private OnlineVideo video;

    private String url;

    /**
     * Start offsets for the enter animation: index 0 is X and index 1 is Y.
     */
    private int[] location;

    /**
     * Passed to OperatePlayerReporter as the channel id written into completion reports.
     */
    private int category;

    /**
     * 0 means no span is being timed; onStop reports only when it is non-zero.
     */
    private long startTime; // 开始时间戳

    public static OperateDetailFragment newInstance(OnlineVideo video, int[] location, int category) {
        OperateDetailFragment fragment = new OperateDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_operate_item", video);
        bundle.putIntArray("detail_operate_location", location);
        bundle.putInt("detail_operate_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BrightnessUtils.resetBrightness(getActivity());
    }

    @Override
    public void onDestroy() {
        // EarnGoldHelper stops first, then the WebView is destroyed and the count lowered once,
        // because the field is set to null.
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStop();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
            WebUtils.onWebViewCountChanged(false);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_operate_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            video = bundle.getParcelable("detail_operate_item");
            location = bundle.getIntArray("detail_operate_location");
            category = bundle.getInt("detail_operate_category");
            url = video.getOperateH5Url();
            if (video != null) {
                // Converts the operation video into the bean used for playback and reporting.
                playerBean = PlayerBeanConverter.operateVideoToPlayerBean(video);
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        ImageLoadListener mImageLoadListener = new ImageLoadListener(this);

        controlView = (ShortVideoDetailOperateControlView) findView(R.id.video_controller_view);
        controlView.setImageLoaderHelper(mImageLoadListener);

        webView = (CommonWebView) findView(R.id.short_operate_webview);

        controlViewHelper = new PlayControlWrapper<>(controlView);
        // Unlike the game ad page, the reporter is attached here, with category as its channel id,
        // before initData supplies the bean.
        controlViewHelper.setReportHandler(new OperatePlayerReporter(playerBean, category));

        initErrorPage();

        initWebView();

        backButton = (ImageView) findView(R.id.back);
        backButton.setOnClickListener((v) -> {
            //退出该页面
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
                // The second BackBean argument differs by exit path: 2 for this button, 1 in
                // handleBackPressed, 3 in onSwipeBackFinished; the last is 1 while an ad plays and
                // 0 otherwise.
                ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(playerBean.title, 2, controlView.isAdPlaying() ? 1 : 0));
            }
        });

        playEnterAnimation(true);

        if (webView != null) {
            webView.loadUrl(url);
        }

        // Paired with the decrement in onDestroy.
        WebUtils.onWebViewCountChanged(true);
    }

    /**
     * Puts a fresh error page in the container; refreshing shows the WebView again and reloads
     * url.
     */
    private void initErrorPage() {
        container = (FrameLayout) findView(R.id.short_operate_webview_network_error);

        netErrorPageView = new NetErrorPageView(getActivity());
        container.removeAllViews();
        container.addView(netErrorPageView.getView());
        netErrorPageView.setOnRefreshListener(() -> {
            setActivityGesture(true);
            webView.loadUrl(url);
        });
    }

    // 切换网页与网络错误页的显示
    private void setActivityGesture(boolean enable) {
        // true shows the web page and hides the error container, false does the reverse.
        if (enable) {
            webView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 播放器完整信息Bean
        controlViewHelper.setPlayerBean(playerBean, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the start of a visible span.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the elapsed time once and clears startTime: a start at 10000 ms and a stop at
        // 13500 ms report 3500 ms, and a second onStop without onStart reports nothing.
        if (startTime != 0) {
            long endTime = System.currentTimeMillis();
            ReportFacade.onTraceDelayEvent("008|001|02|051",
                    new ReportDurationBean(endTime - startTime, true));
            startTime = 0;
        }
    }

    @Override
    public void onSwipeBackFinished() {
        super.onSwipeBackFinished();
        // Reports a swipe-back exit with source 3 after the base class finishes the swipe.
        ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(playerBean.title, 3, controlView.isAdPlaying() ? 1 : 0));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        LibWebViewClient mWebViewClient = new LibWebViewClient(getActivity(), webView, webView);
        HtmlWebChromeClient mHtmlWebChromeClient = new HtmlWebChromeClient(getActivity());
        webView.setWebViewClient(mWebViewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(mHtmlWebChromeClient);

        webView.setWebCallBack(new OperateWebCallBack());
        // setting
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
        ws.setLoadWithOverviewMode(true);

        // 缓存
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        // The cache path is set only while a context is attached.
        if (getContext() != null) {
            ws.setAppCachePath(getContext().getDir("webcache", Context.MODE_PRIVATE).getPath());
        }

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Fades the root view in from transparent and slides controlView from the location offsets to
     * zero over 375 ms; the Handler post defers this to a later message, and all listener methods
     * are empty.
     */
    private void playEnterAnimation(boolean isComeFormHp) {
        if (isComeFormHp) {
            rootView.setAlpha(0);
            controlView.setTranslationX(location[0]);
            controlView.setTranslationY(location[1]);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewPropertyAnimator animator = rootView.animate();
                    animator.cancel();
                    animator.alpha(1f);
                    animator.setDuration(375);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();

                    ViewPropertyAnimator animatorControlView = controlView.animate();
                    animatorControlView.cancel();
                    animatorControlView.translationX(0);
                    animatorControlView.translationY(0);
                    animatorControlView.setDuration(375);
                    animatorControlView.setInterpolator(new DecelerateInterpolator());
                    animatorControlView.start();
                    animatorControlView.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                }
            });
        }
    }

    /**
     * All boolean hooks return false and only a load error acts; unlike the game ad page, a
     * finished page reports nothing.
     */
    private class OperateWebCallBack implements WebCallBack {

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
        }

        @Override
        public void onPageStarted(String url) {
        }

        @Override
        public void onProgressChanged(int newProgress) {
        }

        @Override
        public void onReceivedTitle(String title) {
        }

        @Override
        public void onReceiverdError(String url) {
            setActivityGesture(false);
        }

        @Override
        public void onBackToLastEmptyPage() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Reports a back-key exit with source 1, then returns whatever the base class decides.
        ReportFacade.onTraceJumpDelayEvent("008|008|58|051", new BackBean(playerBean.title, 1, controlView.isAdPlaying() ? 1 : 0));
        return super.handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // Stops EarnGoldHelper only while it is active for this activity.
        if (EarnGoldHelper.isEarnGoldActive(getActivity())) {
            EarnGoldHelper.onStop();
        }
    }

    /**
     * No base layout, and a swipe layout so a swipe-back can close the page.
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
