/*
 * Builds the JSON bodies for comment and reply requests and sends them over HTTP, reporting each
 * outcome to a ReplyCallback as an error code, a message and data. Each public operation gathers
 * the login account, document and comment ids, device details and common parameters into a
 * JSONObject, then passes it to sendRequest. sendRequest adds the app code, posts the body and
 * wraps the response in a ResponseCallback, which turns the server's retcode into a single onReply
 * call, optionally converting the payload through a ResultParser first. Failures found before
 * sending are reported at once through notifyResult. Reply pages are turned into an EntryGroup by
 * parseCommentPage, and some CommentActions methods hand their work to CommentScriptBridge instead
 * of the network.
 */
package com.vivo.browser.comment;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.component.CommentActions;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.comment.model.EntryGroup;
import com.vivo.browser.comment.state.SelectionState;
import com.vivo.browser.comment.utils.CommentListParser;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance methods implement CommentActions: sendComment goes to the server, while the draft
 * and reply methods go to CommentScriptBridge. The static methods cover the remaining requests and
 * can be called without an instance.
 */
public class CommentApi implements CommentActions {

    /**
     * Holds the standard response fields. A retcode that is missing, or a response that is null,
     * becomes 100003, so only an explicit retcode of 0 counts as success in ResponseCallback.
     */
    private static class ApiResult {
        public final long retcode;
        public final String message;
        public final String data;

        private ApiResult(JSONObject object) {
            if (object != null) {
                // optLong falls back to 100003 when the key is absent, so a body such as
                // {"message":"x"} produces retcode 100003, message "x".
                this.retcode = object.optLong("retcode", 100003);
                this.message = object.optString("message");
                // optString returns an empty string for a missing key, so only the null-response
                // branch leaves message and data null.
                this.data = object.optString("data");
            } else {
                this.retcode = 100003;
                this.message = null;
                this.data = null;
            }
        }
    }

    /**
     * Turns a successful response into the object handed to the listener. Returning null marks the
     * response as unusable, and ResponseCallback then reports 100003 instead of success.
     */
    private interface ResultParser {
        Object parse(final JSONObject json);
    }

    /**
     * Links one listener to an optional parser so that each HTTP outcome becomes exactly one
     * notifyResult call.
     */
    private static class ResponseCallback {
        private final ReplyCallback listener;
        private final ResultParser parser;

        ResponseCallback(ReplyCallback listener, ResultParser parser) {
            this.listener = listener;
            this.parser = parser;
        }

        /**
         * A transport failure is logged and reported as 100002, with no message or data.
         */
        public void onError(IOException exception) {
            LogUtils2.info("CommentApi", "Comments response error: " + exception);
            notifyResult(listener, 100002, null, null);
        }

        /**
         * Three outcomes are possible. With retcode 0 and a parser, the parsed object is delivered
         * with code 0, or 100003 if the parser returns null. Any other combination falls to the
         * else branch. For example, {"retcode":0,"message":"ok"} sent without a parser is
         * delivered as onReply(0, "ok", json).
         */
        public void onResponse(JSONObject json) {
            ApiResult result = new ApiResult(json);
            if (result.retcode == 0 && parser != null) {
                Object data = parser.parse(json);
                if (data != null) {
                    notifyResult(listener, 0, result.message, data);
                } else {
                    notifyResult(listener, 100003, null, null);
                }
            } else {
                // This branch also handles success when no parser was given, so listeners of
                // parser-less requests receive the whole response object, including the retcode,
                // whether it succeeded or failed.
                notifyResult(listener, result.retcode, result.message, json);
            }
        }
    }

