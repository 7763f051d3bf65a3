/*
 * Shows a portrait-video comment page as a fragment that slides in from the bottom, loading the
 * bean's content URL in a WebView and showing a loading spinner, a retry screen or the page.
 * show() creates the fragment, hands it the bean and adds it under a fixed tag; dismiss() finds it
 * by that tag and removes it. onCreateView builds the presenter with a stub host, wires the views
 * and picks the first state. WebView callbacks and presenter callbacks then move the state between
 * LOADING, NETWORK_ERROR and LOAD_SUC. Comment-count changes update the bean and the title and are
 * posted on the EventBus.
 */
package com.vivo.news.portraitvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.browser.feeds.bundle.BundleWrapper;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.news.base.ui.uikit.slidinglayout.ClosableSlidingLayout;
import com.vivo.news.detailpage.comment.presenter.DetailCommentPresenter;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.LikeView;
import com.vivo.news.detailpage.playback.NewsVideoHolder;
import com.vivo.news.follow.widget.CommonScrollerWebView;
import com.vivo.news.home.R;

import org.greenrobot.eventbus.EventBus;

public class PortraitVideoCommentFragment extends Fragment implements View.OnClickListener, PortraitVideoCommentPresenter.CommentListener {

    private static final String LOG_TAG = "PortraitVideoCommentFragment";

    /**
     * Shared by show() and dismiss(), so at most one fragment found under this tag is removed per
     * dismiss.
     */
    private static final String COMMENT_FRAGMENT_TAG = "portrait_video_comment_fragment_tag";

    /**
     * Set to getActivity() in onCreateView and used later for resources and network checks,
     * including in onDestroyView.
     */
    private Context activityContext;

    private PortraitVideoCommentPresenter presenter;

    private View rootView;

    /**
     * Report-bundle keys; "id" is used both in the bundle posted on destroy and in the one posted
     * by updateTitle.
     */
    private static final String COMMENT_REPORT_BUNDLE_USERID = "id";

    private static final String COMMENT_REPORT_BUNDLE_COMMENT_COUNTS = "commentCounts";

    private static final String COMMENT_REPORT_BUNDLE_SOURCE = "source";

    /**
     * Must be set through setCommentBean (as show() does) before onCreateView. Every use checks it
     * for null and skips or shows the error state.
     */
    private ProtraitCommentBean commentBean;

    // 点赞view
    private LikeView likeView;

    private TextView titleView;

    private View loadingLayout;

    private View noNetworkView;

    private ImageView loadingImage;

    /**
     * Starts at INIT; onCreateView replaces it with LOADING or NETWORK_ERROR, and only setState
     * changes it afterwards.
     */
    private CommentState state = CommentState.INIT;

    private RotateAnimation rotateAnimation;

    private enum CommentState {

        INIT,

        NETWORK_ERROR,

        LOADING,

        LOAD_SUC
    }

    /**
     * Last point where the like animation was placed. Starts at 0,0, so the first like is compared
     * against the box from -25 to 25.
     */
    private int lastLikeX;

    private int lastLikeY;

    /**
     * Reused box of half-width 25 around the previous like point; see onScroll.
     */
    Rect likeArea = new Rect();

    /**
     * Written by the WebView scroll listener and read by the sliding layout's isChildAtTop.
     */
    private int scrollY; // 当前页面Y轴点

    private CommonWebView webView;

