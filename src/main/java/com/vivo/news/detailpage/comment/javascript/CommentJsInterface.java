/*
 * Bridges a comment web page in a WebView with native code. JavaScript calls the annotated methods
 * to push comment counts and the results of auth, posting, likes and deletes. Native code drives
 * the page through loadUrl calls built by the static and instance helpers. syncData creates the
 * CommentIndexedView on first use and announces readiness once, on the main thread, through
 * EventBus. Reply outcomes go to the single ReplyCallback that invokeCommentInput installs, after
 * a hop to the main-thread handler, and awaitingAuthResult decides whether an auth failure reaches
 * that callback or a toast.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.CommentIndexedView;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.comment.prefs.CommentPrefs;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.HeadlinesAccountSyncManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.utils.AccountAuthHelper;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one page URL, WebView and host for its lifetime; resetState returns the per-page flags
 * and comment manager to their starting values but keeps the WebView, host and reply callback.
 */
public class CommentJsInterface {
    private static final String TAG = "HeadlinesJsInterface";

    /**
     * Guards syncData so the data-ready events are posted at most once until resetState clears it.
     */
    private boolean dataReadyPosted = false;

    /**
     * True from a successful invokeCommentInput until the next parsed authResult or resetState;
     * while true, auth failures go to resultCallback instead of a toast.
     */
    private boolean awaitingAuthResult = false;

    private AccountAuthHelper authRequester;

    private Activity activity;

    private WebView webView;

    /**
     * Created by the first syncData call and nulled by resetState, so getCommentManager and the
     * report maps must cope with null before that.
     */
    private CommentIndexedView commentManager;

    /**
     * Bound to the main looper because JavaScript interface methods run on a WebView background
     * thread, not the UI thread.
     */
    private Handler handler;

    private TabNewsItem pageCallback;

    private CommentJavaScript.Host detailHost;

    private String pageUrl;

    /**
     * Single slot: each invokeCommentInput replaces the previous callback, and clearResultCallback
     * empties it.
     */
    private ReplyCallback resultCallback;

    /**
     * host must be non-null since its activity is read at once; the cookie sync runs last because
     * it reads pageUrl.
     */
    public CommentJsInterface(String pageUrl, WebView wv, TabNewsItem callback, CommentJavaScript.Host host) {
        authRequester = new AccountAuthHelper(this, host.getActivity(), wv);
        activity = host.getActivity();
        webView = wv;
        handler = new Handler(Looper.getMainLooper());
        pageCallback = callback;
        this.pageUrl = pageUrl;
        detailHost = host;
        syncAccountCookie();
    }

    public void resetState() {
        dataReadyPosted = false;
        awaitingAuthResult = false;
        commentManager = null;
    }

    /**
     * Syncs the stored last-login account with the page cookie only on first entry, and only when
     * both the stored id and pageUrl are non-empty; only then is the first-in flag cleared, so an
     * instance that skips the sync leaves it for the next one.
     */
    private void syncAccountCookie() {
        String lastLoginOpenId = CommentPrefs.sharedPreferences.getString("headlines_last_login_account", "");
        boolean isFirstIn = CommentPrefs.sharedPreferences.getBoolean("headlines_is_first_in", true);
        if (isFirstIn && !TextUtils.isEmpty(lastLoginOpenId) && !TextUtils.isEmpty(pageUrl)) {
            HeadlinesAccountSyncManager.getInstance()
                    .updateAccount(lastLoginOpenId,
                            CookieManager.getInstance().getCookie(pageUrl));
            CommentPrefs.sharedPreferences.putBoolean2("headlines_is_first_in", false);
        }
    }