    /**
     * Returns credentials only when the user is logged in and the account has a non-empty
     * vivoToken; otherwise it returns null. Some callers treat null as a hard failure (100004),
     * while others send the request without userId and vivoToken.
     */
    public static AccountCredentials getLoginAccount() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountCredentials credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.vivoToken)) {
                return credentials;
            }
        }
        return null;
    }

    /**
     * A null listener silently drops the result. Pre-send failures reach the caller synchronously,
     * on the thread that made the request.
     */
    private static void notifyResult(final ReplyCallback listener, long error, String message, Object data) {
        if (listener != null) {
            listener.onReply(error, message, data);
        }
    }

    /**
     * The listener receives the raw response JSON, because no parser is installed.
     */
    private static void sendRequest(String url, final JSONObject json,
                                    final ReplyCallback listener) {
        sendRequest(url, json, listener, null);
    }

    // Adds the app code, sends the body as JSON when present and hands the response to the parser.
    private static void sendRequest(String url, final JSONObject json, final ReplyCallback listener, final ResultParser parser) {
        // appCode is added only when FeedsConstant.APP_CODE is non-empty and there is a body. If
        // the put fails, the error is printed and the request is still sent without it.
        if (!TextUtils.isEmpty(FeedsConstant.APP_CODE) && json != null) {
            try {
                json.put("appCode", FeedsConstant.APP_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A single ResponseCallback per request keeps the listener and parser together for
        // whichever of onResult or onError fires.
        final ResponseCallback responseCallback = new ResponseCallback(listener, parser);
        JsonBodyCallback callback = new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // In the hot news app, the request's docId is copied into the response object, so
                // the listener can see which document the reply belongs to. This happens only when
                // both objects are non-null and the request carries docId; a failed put is
                // ignored.
                if (AppPackageUtils.isHotNewsApp()) {
                    if (jsonObject != null && json != null && json.has("docId")) {
                        try {
                            jsonObject.put("docId", JsonUtils.getJsonString("docId", json));
                        } catch (Exception e) {
                        }
                    }
                }
                responseCallback.onResponse(jsonObject);
            }

            @Override
            public void onError(IOException e) {
                // The base class runs its own error handling first, and then the listener receives
                // 100002.
                super.onError(e);
                responseCallback.onError(e);
            }
        };
        // A non-null body is posted as a JSON string; a null body switches to a plain GET on the
        // same URL.
        if (json != null) {
            HttpClient.getInstance().postJson(url, json.toString(), callback);
        } else {
            HttpClient.getInstance().get(url, callback);
        }
    }

    /**
     * Requires a login account, reporting 100004 otherwise. The body is built in a fixed order:
     * base fields, content, device fields and location, then signJson, then type and the hot news
     * item fields, and finally the common params. A JSONException anywhere aborts with 100001
     * before any network call. On success, the parser below decides what the listener receives.
     */
    @Override
    public void sendComment(CommentParams params, String text, ReplyCallback callback) {
        AccountCredentials account = CommentApi.getLoginAccount();
        if (account == null) {
            notifyResult(callback, 100004, null, null);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // An account without an openId still sends userId, as an empty string rather than
            // omitting the key.
            String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            json.put("vivoToken", account.vivoToken);
            json.put("docId", params.getDocId());
            json.put("title", params.getTitle());
            json.put("image", params.getImage());
            json.put("from", params.getChannelId());
            json.put("url", params.getUrl());
            // These overrides replace the values taken from params only where the hot news item
            // value is non-empty; empty item fields leave the params values in place.
            if (AppPackageUtils.isHotNewsApp() && params instanceof NewsCommentParams) {
                ProtraitCommentInfo hotNewsItem = ((NewsCommentParams) params).getHotNewsItem();
                if (hotNewsItem != null) {
                    if (!TextUtils.isEmpty(hotNewsItem.getContentTitle())) {
                        json.put("title", hotNewsItem.getContentTitle());
                    }
                    if (!TextUtils.isEmpty(hotNewsItem.getTag())) {
                        json.put("image", hotNewsItem.getTag());
                    }
                    if (!TextUtils.isEmpty(hotNewsItem.getImageUrl())) {
                        json.put("from", hotNewsItem.getImageUrl());
                    }
                    if (!TextUtils.isEmpty(hotNewsItem.getSource())) {
                        json.put("url", hotNewsItem.getSource());
                    }
                }
            }
            json.put("content", text);
            json.put("imei", DeviceInfo.getInstance().getDeviceId());
            json.put("e", DeviceInfo.getInstance().getUfsid());
            json.put("model", DeviceInfo.getInstance().getProductName());
            // Only one location source is used. The browser app with the setting enabled sends the
            // cached city, defaulting to "". Otherwise the hot news app sends a non-empty report
            // URL. If neither applies, no location key is sent.
            if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                String location = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                json.put("location", location);
            } else if (AppPackageUtils.isHotNewsApp() && !TextUtils.isEmpty(params.getReportUrl())) {
                json.put("location", params.getReportUrl());
            }
            // Signing happens here, so signJson sees only the keys put above. type, the hot news
            // fields and the common params are added after it returns.
            NetworkRequestHelper.signJson(json);
            // type is sent only for comment counts of 1 or 2. For example, 0 or 3 leaves the key
            // out.
            if (params.getCommentCount() == 1 || params.getCommentCount() == 2) {
                json.put("type", params.getCommentCount());
            }
            if (AppPackageUtils.isHotNewsApp() && params instanceof NewsCommentParams) {
                ProtraitCommentInfo hotNewsItem = ((NewsCommentParams) params).getHotNewsItem();
                if (hotNewsItem != null) {
                    boolean isVideo = hotNewsItem.getSelected();
                    json.put("videoId", hotNewsItem.getTitle());
                    json.put("newsOrVideo", isVideo);
                    json.put("newsAbstract", hotNewsItem.getCommentId());
                    json.put("publisherId", hotNewsItem.getContent());
                    json.put("publisherAvatar", hotNewsItem.getUserName());
                    json.put("publisherNickName", hotNewsItem.getUserIcon());
                    // Adding 1L makes the value a long one higher than the item's reply count; for
                    // example, 4 is sent as 5.
                    json.put("commentCounts", hotNewsItem.getReplyCount() + 1L);
                    // Video items also send watch count, duration and videoType. Only videoType 1
                    // adds homePage and commentUrl.
                    if (isVideo) {
                        json.put("watchCounts", hotNewsItem.getTimestamp());
                        json.put("videoDuration", hotNewsItem.getDuration());
                        int videoType = hotNewsItem.getVideoType();
                        json.put("videoType", videoType);
                        if (videoType == 1) {
                            json.put("homePage", hotNewsItem.getShareCount());
                            json.put("commentUrl", hotNewsItem.getAvatar());
                        }
                    }
                    json.put("shareUrl", hotNewsItem.getCoverUrl());
                    json.put("userBehaviorReportUrl", hotNewsItem.getCityName());
                    json.put("label", hotNewsItem.getLocation());
                    json.put("channelId", hotNewsItem.getExtra());
                    json.put("newsType", hotNewsItem.getStatus());
                }
            }
            // Common params are added last, after signing, using the context from params.
            CommonHttpParams.addCommonParams(params.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(callback, 100001, null, null);
            return;
        }

        // For a retcode 0 response in the browser app, the parser stores the returned userId (or
        // "") in AccountManager and delivers the commentId string. The hot news app delivers the
        // whole data object. Any other app, a missing data object, or a missing commentId yields
        // null, which becomes 100003.
        CommentApi.sendRequest(BrowserConstant.SEND_COMMENT_URL, json, callback, new ResultParser() {
            @Override
            public Object parse(JSONObject json) {
                try {
                    if (AppPackageUtils.isBrowserApp()) {
                        JSONObject data = json.getJSONObject("data");
                        String userId = data.optString("userId", "");
                        AccountManager.getInstance().setUserId(userId);
                        return data.optString("commentId", null);
                    } else if (AppPackageUtils.isHotNewsApp()) {
                        // getJSONObject throws when data is absent or not an object. The catch
                        // below turns that into a null return.
                        return json.getJSONObject("data");
                    }
                } catch (Exception exception) {
                }
                return null;
            }
        });
    }

    /**
     * Always returns 0 for this implementation.
     */
    @Override
    public long getId() {
        return 0;
    }

    /**
     * Only a String payload combined with NewsCommentParams is forwarded to the script bridge,
     * with replyId. Whether or not anything was forwarded, a non-null callback then receives code
     * 33009 with null data.
     */
    @Override
    public void sendDraft(String replyId, String url, Object json, CommentParams params, CommentCallback callback) {
        if (json instanceof String) {
            if (params instanceof NewsCommentParams) {
                CommentScriptBridge.invokeCommentFunction((NewsCommentParams) params, (String) json, replyId);
            }
        }
        if (callback != null) {
            callback.onResult(33009, null);
        }
    }

    /**
     * Forwards the reply, with its location and extra, to the script bridge only when params is
     * NewsCommentParams. This method does not call the callback itself.
     */
    @Override
    public void sendReplyWithExtra(String replyId, long timestamp, CommentParams params, CommentCallback callback, String location, String extra) {
        if (params instanceof NewsCommentParams) {
            CommentScriptBridge.invokeReplyFunctionWithExtra((NewsCommentParams) params, timestamp, replyId, location, extra);
        }
    }

    /**
     * Same forwarding as sendReplyWithExtra but without extra. Other CommentParams types are
     * ignored, and the callback is not called here.
     */
    @Override
    public void sendReply(String replyId, long timestamp, CommentParams params, CommentCallback callback, String location) {
        if (params instanceof NewsCommentParams) {
            CommentScriptBridge.invokeReplyFunction((NewsCommentParams) params, timestamp, replyId, location);
        }
    }

    /**
     * An immutable snapshot of a comment object from a reply page. A null object gives type -1,
     * null strings, zero counts and time, and articleFrom -1.
     */
    public static class CommentItem {
        public final int type;
        public final String commentId;
        public final String replyId;
        public final String content;
        public final int approvalCounts;
        public final String location;
        public final String userId;
        public final String userNickName;
        public final String userAvatar;
        public final long commentTime;
        public final String articleDocId;
        public final String articleTitle;
        public final String articleImage;
        public final String articleUrl;
        public final int articleFrom;

        private CommentItem(JSONObject json) {
            if (json != null) {
                this.type = json.optInt("type");
                // For a non-null object, missing string keys become "" rather than null, and
                // missing numbers become 0. Callers see null only for the whole-null input or the
                // article fields.
                this.commentId = json.optString("commentId");
                this.replyId = json.optString("replyId");
                this.content = json.optString("content");
                this.approvalCounts = json.optInt("approvalCounts");
                this.location = json.optString("location");
                this.userId = json.optString("userId");
                this.userNickName = json.optString("userNickName");
                this.userAvatar = json.optString("userAvatar");
                this.commentTime = json.optLong("commentTime");
                // The article fields use explicit null and -1 fallbacks. For example,
                // {"article":{"docId":"d1"}} gives articleDocId "d1", a null articleTitle, and
                // articleFrom -1.
                JSONObject article = json.optJSONObject("article");
                if (article == null) {
                    this.articleDocId = null;
                    this.articleTitle = null;
                    this.articleImage = null;
                    this.articleUrl = null;
                    this.articleFrom = -1;
                } else {
                    this.articleDocId = article.optString("docId", null);
                    this.articleTitle = article.optString("title", null);
                    this.articleImage = article.optString("image", null);
                    this.articleUrl = article.optString("url", null);
                    this.articleFrom = article.optInt("from", -1);
                }
            } else {
                this.type = -1;
                this.commentId = null;
                this.replyId = null;
                this.content = null;
                this.approvalCounts = 0;
                this.location = null;
                this.userId = null;
                this.userNickName = null;
                this.userAvatar = null;
                this.commentTime = 0;
                this.articleDocId = null;
                this.articleTitle = null;
                this.articleImage = null;
                this.articleUrl = null;
                this.articleFrom = -1;
            }
        }
    }

    /**
     * Requires a login account (100004 otherwise) and edits an existing comment's content. The
     * context for the common params comes from SkinDrawables, and the raw response goes to the
     * listener.
     */
    public static void updateComment(String docId, String commentId, String content,
                                     final ReplyCallback listener) {
        AccountCredentials account = CommentApi.getLoginAccount();
        if (account == null) {
            notifyResult(listener, 100004, null, null);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            json.put("vivoToken", account.vivoToken);
            json.put("commentId", commentId);
            json.put("docId", docId);
            json.put("content", content);
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.UPDATE_COMMENT_URL, json, listener);
    }

    /**
     * A login is optional here. Without an account, userId and vivoToken are left out and the
     * request is still sent. A JSONException is reported as 100001.
     */
    public static void replyToComment(NewsCommentParams newsCommentParams, final String commentUserId,
                                      String commentId, String content, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        try {
            AccountCredentials account = CommentApi.getLoginAccount();
            if (account != null) {
                String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
                json.put("userId", openId);
                json.put("vivoToken", account.vivoToken);
            }
            json.put("docId", newsCommentParams.getDocId());
            json.put("from", newsCommentParams.getChannelId());
            json.put("commentUserId", commentUserId);
            json.put("commentId", commentId);
            json.put("content", content);

            CommonHttpParams.addCommonParams(newsCommentParams.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.REPLY_TO_COMMENT_URL, json, listener);
    }

    /**
     * Builds the same body as replyToComment but without content, and posts it to the report URL.
     * A login is optional.
     */
    public static void reportComment(NewsCommentParams newsCommentParams, final String commentUserId,
                                     String commentId, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        try {
            AccountCredentials account = CommentApi.getLoginAccount();
            if (account != null) {
                String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
                json.put("userId", openId);
                json.put("vivoToken", account.vivoToken);
            }
            json.put("docId", newsCommentParams.getDocId());
            json.put("from", newsCommentParams.getChannelId());
            json.put("commentUserId", commentUserId);
            json.put("commentId", commentId);

            CommonHttpParams.addCommonParams(newsCommentParams.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(FeedsConstant.REPORT_COMMENT_URL, json, listener);
    }

    /**
     * userId is always present, as "" when there is no account or openId, while vivoToken is sent
     * only with an account. The URL depends on the app. When neither the browser nor the hot news
     * app matches, nothing is sent and the listener is never called.
     */
    public static void loadComments(NewsCommentParams newsCommentParams, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        AccountCredentials account = CommentApi.getLoginAccount();
        try {
            json.put("docId", newsCommentParams.getDocId());
            json.put("from", newsCommentParams.getChannelId());
            String openId = account != null && !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            if (account != null && !TextUtils.isEmpty(account.vivoToken)) {
                json.put("vivoToken", account.vivoToken);
            }

            CommonHttpParams.addCommonParams(newsCommentParams.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }
        if (AppPackageUtils.isBrowserApp()) {
            CommentApi.sendRequest(BrowserConstant.LOAD_COMMENTS_URL, json, listener);
        } else if (AppPackageUtils.isHotNewsApp()) {
            CommentApi.sendRequest(FeedsUrls.COMMENT_LIST_URL, json, listener);
        }
    }

    /**
     * Works like loadComments but takes the doc id and channel directly and uses the SkinDrawables
     * context for the common params.
     */
    public static void loadCommentsForDoc(String docId, int channelId, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        AccountCredentials account = CommentApi.getLoginAccount();
        try {
            json.put("docId", docId);
            json.put("from", channelId);
            String openId = account != null && !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            if (account != null && !TextUtils.isEmpty(account.vivoToken)) {
                json.put("vivoToken", account.vivoToken);
            }
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }
        if (AppPackageUtils.isBrowserApp()) {
            CommentApi.sendRequest(BrowserConstant.LOAD_COMMENTS_URL, json, listener);
        } else if (AppPackageUtils.isHotNewsApp()) {
            CommentApi.sendRequest(FeedsUrls.COMMENT_LIST_URL, json, listener);
        }
    }

    /**
     * Checks run in order: a null SkinDrawables context gives 100001, then a missing login gives
     * 100004, then JSON errors give 100001. isHot is sent as commentDoc. Everything from channelId
     * onward is added after signJson.
     */
    public static void submitComment(String docId, String commentId, String commentUserId, String content,
                                     boolean isHot, ProtraitCommentInfo protraitCommentInfo, String originInfo, final ReplyCallback listener, String channelId) {
        if (SkinDrawables.getContext() == null) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        JSONObject json = new JSONObject();
        AccountCredentials account = CommentApi.getLoginAccount();
        if (account == null) {
            notifyResult(listener, 100004, null, null);
            return;
        }

        try {
            String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            json.put("vivoToken", account.vivoToken);
            json.put("docId", docId);
            json.put("content", content);
            json.put("commentId", commentId);
            json.put("commentUserId", commentUserId);

            json.put("imei", DeviceInfo.getInstance().getDeviceId());
            json.put("e", DeviceInfo.getInstance().getUfsid());
            json.put("model", DeviceInfo.getInstance().getProductName());
            if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                String location = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                json.put("location", location);
            } else if (AppPackageUtils.isHotNewsApp() && !TextUtils.isEmpty(originInfo)) {
                json.put("location", originInfo);
            }

            json.put("commentDoc", isHot);

            NetworkRequestHelper.signJson(json);

            // A non-empty channelId sets from. In the hot news app with an item present, it is
            // then overwritten by the item's getImageUrl value below. For example, channelId "12"
            // survives only when there is no item.
            if (!TextUtils.isEmpty(channelId)) {
                json.put("from", channelId);
            }

            // The item fields are copied into the body under fixed keys, and title, image, url and
            // from are written unconditionally, even when the item values are empty.
            if (AppPackageUtils.isHotNewsApp()) {
                if (protraitCommentInfo != null) {
                    boolean isVideo = protraitCommentInfo.getSelected();
                    json.put("videoId", protraitCommentInfo.getTitle());
                    json.put("newsOrVideo", isVideo);
                    json.put("newsAbstract", protraitCommentInfo.getCommentId());
                    json.put("publisherId", protraitCommentInfo.getContent());
                    json.put("publisherAvatar", protraitCommentInfo.getUserName());
                    json.put("publisherNickName", protraitCommentInfo.getUserIcon());
                    json.put("commentCounts", protraitCommentInfo.getReplyCount() + 1L);
                    if (isVideo) {
                        json.put("watchCounts", protraitCommentInfo.getTimestamp());
                        json.put("videoDuration", protraitCommentInfo.getDuration());
                        int videoType = protraitCommentInfo.getVideoType();
                        json.put("videoType", videoType);
                        if (videoType == 1) {
                            json.put("homePage", protraitCommentInfo.getShareCount());
                            json.put("commentUrl", protraitCommentInfo.getAvatar());
                        }
                    }
                    json.put("shareUrl", protraitCommentInfo.getCoverUrl());
                    json.put("userBehaviorReportUrl", protraitCommentInfo.getCityName());
                    json.put("title", protraitCommentInfo.getContentTitle());
                    json.put("image", protraitCommentInfo.getTag());
                    json.put("url", protraitCommentInfo.getSource());
                    json.put("from", protraitCommentInfo.getImageUrl());
                    json.put("label", protraitCommentInfo.getLocation());
                    json.put("channelId", protraitCommentInfo.getExtra());
                    json.put("newsType", protraitCommentInfo.getStatus());
                }
            }

            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.SUBMIT_COMMENT_URL, json, listener);
    }

    /**
     * Mirrors submitComment, with the same check order and error codes, and adds replyId and
     * replyUserId so the reply targets a specific reply under commentId.
     */
    public static void submitReply(String docId, String commentId, String replyId, String replyUserId, String content,
                                   boolean isHot, ProtraitCommentInfo protraitCommentInfo, String originInfo, final ReplyCallback listener, String channelId) {
        if (SkinDrawables.getContext() == null) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        JSONObject json = new JSONObject();
        final AccountCredentials account = CommentApi.getLoginAccount();
        if (account == null) {
            notifyResult(listener, 100004, null, null);
            return;
        }

        try {
            String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
            json.put("userId", openId);
            json.put("vivoToken", account.vivoToken);
            json.put("docId", docId);
            json.put("content", content);
            json.put("commentId", commentId);
            json.put("replyId", replyId);
            json.put("replyUserId", replyUserId);

            json.put("imei", DeviceInfo.getInstance().getDeviceId());
            json.put("e", DeviceInfo.getInstance().getUfsid());
            json.put("model", DeviceInfo.getInstance().getProductName());
            if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                String location = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                json.put("location", location);
            } else if (AppPackageUtils.isHotNewsApp() && !TextUtils.isEmpty(originInfo)) {
                json.put("location", originInfo);
            }
            json.put("commentDoc", isHot);

            NetworkRequestHelper.signJson(json);

            // As in submitComment, from set from channelId is replaced by the hot news item's
            // value when an item is present in that app.
            if (!TextUtils.isEmpty(channelId)) {
                json.put("from", channelId);
            }

            if (AppPackageUtils.isHotNewsApp()) {
                if (protraitCommentInfo != null) {
                    boolean isVideo = protraitCommentInfo.getSelected();
                    json.put("videoId", protraitCommentInfo.getTitle());
                    json.put("newsOrVideo", isVideo);
                    json.put("newsAbstract", protraitCommentInfo.getCommentId());
                    json.put("publisherId", protraitCommentInfo.getContent());
                    json.put("publisherAvatar", protraitCommentInfo.getUserName());
                    json.put("publisherNickName", protraitCommentInfo.getUserIcon());
                    json.put("commentCounts", protraitCommentInfo.getReplyCount() + 1L);
                    if (isVideo) {
                        json.put("watchCounts", protraitCommentInfo.getTimestamp());
                        json.put("videoDuration", protraitCommentInfo.getDuration());
                        int videoType = protraitCommentInfo.getVideoType();
                        json.put("videoType", videoType);
                        if (videoType == 1) {
                            json.put("homePage", protraitCommentInfo.getShareCount());
                            json.put("commentUrl", protraitCommentInfo.getAvatar());
                        }
                    }
                    json.put("shareUrl", protraitCommentInfo.getCoverUrl());
                    json.put("userBehaviorReportUrl", protraitCommentInfo.getCityName());
                    json.put("title", protraitCommentInfo.getContentTitle());
                    json.put("image", protraitCommentInfo.getTag());
                    json.put("url", protraitCommentInfo.getSource());
                    json.put("from", protraitCommentInfo.getImageUrl());
                    json.put("label", protraitCommentInfo.getLocation());
                    json.put("channelId", protraitCommentInfo.getExtra());
                    json.put("newsType", protraitCommentInfo.getStatus());
                }
            }

            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.SUBMIT_REPLY_URL, json, listener);
    }

    /**
     * If the body cannot be built, buildCommentParams has already reported 100001, so this method
     * just returns. The video flag selects the URL and the parser. Because parseCommentPage never
     * returns null, a retcode 0 response always reaches the listener as code 0 with an EntryGroup,
     * which may be empty.
     */
    public static void loadReplies(long timestamp, int display, String docId, String replyId, long position, final ReplyCallback listener, final boolean isVideo, String title) {
        JSONObject json = CommentApi.buildCommentParams(timestamp, display, docId, replyId, position, listener, title);
        if (json == null) {
            return;
        }
        CommentApi.sendRequest(isVideo ? BrowserConstant.LOAD_VIDEO_REPLIES_URL : BrowserConstant.LOAD_REPLIES_URL, json, listener, new ResultParser() {
            @Override
            public Object parse(JSONObject json) {
                return parseCommentPage(json, display, isVideo);
            }
        });
    }

    /**
     * The replyId argument is sent as commentId, and position is sent as replyId only when
     * non-zero; for example, position 57 adds "replyId":57, and 0 adds nothing. timestamp and
     * display become refreshTime and refreshOrder. A JSONException notifies the listener and
     * returns null.
     */
    private static JSONObject buildCommentParams(long timestamp, int display,
                                                 String docId, String replyId, long position, final ReplyCallback listener, String title) {
        AccountCredentials account = CommentApi.getLoginAccount();
        JSONObject json = new JSONObject();
        try {
            json.put("docId", docId);
            json.put("commentId", replyId);
            json.put("refreshTime", timestamp);
            json.put("refreshOrder", display);
            if (!TextUtils.isEmpty(title)) {
                json.put("videoId", title);
            }
            // Unlike the send paths, a missing account does not block loading; the identity keys
            // are simply left out.
            if (account != null) {
                String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
                json.put("userId", openId);
                json.put("vivoToken", account.vivoToken);
            }
            if (position != 0) {
                json.put("replyId", position);
            }
            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return null;
        }
        return json;
    }

    /**
     * A missing data object gives an empty EntryGroup. Videos use parseReplies and other content
     * uses parseHottestReplies. A comment object becomes the group's selection, along with the
     * user's cached status. Any exception is printed and also yields an empty group.
     */
    private static EntryGroup parseCommentPage(JSONObject json, int display, boolean isVideo) {
        if (json == null || json.optJSONObject("data") == null) {
            return new EntryGroup();
        }

        EntryGroup entryGroup;
        try {
            JSONObject data = json.optJSONObject("data");
            List<CommentEntry> entries;
            if (isVideo) {
                entries = CommentListParser.parseReplies(data, display);
            } else {
                entries = CommentListParser.parseHottestReplies(data, display);
            }
            entryGroup = new EntryGroup();
            entryGroup.setEntries(entries);
            // The key only has to exist. If its value is not an object, optJSONObject returns null
            // and CommentItem takes its default branch.
            if (data.has("comment")) {
                CommentItem item = new CommentItem(data.optJSONObject("comment"));
                SelectionState selection = new SelectionState(item);
                attachUserStatus(selection);
                entryGroup.setSelection(selection);
            }
            // Only the hot news app reads replyStatus, and only when present, storing it as the
            // group's count.
            if (AppPackageUtils.isHotNewsApp()) {
                if (data.has("replyStatus")) {
                    entryGroup.setCount(data.optInt("replyStatus"));
                }
            }

            // A first page holding a single entry of position 3 gets an extra entry of position 4.
            if (display == 0 && entries.size() == 1 && entries.get(0).getPosition() == 3) {
                entries.add(new CommentEntry(null, 4));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return new EntryGroup();
        }
        return entryGroup;
    }

    /**
     * Does nothing without a state or its owner comment. The user id is passed only when the user
     * is logged in with a non-empty openId, otherwise null. The selected flag comes from
     * CommentHelper.isCommentCached for the owner's commentId.
     */
    private static void attachUserStatus(SelectionState selectionState) {
        if (selectionState == null || selectionState.owner == null) {
            return;
        }

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        String userId = null;
        if (isLoggedIn) {
            AccountCredentials account = AccountManager.getInstance().getAccountInfo();
            if (account != null && !TextUtils.isEmpty(account.openId)) {
                userId = account.openId;
            }
        }
        selectionState.setSelected(CommentHelper.isCommentCached(SkinDrawables.getContext(), selectionState.owner.commentId, isLoggedIn, userId));
    }

    /**
     * Requires a login account (100004 otherwise). openId is resolved before the body is built,
     * and the listener receives the raw response.
     */
    public static void deleteReply(String docId, String replyId, final ReplyCallback listener) {
        AccountCredentials account = CommentApi.getLoginAccount();
        if (account == null) {
            notifyResult(listener, 100004, null, null);
            return;
        }

        String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
        JSONObject json = new JSONObject();
        try {
            json.put("userId", openId);
            json.put("vivoToken", account.vivoToken);
            json.put("replyId", replyId);
            json.put("docId", docId);

            CommonHttpParams.addCommonParams(SkinDrawables.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.DELETE_REPLY_URL, json, listener);
    }

    /**
     * A login is optional. The body carries the doc id from params along with commentId, replyId
     * and replyUserId, and is posted to the reply-to-reply URL.
     */
    public static void replyToReply(NewsCommentParams newsCommentParams, final String commentId, final String replyId,
                                    String replyUserId, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        try {
            AccountCredentials account = CommentApi.getLoginAccount();
            if (account != null) {
                String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
                json.put("userId", openId);
                json.put("vivoToken", account.vivoToken);
            }
            json.put("docId", newsCommentParams.getDocId());
            json.put("commentId", commentId);
            json.put("replyId", replyId);
            json.put("replyUserId", replyUserId);

            CommonHttpParams.addCommonParams(newsCommentParams.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(BrowserConstant.REPLY_TO_REPLY_URL, json, listener);
    }

    /**
     * Builds the same body as replyToReply but posts it to the feed reply URL, and takes its
     * context from params.
     */
    public static void replyInFeed(NewsCommentParams newsCommentParams, final String commentId, final String replyId,
                                   String replyUserId, final ReplyCallback listener) {
        JSONObject json = new JSONObject();
        try {
            AccountCredentials account = CommentApi.getLoginAccount();
            if (account != null) {
                String openId = !TextUtils.isEmpty(account.openId) ? account.openId : "";
                json.put("userId", openId);
                json.put("vivoToken", account.vivoToken);
            }
            json.put("docId", newsCommentParams.getDocId());
            json.put("commentId", commentId);
            json.put("replyId", replyId);
            json.put("replyUserId", replyUserId);
            CommonHttpParams.addCommonParams(newsCommentParams.getContext(), json);
        } catch (JSONException exception) {
            notifyResult(listener, 100001, null, null);
            return;
        }

        CommentApi.sendRequest(FeedsConstant.REPLY_IN_FEED_URL, json, listener);
    }

    /**
     * A mutable reply holder. It can be filled through the JSONObject constructor or through the
     * no-argument constructor followed by parseReply.
     */
    public static class ReplyItem {
        public String relatedContent;
        public String relatedUserNickName;
        public String userId;
        public String userNickName;
        public String userAvatar;
        public String replyId;
        public String content;
        public String location;
        public int approvalCounts;
        public long replyTime;

        /**
         * 解析本回复实体
         */
        public void parseReply(JSONObject json) {
            // Missing keys become "" for strings and 0 for approvalCounts and replyTime. The
            // related fields are not touched here.
            userId = json.optString("userId");//评论人id
            userNickName = json.optString("userNickName");//评论人姓名
            userAvatar = json.optString("userAvatar");
            replyId = json.optString("replyId");
            content = json.optString("content");
            location = json.optString("location");
            approvalCounts = json.optInt("approvalCounts");

            replyTime = json.optLong("replyTime");
        }

        /**
         * Leaves every field at its Java default, null or 0, until parseReply is called.
         */
        public ReplyItem() {

        }

        /**
         * Without a reply key, all reply fields stay null or 0, and the related fields also stay
         * null. Otherwise the nested reply object fills the main fields, and relatedReply, if it
         * is an object, supplies relatedContent and relatedUserNickName.
         */
        public ReplyItem(JSONObject json) {
            if (json == null || !json.has("reply")) {
                userId = null;
                userNickName = null;
                userAvatar = null;
                replyId = null;
                content = null;
                location = null;
                approvalCounts = 0;
                replyTime = 0;
            } else {
                JSONObject json1 = json.optJSONObject("reply");
                //解析回复评论
                parseReply(json1);
                //解析被回复的评论
                JSONObject json2 = json.optJSONObject("relatedReply");
                // When relatedReply is absent or not an object, the related fields remain null
                // while the reply fields stay filled.
                if (json2 == null) {
                    return;
                }
                relatedContent = json2.optString("content");
                relatedUserNickName = json2.optString("userNickName");
            }
        }
    }
}
