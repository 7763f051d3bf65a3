/*
 * Fetches the comment display configuration. When the server answers code "0", it stores the full
 * JSON in browser preferences and asks FeedConfigManager to reload it.
 */
package com.vivo.news.detailpage.utils;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.common.baseutils.JsonUtils;

import org.json.JSONObject;

public class CommentConfigUtils {

    public static void requestShowVivoCommentConfig() {
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.COMMENT_CONFIG_URL, null);
        LogUtils2.logUrl("CommentConfigUtils", "requestShowVivoCommentConfig", url);
        HttpClient.getInstance().request(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject result) {
                String resultCode = JsonUtils.getString("code", result);
                LogUtils2.info("BaseOkCallback", "requestShowVivoCommentConfig result " + result);
                // TextUtils.equals treats a missing (null) code as not equal, so only an explicit
                // "0" is saved; any other answer leaves the stored config unchanged here.
                if (TextUtils.equals(resultCode, "0")) {
                    // Written before loadCommentConfig so that the reload sees the new string.
                    BrowserPrefsHolder.getInstance().putString("show_vivo_comment_config", result.toString());
                    FeedConfigManager.getInstance().loadCommentConfig();
                }
            }
        });
    }
}