    // js调用
    @JavascriptInterface
    public void syncData(final String paramsInfo) {
        LogUtils2.info(TAG, "syncData :" + paramsInfo);
        try {
            // Expects a JSON object with a string docId and an int commentCounts; bad or missing
            // data throws before any state changes and is only logged.
            JSONObject paramsInfoJson = new JSONObject(paramsInfo);
            // The raw docId is built with source 1 before it is handed to the manager.
            String docid = ArticleViewHelper.buildDocId(paramsInfoJson.getString("docId"), 1);
            int counts = paramsInfoJson.getInt("commentCounts");
            if (commentManager == null) {
                commentManager = new CommentIndexedView(activity);
            }
            // The count-update event is posted on every sync, straight from the bridge thread,
            // unlike the one-time ready events below.
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new ProtraitVideoCommentEvent(ProtraitVideoCommentEvent.Action.UPDATE_REPLY_COUNT, counts));
            commentManager.setDocId(docid);
            commentManager.setIndex(counts);
            // The extra bundle is filled only while the item has none, so a later sync with
            // another docId does not overwrite it.
            if (pageCallback != null && pageCallback.getExtra() == null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", commentManager.getDocId());
                bundle.putInt("source", 1);
                pageCallback.setExtra(bundle);
            }
            // The flag is set on the bridge thread before posting, so a second sync that arrives
            // before the runnable runs cannot queue the events again.
            if (!dataReadyPosted) {
                dataReadyPosted = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 评论列表、计数已经准备好
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.COMMENT_DATA_READY));
                        org.greenrobot.eventbus.EventBus.getDefault()
                                .post(new ProtraitVideoCommentEvent(ProtraitVideoCommentEvent.Action.ON_COMMENT_DATA_READY, null));
                        org.greenrobot.eventbus.EventBus.getDefault()
                                .post(new ProtraitVideoCommentEvent(ProtraitVideoCommentEvent.Action.ON_COMMENT_LIST_READY, null));
                    }
                });
            }
        } catch (JSONException e) {
            LogUtils2.error(TAG, "syncData input error!");
        }
    }

    @JavascriptInterface
    public boolean isAccountChanged() {
        // Returns true whenever no signed-in openId is available; otherwise compares it with the
        // stored last login, e.g. current "a" against stored "b" or no stored value gives true,
        // and "a" against "a" gives false.
        if (!(AccountManager.getInstance().isLoggedIn())) {
            return true;
        }
        AccountInfo info = AccountManager.getInstance().getAccountInfo();
        if (info == null) {
            return true;
        }
        String curUid = info.openId;

        String lastLoginOpenId = CommentPrefs.sharedPreferences.getString("headlines_last_login_account", null);
        if (TextUtils.isEmpty(curUid)) { // 当前未登录
            return true;
        } else {
            return !TextUtils.equals(curUid, lastLoginOpenId);
        }
    }

    // 授权登录请求
    @JavascriptInterface
    public void requestAuth(String oauthConsumerKey, String oauthSignatureMethod, String oauthSignature) {
        LogUtils2.debug(TAG, "requestAuth--");
        // The three OAuth strings are passed through unchanged to the helper built in the
        // constructor with this bridge, the activity and the WebView.
        authRequester.authorize(oauthConsumerKey, oauthSignatureMethod, oauthSignature);
    }

    @JavascriptInterface
    public void authResult(String result) {
        // Empty input is ignored entirely and leaves awaitingAuthResult unchanged; a parse error
        // also leaves it unchanged, because the reset at the end is skipped.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                final int code = jsonResult.getInt("code");
                final String msg = jsonResult.getString("msg");
                LogUtils2.debug(TAG, "authResult--code:" + code + " msg:" + msg);

                if (code == 0) { // 授权登录成功
                    String openId = "";
                    // On success the openId comes from the account manager, not from the JSON;
                    // with no account info an empty id is stored and synced.
                    AccountInfo info = AccountManager.getInstance().getAccountInfo();
                    if (info != null) {
                        openId = info.openId;
                    }

                    // 保存登录账号，并同步对应的cookie
                    final String curUid = openId;
                    CommentPrefs.sharedPreferences.putString2("headlines_last_login_account", curUid);
                    if (!TextUtils.isEmpty(pageUrl)) {
                        HeadlinesAccountSyncManager.getInstance()
                                .updateAccount(curUid, CookieManager.getInstance().getCookie(pageUrl));
                    }

                } else {
                    // A failure while a reply is pending is forwarded to the reply callback on the
                    // main thread; otherwise the user only sees a toast.
                    if (awaitingAuthResult) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null) {
                                    resultCallback.onReply(code, msg, null);
                                }
                            }
                        });

                    } else {
                        ToastUtil.showShortToast(R.string.comment_detail_like_error);
                    }

                }
                // Cleared after both success and failure, so a later failure with no new
                // invokeCommentInput shows the toast.
                awaitingAuthResult = false;
            } catch (JSONException e) {
                LogUtils2.error(TAG, "authResult input error!");
            }
        }
    }

    @JavascriptInterface
    public void showCommentDialog() {
        // The only action is closing the detail view through the host, on the main thread.
        ThreadUtils.postToMain(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                detailHost.closeDetail();
            }
        }));
    }

    @JavascriptInterface
    public void commentResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject params = new JSONObject(result);
                final int code = params.getInt("code");
                final String msg = params.getString("msg");
                LogUtils2.debug(TAG, "commentResult--code:" + code + " msg:" + msg);
                // Every parsed result, success or failure, is forwarded with null extra data;
                // resultCallback is read when the runnable runs, so a callback cleared in between
                // receives nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onReply(code, msg, null);
                        }
                    }
                });

            } catch (JSONException e) {
                LogUtils2.error(TAG, "commentResult input error!");
            }
        }
    }

    @JavascriptInterface
    public void commentLikeResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject params = new JSONObject(result);
                final int code = params.getInt("code");
                final String msg = params.getString("msg");
                // content is required as well; a result without it throws, is logged, and shows no
                // toast.
                final String content = params.getString("content");
                LogUtils2.debug(TAG, "commentLikeResult--code:" + code + " msg:" + msg);

                // On success, a delayed trace report carries the doc id (empty before syncData),
                // the content and the current openId (empty when signed out).
                if (code == 0) { // 点赞成功
                    Map<String, String> map = new HashMap<String, String>();
                    CommentIndexedView manager = commentManager;
                    map.put("id", manager != null ? manager.getDocId() : "");
                    map.put("content", content);
                    String openId = "";
                    AccountInfo info = AccountManager.getInstance().getAccountInfo();
                    if (info != null && !TextUtils.isEmpty(info.openId)) {
                        openId = info.openId;
                    }
                    map.put("userid", openId);

                    DataReporter.reportTraceDelayedType1("016|003|01|006", map);

                } else {
                    ToastUtil.showShortToast(R.string.comment_detail_like_error);
                }
            } catch (JSONException e) {
                LogUtils2.error(TAG, "commentResult input error!");
            }
        }
    }

    @JavascriptInterface
    public void showCommentDeleteDialog(final String uniqueId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Checked on the main thread after the post, because the activity can be destroyed
                // between the bridge call and this run.
                if (CommentJsInterface.this.activity.isDestroyed()) {
                    return;
                }
                final HotNewsDialog dialog = HotNewsDialog.newInstance();
                dialog.setShowTitle(false);
                dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
                dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
                dialog.setContent(CommentJsInterface.this.activity.getResources().getString(R.string.del_comment_title));
                dialog.setBoldContent(true);
                dialog.setListener(new HotNewsDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // uniqueId is used as the JavaScript function name; it receives true on
                        // confirm and false on cancel.
                        CommentJsInterface.this.callJsBoolean(uniqueId, true);
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        CommentJsInterface.this.callJsBoolean(uniqueId, false);
                        dialog.dismissAllowingStateLoss();
                    }
                });

                // The dialog is shown only for a FragmentActivity; otherwise it is built but never
                // shown, and the page gets no answer.
                if (activity != null && activity instanceof FragmentActivity) {
                    dialog.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), "CLEAN_CACHE_DIALOG");
                }
            }
        });
    }

    @JavascriptInterface
    public void commentDeleteResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject params = new JSONObject(result);
                int code = params.getInt("code");
                String msg = params.getString("msg");
                String content = params.getString("content");
                LogUtils2.debug(TAG, "commentDeleteResult--code:" + code + " msg:" + msg);
                // Success shows the title bar and failure hides it, both on the main thread; the
                // toast texts come from the host.
                if (code == 0) { //删除评论成功
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            detailHost.setTitleBarVisible(true);
                        }
                    });

                    ToastUtil.showShortToast(detailHost.getDeleteSuccessMsg());
                    // The delete report uses the same fields as the like report: doc id, content
                    // and openId, each falling back to an empty string.
                    Map<String, String> map = new HashMap<String, String>();
                    CommentIndexedView manager = commentManager;
                    map.put("id", manager != null ? manager.getDocId() : "");
                    map.put("content", content);
                    String openId = "";
                    AccountInfo info = AccountManager.getInstance().getAccountInfo();
                    if (info != null && !TextUtils.isEmpty(info.openId)) {
                        openId = info.openId;
                    }
                    map.put("userid", openId);

                    // 删除评论
                    DataReporter.reportTraceDelayedType1("064|001|156|006", map);

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            detailHost.setTitleBarVisible(false);
                        }
                    });

                    ToastUtil.showShortToast(detailHost.getDeleteFailMsg());
                }
            } catch (JSONException e) {
                LogUtils2.error(TAG, "commentResult input error!");
            }
        }
    }

    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @JavascriptInterface
    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @JavascriptInterface
    public void isCommentArea(final boolean iscomment) {
        LogUtils2.info(TAG, "isCommentArea: " + iscomment);
        // The page's comment-area flag is applied to the host's comment bar on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailHost.setCommentBarVisible(iscomment);
            }
        });
    }

    @JavascriptInterface
    public String getSubscribeUploaderId(String paramsString) {
        try {
            // Input is a JSON array of ids, and the output keeps the same order, e.g. ["x","y"]
            // gives [{"aId":"x","isSub":true},{"aId":"y","isSub":false}] when only x is followed.
            JSONArray paramsArray = new JSONArray(paramsString);
            JSONArray resultArray = new JSONArray();
            for (int i=0;i<paramsArray.length();i++) {
                String id = paramsArray.getString(i);
                boolean isSub = UpsFollowedModel.getInstance().isFollowed(id);
                JSONObject item = new JSONObject();
                item.put("aId", id);
                item.put("isSub", isSub);
                resultArray.put(i, item);
            }
            return resultArray.toString();
        } catch (Exception e) {
            LogUtils2.logException(TAG, "getSubscribeUploaderId error!", e);
        }
        return "";
    }

    public CommentIndexedView getCommentManager() {
        return commentManager;
    }

    public static void triggerCommentInput(WebView webView) {
        if (isViewAvailable(webView)) {
            webView.loadUrl("javascript:commentTriggerInput()");
        }
    }

    public static void callJsFunction(WebView webView, String function, String args) {
        if (isViewAvailable(webView)) {
            // args is sent as one quoted JavaScript string literal, so the function always
            // receives a single string; the function name is inserted as given.
            webView.loadUrl("javascript:" + function + "(" + toJsStringLiteral(args) + ")");
        }
    }

    /**
     * The callback is stored even when the WebView is null, but awaitingAuthResult is set only
     * when the input script was actually loaded.
     */
    public void invokeCommentInput(String replyText, ReplyCallback callback) {
        if (isViewAvailable(webView)) {
            String arg = toJsStringLiteral(replyText);
            webView.loadUrl("javascript:window.commentInvocateInput(" + arg + ")");
            awaitingAuthResult = true;
        }

        resultCallback = callback;
    }

    private void callJsBoolean(String function, boolean result) {
        if (isViewAvailable(webView)) {
            // The boolean is written as the literal true or false.
            webView.loadUrl("javascript:" + function + "(" + result + ")");
        }
    }

    public static void triggerCommentClick(WebView webView) {
        if (isViewAvailable(webView)) {
            webView.loadUrl("javascript:commentBtnClick()");
        }
    }

    public void clearResultCallback() {
        if (resultCallback != null) {
            resultCallback = null;
        }
    }

    public ReplyCallback getResultCallback() {
        return resultCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public void notifyHostRefresh() {
        detailHost.refreshComments();
    }

    public boolean isAwaitingAuthResult() {
        return awaitingAuthResult;
    }

    public void setAwaitingAuthResult(boolean awaitingAuthResult) {
        this.awaitingAuthResult = awaitingAuthResult;
    }

    private static boolean isViewAvailable(WebView webView) {
        return webView != null;
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
