/*
 * Exposes sharing, status bar, approval and navigation actions to a hot-list topic web page, and
 * pushes refreshes back into it. The constructor registers with EventBus and the approval model; a
 * page-type-1 HotListTopicsPageEvent and any approval list change both end in notifyPageUpdate,
 * which calls the page's updatePage function. Results of asynchronous actions return through a
 * JavaScript callback named by the page. After destroy, the destroyed flag and the nulled context
 * and host make later calls return early or do nothing.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.events.HotListTopicsPageEvent;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.utils.BrowserModeUtils;
import com.vivo.content.base.utils.JsonParserUtils;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.uibridge.OpenData;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.share.ShareManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HotListTopicsJsInterface extends BrowserInfoBridge implements ArticleApprovalModel.ApprovalListener {
    private static final String TAG = "HotListTopicsPageJsInterface";

    public interface HotListTopicsPageHost {
        WebView getWebView();
        void openPage(OpenData openData);
    }
    /**
     * Set only by destroy; some methods check it on the bridge thread and others after the hop to
     * the main thread.
     */
    private boolean destroyed;
    private Context context;
    private HotListTopicsPageHost host;

    public HotListTopicsJsInterface(Context context, HotListTopicsPageHost host) {
        this.context = context;
        this.host = host;
        destroyed = false;
        // Both registrations are undone only in destroy, so until it is called the bus and the
        // model keep referencing this instance.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ArticleApprovalModel.getInstance().addApprovalListener(this);
    }

    @JavascriptInterface
    public void share(final String shareInfo, final String callbackName) {
        LogUtils2.debug(TAG, "share info:" + shareInfo);
        if (destroyed) {
            LogUtils2.debug(TAG, "desotryed");
            return;
        }

        // An empty payload is answered with false through the callback, on the main thread.
        if (TextUtils.isEmpty(shareInfo)) {
            ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                @Override
                public void run() {
                    runJsCallback(callbackName, "false");
                }
            }));
            LogUtils2.info(TAG, "share, shareInfo is null.");
            return;
        }

        try {
            JSONObject params = new JSONObject(shareInfo);
            // Only these fields are read; a null url or title leads to a false answer in the
            // main-thread task.
            final boolean isShort = JsonParserUtils.getJsonBoolean("isShortContent", params);
            final String docid = JsonParserUtils.getJsonString("docId", params);
            final String url = JsonUtils.getString("url", params);
            final String title = JsonUtils.getString("title", params);
            final String description = JsonUtils.getString("desc", params);
            final String image = JsonUtils.getString("img", params);

            // The bitmap is requested here on the bridge thread, before the post, so the
            // main-thread task only uses the result.
            final Bitmap bitmap = ImageLoader.getInstance().loadBitmap(image);

            ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {

                @Override
                public void run() {
                    if (!BrowserUtils.isNonActivityContext(context)) {
                        runJsCallback(callbackName, "false");
                        return;
                    }
                    if(url == null || title == null) {
                        runJsCallback(callbackName, "false");
                    } else {
                        // A missing description falls back to the title, and a missing image URL
                        // to an empty string.
                        ShareManager.getInstance().share(context, 101,
                                title, TextUtils.isEmpty(description) ? title : description, url,
                                TextUtils.isEmpty(image) ? "" : image, FeedUtils.getSquareIcon(bitmap), false);
                        runJsCallback(callbackName, "true");
                    }
                    // The entry report is sent for short content whether or not sharing went
                    // ahead.
                    if (isShort) {
                        HotSpotReporter.reportPageEntry(TextUtils.isEmpty(docid) ? "" : docid);
                    }
                }
            }));

        } catch (JSONException ex) {
            LogUtils2.info(TAG, "Parse ShareInfo Error, shareInfo = " + shareInfo);
            ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
                @Override
                public void run() {
                    runJsCallback(callbackName, "false");
                }
            }));
        }
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        LogUtils2.debug(TAG, "get statusbar height");
        // Returns 0 after destroy.
        if (destroyed) {
            return 0;
        }
        return BrowserUtils.getBottomInset(context, false, true);
    }

    @JavascriptInterface
    public void setStatusBarTextColor(final int color) {
        LogUtils2.debug(TAG, "setStatusBarTextColor :" + color);
        ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // Only 0 and 1 are acted on, and any other value leaves the status bar unchanged;
                // context must be an Activity here for the cast to succeed.
                if (0 == color) {
                    StatusBarUtils.setStatusBarDefault((Activity) context);
                } else if (1 == color) {
                    StatusBarUtils.setStatusBarLight((Activity) context);
                }
            }
        }));
    }

    @JavascriptInterface
    public boolean approvalNews(String newsInfo) {
        LogUtils2.debug(TAG, "approvalNews :" + newsInfo);
        if (destroyed) {
            return false;
        }
        if (TextUtils.isEmpty(newsInfo)) {
            return false;
        }
        TinyVideoItem item = new TinyVideoItem();
        boolean isPortrait = false;
        try {
            // Any parse error returns false without touching approval state.
            JSONObject params = new JSONObject(newsInfo);
            item.docId = JsonUtils.getString("docId", params);
            item.title = JsonUtils.getString("title", params);
            item.url = JsonUtils.getString("url", params);
            item.source = JsonUtils.getInt("source", params, -1);
            item.images = JsonUtils.getString("images", params);
            isPortrait = JsonUtils.getBoolean("isPortratiVideo", params);
        } catch (Exception e) {
            LogUtils2.logException(TAG, "approval news error!", e);
            return false;
        }
        // An already approved docId is not set again, and the user gets a repeat toast; true still
        // comes back, so it means the payload was valid, not that a new approval was made.
        if (!ArticleApprovalModel.getInstance().isApproved(item.docId)) {
            ArticleApprovalModel.getInstance().setItemApproval(item, true, isPortrait);
        } else {
            ToastUtil.showShortToast(R.string.article_approval_repeat_toast);
        }
        return true;
    }

    @JavascriptInterface
    public boolean getNewsApprovalStatus(String docId) {
        boolean isApproval = ArticleApprovalModel.getInstance().isApproved(docId);
        LogUtils2.debug(TAG, "getNewsApprovalStatus :" + docId + " approval:" + isApproval);
        return isApproval;
    }

    @JavascriptInterface
    public void jumpNews(final String jumpInfo) {
        // Checked on the bridge thread, before anything is posted.
        if (BrowserModeUtils.isBlocked()){
            return;
        }
        LogUtils2.debug(TAG, "jump news:" + jumpInfo);
        ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                // destroy may run between the post and this task, so the check is repeated on the
                // main thread.
                if (destroyed || host == null) {
                    return;
                }

                String url;
                int source;
                String docId;
                String title;

                try {
                    JSONObject params = new JSONObject(jumpInfo);
                    url = JsonUtils.getString("url", params);
                    source = JsonUtils.getInt("source", params, -1);
                    docId = JsonUtils.getString("docId", params);
                    title = JsonUtils.getString("title", params);
                } catch (Exception e) {
                    LogUtils2.logException(TAG, "jump new json error", e);
                    return;
                }

                OpenData openData = new OpenData(url);
                Bundle bundle = new Bundle();
                // The bundle marks the target as opened from a topic page and carries source
                // (default -1) and docId.
                bundle.putBoolean("is_hostlist_one_topic_page", true);
                bundle.putInt("source", source);
                bundle.putString("id", docId);
                openData.setData(bundle);
                host.openPage(openData);
                Map<String, String> map = new HashMap<>();
                map.put("name", title);
                // The click report carries only the title.
                DataReporter.reportTraceWithParams("203|002|01|127", map);
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotListTopicsPageEvent e) {
        LogUtils2.debug(TAG, "handle event:" + e);
        if (e == null) {
            return;
        }
        // Only page type 1 triggers a refresh, and the event's topic doc id is passed through.
        if (e.getPageType() == 1) {
            notifyPageUpdate(e.getTopic());
        }
    }

    private void notifyPageUpdate(final String topicDocId) {
        WebView view = getWebView();
        LogUtils2.debug(TAG, "update page,load js:" + view + "\ndoc id:" + topicDocId);
        if (view != null) {
            // The argument is JSON text in single quotes, e.g. docId d1 gives
            // updatePage('{"docId":"d1"}'), while a null or empty id gives updatePage('').
            String title = "";
            if (!TextUtils.isEmpty(topicDocId)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("docId", topicDocId);
                    title = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String jsName = "updatePage";
            String jsPara = "'" + title + "'";
            view.loadUrl("javascript:" + jsName + "(" + jsPara + ")");
        }
    }

    private void runJsCallback(final String callbackName, final String paramsString) {
        WebView webView = getWebView();
        if (!TextUtils.isEmpty(callbackName) && webView != null) {
            // paramsString is inserted raw, so callers pass JavaScript literals such as true or
            // false; nothing happens without a callback name or WebView.
            webView.loadUrl("javascript:" + callbackName + "(" + paramsString + ")");
        }
    }

    private WebView getWebView() {
        // Returns null once destroy has cleared host.
        return host == null ? null : host.getWebView();
    }


    @JavascriptInterface
    public void go2PictureMode(String actionUrl, String docid) {

    }

    @Override
    public void onApprovalListUpdated() {
        // Approval changes refresh the page without a doc id, so the page receives an empty
        // argument.
        notifyPageUpdate(null);
    }

    public void destroy() {
        // Setting the flag first makes bridge calls already queued on the main thread return early
        // once they run.
        destroyed = true;
        ArticleApprovalModel.getInstance().removeApprovalListener(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        context = null;
        host = null;
    }
}
