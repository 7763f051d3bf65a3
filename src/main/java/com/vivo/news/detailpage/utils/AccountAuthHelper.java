/*
 * Obtains an account authorization code for a web page and hands it back to JavaScript in the
 * given WebView. authorize records the client id, redirect URI and callback name, then either
 * starts a login or runs fetchAuthCode on a worker thread. A code that is found travels through a
 * main-looper Handler to CommentJsInterface.callJsFunction. An empty code instead ends a pending
 * comment reply with error 100006, or shows a toast.
 */
package com.vivo.news.detailpage.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;
import com.vivo.content.common.baseutils.IoUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取账号的授权码
 */
public class AccountAuthHelper {
    private Activity activity;

    private WebView webView;
    /**
     * Bound to the activity's main looper, so JavaScript is called on the UI thread; a message
     * with what 1 carries the auth code as obj.
     */
    private Handler handler;
    /**
     * authorize sets this and the handler reads it later. A second authorize before delivery
     * therefore changes which JavaScript function receives the code.
     */
    private String callbackName;
    private String clientId;
    private String redirectUri;
    private CommentJsInterface commentPresenter;

    public AccountAuthHelper(CommentJsInterface presenter, Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.commentPresenter = presenter;
        this.handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    String authCode = (String) msg.obj;
                    CommentJsInterface.callJsFunction(AccountAuthHelper.this.webView, AccountAuthHelper.this.callbackName, authCode);
                }
            }
        };
    }

    /**
     * Stores the parameters before the login check, so fetchAuthCode reads the latest values. When
     * the user is not logged in, it only starts login and returns: no code is fetched and no
     * callback fires for this call.
     */
    public void authorize(String clientId, String redirectUri, final String callbackName) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.callbackName = callbackName;
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(activity);
            return;
        }
        ThreadUtils.postToWorker(ThreadUtils.newTask("HeadlinesAccountAuth", new Runnable() {
            @Override
            public void run() {
                String authCode = fetchAuthCode();
                if (!TextUtils.isEmpty(authCode)) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = authCode;
                    handler.sendMessage(msg);
                } else {
                    // The awaiting flag comes from the presenter. When it is set, the pending
                    // reply gets code 100006 and the flag is cleared, so one failure is reported
                    // once.
                    if (commentPresenter.isAwaitingAuthResult()) {
                        ReplyCallback resultCallback = commentPresenter.getResultCallback();
                        if (resultCallback != null) {
                            resultCallback.onReply(100006L, "", null);
                        }
                        commentPresenter.setAwaitingAuthResult(false);
                    } else {
                        ToastUtil.showShortToast(R.string.comment_detail_like_error);
                    }
                    LogUtils2.debug("HeadlinesAccountAuth", "获取账号授权code失败！");
                }
            }
        }));
    }

    /**
     * Performs a blocking GET to the authorization endpoint with response_type code and the stored
     * client and redirect values, sending the account openid and token as cookies. It returns the
     * code on success, and an empty string for any other status or state or any I/O or JSON
     * failure. It must run off the main thread.
     */
    private String fetchAuthCode() {
        String result = "";
        HttpsURLConnection conn = null;
        BufferedReader reader = null;
        try {
            Uri uri = Uri.parse("https://passport.news.example/oauth/2.0/authorized").buildUpon().appendQueryParameter("client_id", clientId).appendQueryParameter("response_type", "code").appendQueryParameter("redirect_uri", redirectUri).appendQueryParameter("slient_authorized", "1").build();

            URL url = new URL(uri.toString());

            conn = (HttpsURLConnection) url.openConnection();

            // Without account info, the Cookie header is sent empty.
            String cookies = "";
            AccountCredentials info = AccountManager.getInstance().getAccountInfo();
            if (info != null) {
                cookies = "vivo_account_cookie_iqoo_openid=" + info.openId + ";vivo_account_cookie_iqoo_vivotoken=" + info.token;
            }
            if (conn != null) {
                conn.addRequestProperty("Cookie", cookies);
                conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + "utf-8");
                conn.setRequestMethod("GET");
                // Redirects are not followed, so a redirect status is not 200 and yields an empty
                // result.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (conn.getResponseCode() == 200) {
                    StringBuilder sb = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                    String tempLine;
                    // Lines are joined without separators before JSON parsing.
                    while ((tempLine = reader.readLine()) != null) {
                        sb.append(tempLine);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    String state = json.getString("state");
                    if ("200".equals(state)) {
                        result = json.getString("code");
                    } else if ("20002".equals(state)) {
                        if (AccountManager.getInstance().checkTokenChanged()) {
                            AccountManager.getInstance().login(activity);
                        } else {
                            ToastUtil.showShortToast(R.string.news_comment_dialog_comment_fail);
                        }
                    }
                }
            }
        } catch (IOException e) {
            LogUtils2.error("HeadlinesAccountAuth", "获取账号授权code请求异常！" + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
