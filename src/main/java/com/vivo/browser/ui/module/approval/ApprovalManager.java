/*
 * Sends an article like or cancel-like to the server and reports the outcome through a caller's
 * callback. report picks the path. A logged-in user goes through reportWithUser, which posts the
 * account openId, article details and a signature. Anyone else goes through reportByOaid, which
 * posts only the docId, an action type and the cached device id. Both paths post asynchronously
 * with HttpClient, read retcode from the reply, and run the callback through ThreadManager, where
 * "50000" means success and any other code, or a network error, means failure.
 */
package com.vivo.browser.ui.module.approval;

import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.browser.utils.network.FeedsConstants;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.DeviceIdUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalManager {

    /**
     * Volatile together with the double-checked lock in getInstance, so at most one instance is
     * built and no thread sees it half-constructed.
     */
    private static volatile ApprovalManager instance;
    private String tag = "ApprovalManager";

    public static ApprovalManager getInstance() {
        if (instance == null) {
            synchronized (ApprovalManager.class) {
                if (instance == null) {
                    instance = new ApprovalManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null item or docId returns before any request is made, and the callback is never invoked.
     */
    public void report(boolean approve, ApprovalItem item, ApprovalCallback callback) {
        if (item == null || item.getDocId() == null) {
            return;
        }

        // The choice depends only on login state, so a logged-in account without a vivoToken or
        // openId is not redirected to the device-id path.
        if (AccountManager.getInstance().isLoggedIn()) {
            getInstance().reportWithUser(approve, item, callback);
        } else {
            getInstance().reportByOaid(approve, item.getDocId(), callback);
        }
    }

    /**
     * 用户赞踩/取消赞踩接口
     *
     * @param approve  是赞、还是取消赞
     * @param item     被赞、被踩文章
     * @param callback 回调
     */
    private void reportWithUser(boolean approve, ApprovalItem item, final ApprovalCallback callback) {
        JSONObject fields = new JSONObject();

        final AccountInfo userInfo = getLoginUser();

        // In that case nothing is sent and the callback is never called.
        if (userInfo == null || TextUtils.isEmpty(userInfo.openId)) {
            return;
        }

        try {
            fields.put("userId", TextUtils.isEmpty(userInfo.openId) ? "" : userInfo.openId);
            fields.put("docId", item.getDocId());
            fields.put("title", TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            fields.put("url", TextUtils.isEmpty(item.getUrl()) ? "" : item.getUrl());
            fields.put("from", String.valueOf(item.getFrom()));
            fields.put("type", item.getType());
            // Null title, url or image become empty strings, because JSONObject.put with a null
            // value would remove the key instead of storing it.
            fields.put("image", TextUtils.isEmpty(item.getImage()) ? "" : item.getImage());
            fields.put("appCode", 2);

            // signJson runs before openudid and the common parameters are added, so it sees only
            // the fields put above.
            NetworkRequestHelper.signJson(fields);

            String openudid = Settings.Secure.getString(CoreContextHolder.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            fields.put("openudid", openudid);
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The approve flag chooses between the approve and cancel-approve endpoints; the body is
        // the JSON text.
        HttpClient.getInstance().post(approve ? FeedsConstants.APPROVE_ARTICLE_URL : FeedsConstants.CANCEL_APPROVE_ARTICLE_URL, fields.toString(), new JsonBodyCallback() {
            @Override
            public void onResult(final JSONObject body) {
                // retcode is read on the HTTP callback's thread, and the result is handed to the
                // caller only inside the task posted to ThreadManager.
                final String retcode = JsonUtils.getJsonString("retcode", body);

                ThreadManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Only "50000" counts as success; any other retcode is passed to
                            // onFailure unchanged.
                            if ("50000".equals(retcode)) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(retcode);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(IOException e) {
                // Network errors reach the callback as a failure with an empty code.
                super.onError(e);
                ThreadManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure("");
                        }
                    }
                });
            }
        });
    }

    /**
     * 无账户赞、踩、取消常规接口
     *
     * @param approve  赞or取消踩
     * @param docId    文章的docId
     * @param callback 回调
     */
    private static void reportByOaid(boolean approve, String docId, final ApprovalCallback callback) {
        String oaid = DeviceIdUtils.getCachedDeviceId();

        JSONObject fields = new JSONObject();

        try {
            fields.put("docId", docId);
            // actionType is 1 for approve and 2 for cancel.
            fields.put("actionType", approve ? 1 : 2);
            fields.put("oaid", TextUtils.isEmpty(oaid) ? "" : oaid);
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), fields);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().post(FeedsConstants.FAKE_APPROVE_ARTICLE_URL, fields.toString(), new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject body) {
                final String retcode = JsonUtils.getJsonString("retcode", body);
                ThreadManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if ("50000".equals(retcode)) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(retcode);
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
                ThreadManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure("");
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断用户是否登录，若没登录或token为空，返回null；
     * 否则返回当前用户信息
     */
    private AccountInfo getLoginUser() {
        // Returns the account only when the user is logged in and its vivoToken is non-empty;
        // otherwise it returns null.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountInfo userInfo = AccountManager.getInstance().getAccountInfo();
            return userInfo != null && !TextUtils.isEmpty(userInfo.vivoToken) ? userInfo : null;
        }
        return null;
    }

    /**
     * Returns null for a null or empty array, an empty string when reading index 0 throws
     * JSONException, and otherwise index 0 as a string.
     */
    public String getFirstString(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            String first = "";
            try {
                first = jsonArray.getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return first;
        }
        return null;
    }

    /**
     * onFailure receives the server's retcode, or an empty string after a network error.
     */
    public interface ApprovalCallback {
        void onSuccess();

        void onFailure(String code);
    }
}