    /**
     * Built in updateReportBundle only when the bean is non-null, and posted once in
     * onDestroyView.
     */
    private Bundle reportBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activityContext = getActivity();
        rootView = inflater.inflate(R.layout.hotnews_portrait_video_comment_layout, container, false);
        presenter = new PortraitVideoCommentPresenter(activityContext, commentBean, new DetailCommentPresenter.DetailHost() {
            // The presenter's like animation arrives under this name (see DetailCommentPresenter's
            // comment host: showLikeAnimation calls host.onScroll).
            @Override
            public void onScroll(int posX, int posY) {
                // Example: the previous like was at (100,200), so the box is (75,175)-(125,225). A
                // new like at (110,210) lies inside, so the burst keeps its state. A like at
                // (125,200) falls outside, because Rect.contains excludes the right and bottom
                // edges, so resetState runs.
                int x0 = lastLikeX - 25;
                int x1 = lastLikeX + 25;
                int y0 = lastLikeY - 25;
                int y1 = lastLikeY + 25;
                lastLikeX = posX;
                lastLikeY = posY;
                likeArea.set(x0, y0, x1, y1);
                if (!likeArea.contains(posX, posY)) {
                    likeView.resetState();
                }
                // Places the like view by its margins, so its parent must give it
                // MarginLayoutParams or this cast throws.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) likeView.getLayoutParams();
                layoutParams.leftMargin = posX;
                layoutParams.topMargin = posY;
                likeView.requestLayout();
                // Queued after the layout request above, so the overlay attaches and the burst
                // plays after the view has been asked to move.
                likeView.post(new Runnable() {
                    @Override
                    public void run() {
                        likeView.attachOverlay();
                        likeView.playEmojiBurst();
                    }
                });
            }

            // Stub host: no video holder, no detail loaded, nothing to share, empty source and
            // null URL and title; the presenter's requests to load, refresh or play on do nothing.
            @Override
            public NewsVideoHolder getDetailView() {
                return null;
            }

            @Override
            public void loadMore() {
            }

            @Override
            public void requestRefresh() {
            }

            @Override
            public void playNext() {
            }

            @Override
            public boolean isVideoDetail() {
                return false;
            }

            @Override
            public boolean isShareEnabled() {
                return false;
            }

            @Override
            public boolean isDetailLoaded() {
                return false;
            }

            @Override
            public String getDetailUrl() {
                return null;
            }

            @Override
            public String getDetailSource() {
                return "";
            }

            @Override
            public String getDetailTitle() {
                return null;
            }
        });
        // Order matters: initViews creates webView, and bindWebView needs it. The setState call
        // below needs the loading and no-network views found by initViews.
        presenter.setListener(this);
        initViews();
        presenter.bindWebView(webView);

