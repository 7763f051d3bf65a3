/*
 * Builds a play-count report for one video and posts it to the server without waiting for the
 * reply. The JSON body carries the document id, video id and source, plus the user's openId and
 * token when a logged-in account with a non-empty token exists, followed by the shared common
 * request parameters. Both the server reply and any network error are only logged, and a
 * JSONException while building the body is caught and logged instead of being thrown.
 */
package com.vivo.browser.ui.module.video.news;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoReportUtils {

    public static void reportPlayCount(String documentId, String videoId, int from) {
        try {
            final JSONObject json = new JSONObject();
            json.put("docId", documentId);
            json.put("videoId", videoId);
            json.put("from", from);
            // A null result means no login or no token, so the report goes out anonymously with
            // neither userId nor vivoToken.
            AccountInfo loginAccount = getLoginAccount();
            if (loginAccount != null) {
                json.put("userId", loginAccount.openId);
                json.put("vivoToken", loginAccount.vivoToken);
            }
            // Common parameters go into the same object and must be added before toString below,
            // or they would not be sent.
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
            HttpClient.getInstance().post(BrowserConstant.REPORT_PLAY_COUNT_URL, json.toString(), new JsonBodyCallback() {

                @Override
                public void onError(IOException exception) {
                    super.onError(exception);
                    LogUtils2.info("BaseOkCallback", "reportPlayCount:  error1: " + exception.getMessage());
                }

                @Override
                public void onResult(JSONObject response) {
                    // String.valueOf keeps the log line valid when the response is null.
                    LogUtils2.info("BaseOkCallback", "reportPlayCount:  videoId: " + videoId + " response: " + String.valueOf(response));
                }
            });
        } catch (JSONException e) {
            LogUtils2.warn("VideoReportUtils", "reportPlayCount:  error2: " + e.getMessage());
        }
    }

    /**
     * Returns the current account only if the user is logged in and the account has a non-empty
     * token, and null otherwise.
     */
    private static AccountInfo getLoginAccount() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.vivoToken)) {
            return null;
        }
        return accountInfo;
    }
}
