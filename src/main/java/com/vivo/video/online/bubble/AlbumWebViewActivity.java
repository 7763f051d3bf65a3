/*
 * Web page activity that takes its page address from a deep-link query parameter and turns off the
 * base header in favour of its own back and more buttons. It exposes two JavaScript bridges to the
 * page. One bridge opens video details, shares, and starts login; the other returns report
 * parameters. On a new intent it swaps in a fresh web view inside container3 and sets it up again.
 * When the page asks for login, an account listener is attached so that a later logout resets the
 * page cookies. If the activity was brought back by reordering, finishing it moves the task
 * forward.
 */
package com.vivo.video.online.bubble;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountListeners;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AccountManager.AccountListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.network.H5ParamsInput;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.share.ShareData;

import java.util.Map;

@ReportClassDescription(classType = ClassType.ACTIVITY, description = "泡个面页面")
public class AlbumWebViewActivity extends WebViewActivity {

    @Override
    protected void parseIntentData() {
        // For a deep link, the page address comes from the URI's web_view_url query parameter. It
        // is decoded and written into the intent extras that super.parseIntentData reads, and the
        // title extra is blanked. Without a URI, the existing extras are used as they are.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String shareUrl = UriUtils.decodeUrl(uri.getQueryParameter("web_view_url"));

            if (TextUtils.isEmpty(shareUrl)) {
                Logger.e("AlbumWebViewActivity", "shareUrl can't be empty");
                // Returning here skips super.parseIntentData entirely, so the base class never
                // parses this intent.
                return;
            }

            getIntent().putExtra("web_view_url", shareUrl);
            getIntent().putExtra("web_view_title", "");
        }
        super.parseIntentData();
    }

    @Override
    public void setupWebView() {
        super.setupWebView();

        // Runs after super.setupWebView, so these values override the base settings; media may
        // autoplay without a user gesture, and file access is off.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowFileAccess(false);

        // Page scripts reach these objects through the given global names; onNewIntent calls
        // setupWebView again, so the new web view gets them too.
        getWebView().addJavascriptInterface(new ReportParamsBridge(), "vivoReportPublicParams");
        getWebView().addJavascriptInterface(new NoodlesVideoBridge(), "vivoNoodlesVideo");
    }

    private View backButton2;
    private View moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBarDefault(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // These ids come from the layout returned by getLayoutId; the base header is off, so these
        // buttons take its place.
        backButton2 = findViewById(R.id.lib_webview_back_btn);
        moreButton = findViewById(R.id.lib_webview_more_btn);

        backButton2.setOnClickListener(v -> finish());
        moreButton.setOnClickListener(v -> onTitleRightButtonClicked());

        // Parent of the web view; onNewIntent removes the old view from here and inserts the new
        // one.
        container3 = (ViewGroup) findViewById(R.id.lib_webview_container);
    }

    @Override
    public void finish() {
        super.finish();
        // reopened is set only in onNewIntent and is never cleared, so every later finish also
        // moves the task forward.
        if (reopened) {
            ActivityUtils.moveTaskToFrontIfNeeded(this);
        }
    }

    /**
     * Methods the page calls from JavaScript; the JavascriptInterface annotation makes each one
     * visible to scripts, and WebView runs these calls on a background thread rather than the main
     * thread.
     */
    private class NoodlesVideoBridge {

        @JavascriptInterface
        public void onNoodlesVideoClick(String data) {
            // The argument is a JSON object string; it is decoded to a Map, and each field is read
            // by key.
            Map map = JsonUtils.decode(data, Map.class);

            String videoId = StringUtils.getMapValue(map, "videoId");
            String coverUrl = StringUtils.getMapValue(map, "coverUrl");
            String topicId = StringUtils.getMapValue(map, "topicId");

            // The page supplies the topic, video and cover; the other arguments are fixed, and
            // this activity is the launching context.
            RouterUtils.openVideoDetail(
                    topicId,
                    videoId,
                    6,
                    coverUrl,
                    0,
                    AlbumWebViewActivity.this);
        }

        @JavascriptInterface
        public void onNoodlesVideoShare(String data) {
            Map map = JsonUtils.decode(data, Map.class);

            String topicId = StringUtils.getMapValue(map, "topicId");
            String url = StringUtils.getMapValue(map, "url");
            String topicTitle = StringUtils.getMapValue(map, "topicTitle");
            String shareImgUrl = StringUtils.getMapValue(map, "shareImgUrl");
            String base64Data = StringUtils.getMapValue(map, "shareImg");
            // The bitmap is built from the base64 field, and shareImgUrl is passed to the same
            // decode helper.
            Bitmap shareImg = ResourceUtils.decodeBase64Image(base64Data, shareImgUrl);

            ShareDialogManager shareDialogManager = new ShareDialogManager(AlbumWebViewActivity.this);
            ShareData shareData = new ShareData();

            shareData.id = topicId;
            shareData.bitmap = shareImg;
            shareData.title = topicTitle;
            shareData.url = url;
            // from and bizType are fixed values for shares started from this page.
            shareData.from = 106;
            shareData.bizType = 12;

            shareDialogManager.showShareDialog(shareData);
        }

        @JavascriptInterface
        public void onLogin(String data) {
            // The listener is added before registration starts, so account callbacks from this
            // flow reach it; onDestroy removes it.
            AccountManager.addListener(webListener);
            AccountManager.register(activity, "album_web");
        }
    }

    private boolean reopened;

    @Override
    protected int getLayoutId() {
        return R.layout.lib_activity_album_webview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.removeListener(webListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A non-zero AND with REORDER_TO_FRONT means an existing instance was brought forward
        // rather than a new one created.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            reopened = true;
        }

        // The old view is removed and destroyed. A new CommonWebView filling its parent (-1 is
        // MATCH_PARENT) goes in at index 0, below the container's other children. setupWebView
        // then runs again before loading. The url field is loaded as it already stands, because
        // this method does not parse the new intent.
        container3.removeView(webView);
        webView.destroy();
        webView = new CommonWebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        webView.setLayoutParams(params);
        container3.addView(webView, 0);
        setupWebView();
        webView.loadUrl(url);
    }

    /**
     * Only onLogout and onCancel do any work; the other callbacks are empty.
     */
    private AccountListener webListener = new AccountListener() {
        @Override
        public void onLoginSuccess() {
        }

        @Override
        public void onInfoChanged(AccountInfo accountInfo) {
        }

        @Override
        public void onLogout() {
            // With no HTML client or no url, there is nothing to reset the cookies on.
            if (htmlClient == null || TextUtils.isEmpty(url)) {
                return;
            }
            htmlClient.setBaseCookies(url);
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onCancel() {
            // On cancel, the listener registers itself with AccountListeners.
            AccountListeners.addListener(this);
        }
    };

    /**
     * Gives page scripts the public report parameters, encoded as a JSON string and returned
     * synchronously.
     */
    private class ReportParamsBridge {
        @JavascriptInterface
        public String getReportPublicParams() {
            return JsonUtils.encode(H5ParamsInput.create());
        }
    }

    private ViewGroup container3;

    /**
     * Returning false hides the base header; the layout's own back and more buttons replace it.
     */
    @Override
    protected boolean hasHeaderView() {
        return false;
    }
}