        // Without network, bean or content URL, the page starts on the retry screen; initWebView
        // skips loading in exactly these cases.
        if (!NetworkUtilities.isNetworkAvailable(activityContext) || commentBean == null || TextUtils.isEmpty(commentBean.getContent())) {
            setState(CommentState.NETWORK_ERROR);
        } else {
            setState(CommentState.LOADING);
        }
        return rootView;
    }

    public void setCommentBean(ProtraitCommentBean protraitCommentBean) {
        this.commentBean = protraitCommentBean;

    }

    /**
     * Called last in initViews; the like icon is hidden, and only the burst shown by onScroll
     * appears.
     */
    private void initLikeView() {
        likeView = (LikeView) rootView.findViewById(R.id.webview_likeview);
        likeView.hideLikeIcon();
    }

    @Override
    public void onCommentPublished() {
        // titleView is non-null only after initViews, so callbacks that arrive before the view
        // exists change nothing. Publishing adds one to the bean's count and posts an increase
        // event with no payload.
        if (titleView != null) {
            if (commentBean != null) {
                commentBean.increaseReplyCount();
            }
            updateTitle();
            EventBus.getDefault().post(new ProtraitVideoCommentEvent(ProtraitVideoCommentEvent.Action.INCRESE_COMMENT_COUNT, null));
        }
    }

    @Override
    public void onCountChanged(int deleteCount) {
        // Subtracts deleteCount from the bean and posts a decrease event that carries deleteCount,
        // so listeners can adjust by the same amount.
        if (titleView != null) {
            if (commentBean != null) {
                commentBean.decreaseReplyCount(deleteCount);
            }
            updateTitle();
            EventBus.getDefault().post(new ProtraitVideoCommentEvent(ProtraitVideoCommentEvent.Action.DECRESE_COMMENT_COUNT, deleteCount));
        }
    }

    @Override
    public void onListReady() {
        // An error shown earlier wins: a list arriving after a failure leaves the retry screen up
        // until the user reloads.
        if (state != CommentState.NETWORK_ERROR) {
            setState(CommentState.LOAD_SUC);
        }
    }

    @Override
    public void onReplyCountUpdated() {
        updateTitle();
    }

    /**
     * The context must be a FragmentActivity, or the cast throws. commitAllowingStateLoss lets the
     * add go through even after the activity saved its state.
     */
    public static void show(Context context, ProtraitCommentBean protraitCommentBean, @IdRes int containerId) {
        PortraitVideoCommentFragment fragment = new PortraitVideoCommentFragment();
        fragment.setCommentBean(protraitCommentBean);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.dock_bottom_enter,
                R.anim.dock_bottom_exit).add(containerId, fragment, COMMENT_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends the user id and comment type gathered in updateReportBundle once, when the view
        // goes away.
        if (reportBundle != null) {
            EventBus.getDefault().post(new BundleWrapper(reportBundle));
        }
        // The WebView is destroyed only after the enter_comment_duration delay. The posted
        // runnable checks the field again, because it may already be null.
        int duration = activityContext.getResources().getInteger(R.integer.enter_comment_duration);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isWebViewAvailable()) {
                    webView.destroy();
                    webView = null;
                }
            }
        }, (long) duration);
        // Runs straight away, before the deferred WebView destruction.
        presenter.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses any dialog the presenter holds when the configuration changes.
        if (presenter != null) {
            presenter.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes both this WebView and the process-wide WebView timers.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils2.info(LOG_TAG, "onReceivedError");

            // Only a failure of the page's own URL switches to the retry screen; failed
            // subresources are ignored.
            if (view.getUrl().equals((failingUrl))) {
                setState(CommentState.NETWORK_ERROR);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils2.info(LOG_TAG, "onReceivedHttpError");

            // Same rule for HTTP errors: the request URL must equal the loaded page URL.
            if (view.getUrl().equals((request.getUrl().toString()))) {
                setState(CommentState.NETWORK_ERROR);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils2.info(LOG_TAG, "onReceivedSslError");
            // 判断是否是网络错误导致的
            if (view.getUrl().equals((error.getUrl()))) {
                setState(CommentState.NETWORK_ERROR);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Fired even after a failed load, so an existing NETWORK_ERROR is kept rather than
            // covered by LOAD_SUC.
            if (state != CommentState.NETWORK_ERROR) {
                setState(CommentState.LOAD_SUC);
            }
        }
    };

    private boolean isWebViewAvailable() {
        return webView != null;
    }

    /**
     * Each entry into LOADING cancels the old rotation and starts a new one. Every other state
     * only cancels it.
     */
    private void updateLoadingAnimation() {
        if (state == CommentState.LOADING) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            // One turn of 360 degrees about the image centre every 600 ms, linear and repeated
            // without end.
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingImage.setAnimation(rotateAnimation);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(600);
            loadingImage.startAnimation(rotateAnimation);
        } else {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
        }
    }

    /**
     * Stores the state and then shows exactly one of page, retry screen or loading layout. INIT
     * falls to default and changes no view, but it still cancels the spinner.
     */
    private void setState(CommentState state) {
        this.state = state;
        switch (state) {
            case LOAD_SUC:
                if (isWebViewAvailable()) {
                    webView.setAlpha(1f);
                }
                noNetworkView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                break;
            case NETWORK_ERROR:
                if (isWebViewAvailable()) {
                    // The WebView is not hidden but set almost fully transparent while the error
                    // or loading views cover it.
                    webView.setAlpha(0.01f);
                }
                noNetworkView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                break;
            case LOADING:
                if (isWebViewAvailable()) {
                    webView.setAlpha(0.01f);
                }
                noNetworkView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        updateLoadingAnimation();
    }

    private void initNoNetworkView() {
        noNetworkView = rootView.findViewById(R.id.no_network_root_view);
        TextView reload = (TextView) rootView.findViewById(R.id.reload_text);
        // The retry text colour depends on which host app is running. If neither check matches,
        // the layout's own colour stays.
        if (AppPackageUtils.isBrowserApp()) {
            reload.setTextColor(SkinDrawables.getColor(com.vivo.browser.feeds.R.color.portrait_video_detail_retry_text_color));
        } else if (AppPackageUtils.isNewsApp()) {
            reload.setTextColor(SkinDrawables.getColor(com.vivo.browser.feeds.R.color.hotnews_portrait_video_detail_retry_text_color));
        }
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing once the WebView is gone. Without a content URL it returns to
                // the error state instead of loading.
                if (isWebViewAvailable()) {
                    if (commentBean == null || TextUtils.isEmpty(commentBean.getContent())) {
                        setState(CommentState.NETWORK_ERROR);
                    } else {
                        webView.loadUrl(commentBean.getContent());
                        setState(CommentState.LOADING);
                    }
                }
            }
        });
    }

    private void initWebView() {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.webview_container);
        webView = createWebView(activityContext,false);
        // A transparent background lets the fragment's own background show through until the page
        // draws.
        webView.setBackgroundColor(0x00000000);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(webViewClient);
        webView.setFocusable(false);
        // Index 0 places the WebView beneath the other children of the container, such as the
        // loading and retry views.
        container.addView(webView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (commentBean != null && !TextUtils.isEmpty(commentBean.getContent()) && NetworkUtilities.isNetworkAvailable(activityContext)) {
            webView.loadUrl(commentBean.getContent());
        }
    }

    private void initSlidingLayout() {
        ClosableSlidingLayout slidingLayout = (ClosableSlidingLayout) rootView.findViewById(R.id.slidinglayout);

        // A cubic Bezier with control points (0.2,1.16) and (0.35,1.0). The first y above 1 makes
        // the slide overshoot slightly before settling.
        Interpolator interpolator = android.support.v4.view.animation.PathInterpolatorCompat.create(0.2f, 1.16f, 0.35f, 1.0f);

        slidingLayout.setChildScrollListener(new ClosableSlidingLayout.ChildScrollListener() {
            // The layout stops intercepting vertical drags while this is true, i.e. while the page
            // can still scroll up.
            @Override
            public boolean isChildAtTop() {
                if (!isWebViewAvailable()) {
                    return false;
                }
                return scrollY > 0;
            }
        });

        slidingLayout.setInterpolator(interpolator);
        // Lets a drag collapse the panel; a full slide-out calls dismiss via onSlideStart.
        slidingLayout.setCollapsible(true);
        slidingLayout.setSlideListener(new ClosableSlidingLayout.SlideListener() {
            // Fired once the panel has slid all the way out.
            @Override
            public void onSlideStart() {
                PortraitVideoCommentFragment.dismiss(getActivity());
            }

            @Override
            public void onSlideProgress(float slideOffset) {
            }

            // Fired on release, when the panel settles back.
            @Override
            public void onSlideCollapse() {
            }
        });
    }

    private void initLoadingViews() {
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_img);
    }

    private void initViews() {
        // 点击空白区域dimiss页面
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortraitVideoCommentFragment.dismiss(getActivity());
            }
        });

        // initWebView must run before initSlidingLayout's listener is used and before the
        // bindWebView call in onCreateView.
        initWebView();
        initSlidingLayout();
        initNoNetworkView();
        initLoadingViews();

        // 返回按钮,
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.close_img);
        closeBtn.setImageResource(R.drawable.close_comment_icon_black);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortraitVideoCommentFragment.dismiss(getActivity());
            }
        });

        titleView = (TextView) rootView.findViewById(R.id.title);
        updateTitle();
        // The reply bar's visibility is set only when a bean exists; otherwise it keeps the
        // layout's default.
        final View replyBar = rootView.findViewById(R.id.container_bottom_reply_bar);

        replyBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page host hears about the click only when a doc id exists; the presenter is
                // told in every case.
                if(commentBean != null && !TextUtils.isEmpty(commentBean.getDocId())) {
                    AppComponents.getInstance().getPageHost().onReplyBarClick(commentBean.getDocId());
                }
                presenter.onCommentBarClick();
            }
        });
        if (commentBean != null) {
            // Comments can be switched off per comment type by the feed config, which hides the
            // reply bar.
            boolean isCommentEnabled = FeedConfigManager.getInstance().isCommentSourceEnabled(commentBean.getCommentType());
            if (isCommentEnabled) {
                replyBar.setVisibility(View.VISIBLE);
            } else {
                replyBar.setVisibility(View.GONE);
            }
        }
        // Runs again on each onCreateView, so a recreated view rebuilds the bundle from the
        // current bean.
        updateReportBundle(commentBean);
        initLikeView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Needs titleView and activityContext, so it must not run before initViews.
     */
    private void updateTitle() {
        if (commentBean == null) {
            return;
        }
        // A negative reply count shows the plain title with no number and posts no report.
        if (commentBean.getReplyCount() >= 0) {
            // The first four characters get the heading colour and the rest the number colour. The
            // formatted string must be at least four characters long, or setSpan throws.
            int length = 4;
            SpannableString text = new SpannableString(activityContext.getString(R.string.protrait_video_comment_text_num_title, commentBean.getReplyCount()));
            text.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.hot_news_portrait_video_all_comments)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.comment_protrait_title_num_color)), length, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(text);

            // Every title refresh also posts the user id and the current count in a BundleHolder.
            Bundle bundle = new Bundle();
            bundle.putString(COMMENT_REPORT_BUNDLE_USERID, commentBean.getUserId());
            bundle.putInt(COMMENT_REPORT_BUNDLE_COMMENT_COUNTS, commentBean.getReplyCount());
            EventBus.getDefault().post(new BundleHolder(bundle));
        } else {
            titleView.setText(activityContext.getString(R.string.protrait_video_comment_text_title));
            titleView.setTextColor(getResources().getColor(R.color.hot_news_portrait_video_all_comments));
        }
    }

    /**
     * Returns true only when a fragment under COMMENT_FRAGMENT_TAG was found and its removal
     * committed. A non-activity context, or no such fragment, gives false.
     */
    public static boolean dismiss(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(COMMENT_FRAGMENT_TAG);
            if (fragment != null) {
                manager.beginTransaction().setCustomAnimations(com.vivo.browser.feeds.R.anim.dock_bottom_enter,
                        com.vivo.browser.feeds.R.anim.dock_bottom_exit).remove(fragment).commitAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    private CommonWebView createWebView(Context context, boolean isLongTextDetail) {
        // A CommonScrollerWebView, so the scroll listener below can be attached through the cast.
        CommonWebView webView = new CommonScrollerWebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        ((CommonScrollerWebView)webView).setWebViewOnScrollChangedListener(new CommonScrollerWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int y) {
                LogUtils2.debug(LOG_TAG,"get scroll y:" + y);
                scrollY = y;
            }
        });

        // File access from and across file URLs is off, while JavaScript, DOM storage and the app
        // cache are on.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the private "webcache" directory, which getDir creates if it is
        // missing.
        settings.setAppCachePath(activityContext.getDir("webcache", Context.MODE_PRIVATE).getPath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        return webView;
    }

    /**
     * Called with a null bean, this leaves any earlier reportBundle as it was.
     */
    private void updateReportBundle(ProtraitCommentBean commentBean) {
        if (commentBean != null) {
            reportBundle = new Bundle();
            reportBundle.putString(COMMENT_REPORT_BUNDLE_USERID, commentBean.getUserId());
            reportBundle.putInt(COMMENT_REPORT_BUNDLE_SOURCE, commentBean.getCommentType());
        }
    }

}
