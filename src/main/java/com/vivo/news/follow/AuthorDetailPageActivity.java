/*
 * Shows an author's profile as a web page inside a WebView, with a native title bar and back arrow
 * on top. onCreate reads the author's UpInfo from the intent and builds the WebView, loading
 * animation and title bar in showEmpty. It then loads the author's homePage URL in showError, and
 * onNewIntent reloads only when the author uid changes. A five-second timeout message turns the
 * loading state into a network error unless the page finishes, reaches 100% progress or fails
 * first. The title bar's follow action lands in showLoading, which follows or unfollows the author
 * and mirrors each state to the title bar and, through EventBus, to other pages.
 */
package com.vivo.news.follow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.event.NewsPageJsEvent;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.uikit.LoadingAnimView;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.follow.author.AuthorPageHost;
import com.vivo.news.follow.author.AuthorPageJs;
import com.vivo.news.follow.widget.CommonScrollerWebView;
import com.vivo.news.home.R;
import com.vivo.news.picturemode.PictureModeEvent;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.webview.ErrorPageView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大v个人页面
 */
@Route(path = "/home/authorDetailPage")
public class AuthorDetailPageActivity extends BaseActivity implements UpPageTitleBar.UpPageTitleListener {

    /**
     * Author being shown, read from the intent extra "authorDetailPage_upinfo" and replaced by
     * each new intent; the title bar host and the JS bridge host both return this field at call
     * time.
     */
    private UpInfo upInfo;
    /**
     * Entry source from the extra "authorDetailPage_src", -1 when absent; it is only passed to the
     * page-enter report.
     */
    private int sourceType;
    private LoadingAnimView loadingView;
    private CommonScrollerWebView webView;
    private ImageView backArrow;
    private UpPageTitleBar titleController;
    /**
     * Object exposed to page JavaScript; it is created once, kept across configureWebView calls
     * and destroyed in onDestroy.
     */
    private AuthorPageJs jsBridge;
    /**
     * Main-thread handler used as the load timeout: message 0x00 is posted 5000 ms after loading
     * starts, and every load outcome removes it, so it only fires if the page neither finishes nor
     * fails in time.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x00) {
                if (loadingView != null) {
                    loadingView.updateAnimation(false, null);
                    // showNetworkError(0) is the same call onReceiverdError makes, so a timeout
                    // ends the same way as a failed load.
                    showNetworkError(0);
                }
                // The null check matters because onDestroy sets the handler to null.
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    };
    /**
     * True from pauseOnStop until the next onResume; it keeps onStop and a PictureModeEvent from
     * pausing the WebView twice.
     */
    private boolean pageStopped;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_author_detail_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDefault(this);
        // upInfo must be read before showEmpty builds the hosts that return it and before
        // showError loads its homePage. If no UpInfo arrived, finish() only schedules the close,
        // so the views are still built and showError skips loading because upInfo is null.
        loadUpInfo(getIntent());
        showEmpty();
        showError();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old uid is captured before loadUpInfo overwrites upInfo, so the check below compares
        // old with new: old "a" and new "a" keep the current page, while new "b" reloads it.
        String oriUid = upInfo.uid;
        loadUpInfo(intent);
        if (upInfo != null && !TextUtils.equals(oriUid, upInfo.uid)) {
            showError();
        }
    }

    /**
     * An exception while unparcelling is logged and leaves the fields as they were, and a null
     * intent also keeps the previous upInfo.
     */
    private void loadUpInfo(Intent intent) {
        try {
            if (intent != null) {
                upInfo = intent.getParcelableExtra("authorDetailPage_upinfo");
                sourceType = intent.getIntExtra("authorDetailPage_src", -1);
            }
        } catch (Exception e) {
            LogUtils2.error(AuthorDetailPageActivity.class.getSimpleName(),
                    "AuthorDetailPage getUpInfoFromIntent error!---" + e.getMessage());
        }
        // finish() does not stop this method, so the page-enter report below runs even for a
        // missing author.
        if (upInfo == null) {
            //指定页面没有携带upinfo纠正启动到该页面的谬误
            LogUtils2.error(AuthorDetailPageActivity.class.getSimpleName(),
                    "AuthorDetailPage must has upinfo!");
            finish();
        }
        UpsReportUtils.reportUpPageEnter(sourceType);
    }

    /**
     * Sets up the page: it configures the WebView, starts the loading animation and the
     * five-second timeout, creates the title bar with a host that hands out this activity and the
     * current upInfo, and shows the back arrow.
     */
    private void showEmpty() {
        webView = findViewById(R.id.author_webview);
        configureWebView(webView);
        loadingView = findViewById(R.id.web_loading_view);
        loadingView.updateAnimation(true, "hot_news_refresh.json");
        if (timeoutHandler != null) {
            // If no finish, 100% progress or error callback arrives within 5000 ms, handleMessage
            // stops the animation and shows the network error.
            timeoutHandler.sendEmptyMessageDelayed(0x00, 5000L);
        }
        //init title controller
        titleController = new UpPageTitleBar(new UpPageTitleBar.UpPageHost() {
            @Override
            public Activity getActivity() {
                return AuthorDetailPageActivity.this;
            }

            @Override
            public UpInfo getUpInfo() {
                return upInfo;
            }
        }, findViewById(R.id.up_page_title_wrapper), this);
        titleController.updateStatusBar();
        titleController.refreshTheme();
        // The scroll listener set in configureWebView uses backArrow, which is only assigned here,
        // so that listener relies on scroll events arriving after showEmpty returns.
        backArrow = findViewById(R.id.webview_title_back_just_arrow);
        backArrow.setOnClickListener(this);
        backArrow.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(CommonScrollerWebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        webView.setWebCallBack(new WebLoadCallback());
        // At the top (scrollY 0 or less) the back arrow shows and the title bar hides; once
        // scrolled, e.g. scrollY 120, the arrow hides and the title bar receives 120 to adjust
        // itself.
        webView.setWebViewOnScrollChangedListener((scrollY) -> {
            LogUtils2.debug(AuthorDetailPageActivity.class.getSimpleName(), "get scroll y:" + scrollY);
            if (scrollY > 0) {
                backArrow.setVisibility(View.GONE);
                if (titleController != null) {
                    titleController.onPageScrolled(scrollY);
                }
            } else {
                backArrow.setVisibility(View.VISIBLE);
                titleController.hideTitleBar();
            }
        });
        // The bridge's host reads webView and upInfo when called, so after onNewIntent the page's
        // JavaScript sees the new author without rebuilding the bridge.
        if (jsBridge == null) {
            jsBridge = new AuthorPageJs(new AuthorPageHost() {
                @Override
                public WebView getWebView() {
                    return AuthorDetailPageActivity.this.webView;
                }

                @Override
                public UpInfo getUpInfo() {
                    return upInfo;
                }

                @Override
                public Context getContext() {
                    return AuthorDetailPageActivity.this;
                }
            });
        }
        // Page JavaScript reaches the bridge under the global name "vivoNewsAuthorPage"; this
        // needs JavaScript, which is enabled just below.
        webView.addJavascriptInterface(jsBridge, "vivoNewsAuthorPage");
        WebSettings webSettings = webView.getSettings();
        // Pages get no file access of any kind, while JavaScript, window.open and DOM storage are
        // allowed.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true); //  默认情况下webview应该是支持JS的，
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // getDir creates or opens a private app directory named "webcache", which becomes the
        // WebView's app cache location.
        String appCachePath = getDir("webcache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Loads the author's homePage into the WebView; it does nothing when either the view or upInfo
     * is missing.
     */
    private void showError() {
        if (webView != null && upInfo != null) {
            webView.loadUrl(upInfo.homePage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStopped = false;
        resumeWebView();
        // Read timing starts here and ends in onPause, both keyed by the author uid, or null
        // without an author.
        UpsReportUtils.onUpPageReadStart(upInfo != null ? upInfo.uid : null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Up to API 27 (O_MR1) the WebView is paused here; on newer versions pauseOnStop does it
        // instead, so the WebView stays active until the activity is stopped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            pauseWebView();
        }
        // pauseTimers acts on all WebViews in the process, not only this one; resumeWebView undoes
        // it in onResume.
        webView.pauseTimers();
        UpsReportUtils.onUpPageReadEnd(upInfo != null ? upInfo.uid : null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseOnStop();
    }

    /**
     * A picture mode change pauses the WebView just like onStop, and pageStopped keeps the two
     * from repeating the pause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePicModeEvent(PictureModeEvent event) {
        pauseOnStop();
    }

    /**
     * Runs at most once per stop, until onResume clears pageStopped; only versions above API 27
     * pause here, because older ones already paused in onPause.
     */
    private void pauseOnStop() {
        if (pageStopped) {
            return;
        }
        pageStopped = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            pauseWebView();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that returns empty arrays, such as an interrupted one, is ignored.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Only the storage permission set is handled, and the whole array must match in order.
        if (Arrays.equals(PermissionUtils.STORAGE_PERMISSIONS, permissions)) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On Android 6 and later, a denial for which shouldShowRequestPermissionRationale
                // returns false means the user chose not to be asked again; the flag is then
                // stored, written only when it is not already true.
                if (PermissionUtils.isMarshmallowOrLater()
                        && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])
                        && !HotNewsStorageSp.hotNewsStorage.getBoolean(
                        "sp_key_storage_permission_forbid_never_ask", false)) {
                    HotNewsStorageSp.hotNewsStorage.putBoolean2(
                            "sp_key_storage_permission_forbid_never_ask", true);
                }
            }
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bridge, the title bar, the WebView and any pending timeout; nulling webView
        // and timeoutHandler makes the null checks elsewhere skip them afterwards.
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.destroy();
        }
        if (titleController != null) {
            titleController.release();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * Undoes both halves of pausing: resumeTimers reverses onPause's pauseTimers, and onResume
     * reverses pauseWebView.
     */
    private void resumeWebView() {
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    private void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back arrow is handled here, and it closes the page; other views go to the base
        // class first.
        if (view.getId() == R.id.webview_title_back_just_arrow) {
            finish();
        }
    }

    @Override
    protected RefreshableView createErrorPageView() {
        return new ErrorPageView(this);
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Toggles following: FOLLOW_SUC gives followFlag 1 and cancels the follow, and any other state
     * gives 0 and follows. For example, an already followed author triggers
     * reportCancelFollowBtnClick and cancelFollow; on CANCELLING_FOLLOW_SUC the title bar shows
     * "not followed" and a type 3 event carries false with the uid. This method does not change
     * upInfo.followState itself.
     */
    @Override
    public void showLoading() {
        int followFlag = 0;
        if (upInfo.followState == FollowState.FOLLOW_SUC) {
            followFlag = 1;
        }
        String uid = upInfo.uid;
        String uname = upInfo.uname;
        int sceneId = upInfo.cpSource;
        // A null or empty uid is reported as "".
        HotNewsReporter.reportUpStatus(TextUtils.isEmpty(uid) ? "" : uid, followFlag, 8, "");
        if (followFlag != 0) {
            UpsReportUtils.reportCancelFollowBtnClick(1);
            UpsFollowedModel.getInstance().cancelFollow(uid, uname, 4, sceneId,
                (state, info) -> {
                        if (titleController != null) {
                            switch (state) {
                                case CANCELLING_FOLLOW_SUC:
                                    titleController.updateFollowState(false);
                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                            .setData(new NewsPageJsEvent.Params(false, uid)));
                                    break;
                                // A failed cancel restores the followed look and broadcasts true,
                                // so listeners are reset to "followed".
                                case CANCELLING_FOLLOW_FAIL:
                                    titleController.updateFollowState(true);
                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                            .setData(new NewsPageJsEvent.Params(true, uid)));
                                    break;
                                case CANCELLING_FOLLOW:
                                    titleController.showFollowWaiting();
                                    break;
                                default:
                            }
                        }
                });
        } else {
            UpsReportUtils.reportFollowBtnClick(7, 1);
            UpsFollowedModel.getInstance().follow(uid, uname, 4, sceneId,
                (state, info) -> {
                        if (titleController != null) {
                            switch (state) {
                                // A failed follow reverts to "not followed" and broadcasts false;
                                // while the request runs, FOLLOWING shows the waiting state.
                                case FOLLOW_FAIL:
                                    titleController.updateFollowState(false);
                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                            .setData(new NewsPageJsEvent.Params(false, uid)));
                                    break;
                                case FOLLOW_SUC:
                                    titleController.updateFollowState(true);
                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                            .setData(new NewsPageJsEvent.Params(true, uid)));
                                    break;
                                case FOLLOWING:
                                    titleController.showFollowWaiting();
                                    break;
                                default:
                            }
                        }
                });
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Receives the WebView's load events. Finish, 100% progress and error each stop the animation
     * and drop the timeout, and only error shows the network error.
     */
    private class WebLoadCallback implements WebCallBack {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself.
            return false;
        }

        @Override
        public void onPageStarted(String url) {
            VivoLog.logDebug(AuthorDetailPageActivity.class.getSimpleName(), "--onPageStarted-- ");
        }

        @Override
        public void onPageFinished(String url) {
            VivoLog.logDebug(AuthorDetailPageActivity.class.getSimpleName(), "--onPageFinished--");
            // onPageFinished and 100% progress can both arrive for one load; the visibility check
            // and clearing an already empty queue make the second one harmless.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.updateAnimation(false, null);
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            VivoLog.logDebug(AuthorDetailPageActivity.class.getSimpleName(), "--onProgressChanged--" + progress);
            if (progress == 100) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.updateAnimation(false, null);
                }
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
            }
        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }

        @Override
        public void onReceivedTitle(String s) {
            // 不处理
        }

        @Override
        public boolean shouldHandleUrl(String s) {
            return false;
        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onBackToLastEmptyPage() {

        }

        @Override
        public void onReceiverdError(String s) {
            VivoLog.logDebug(AuthorDetailPageActivity.class.getSimpleName(), "--onReceiverdError--");
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.updateAnimation(false, null);
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            showNetworkError(0);
        }
    }
}
