/*
 * Turns comment events into JavaScript call strings and passes each one to the callback held by
 * NewsCommentParams; nothing here runs the script. Every method reads a function name from the
 * params and does nothing when the params, callback or name is missing. The exceptions are the ad
 * and reply-count calls, which fall back to fixed names. Most arguments are pasted in as raw text.
 * The reply and comment methods first build a JSON object from account data, location and content,
 * then escape it with toEscapedJson so it fits inside a double-quoted string argument.
 */
package com.vivo.browser.comment;

import android.text.TextUtils;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment 组件和 Webview 之间的 JS bridge
 */
public class CommentScriptBridge {

    /**
     * Produces a bare call such as fn(); using the go-to-comments name.
     */
    public static void invokeNoArgFunction(final NewsCommentParams commentParams) {
        if (commentParams != null) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getGotoCommentsFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                callback.onResult(fn + "();");
            }
        }
    }

    /**
     * id and fromId are inserted unquoted, and an empty or null fromId becomes 0, so id 42 with no
     * fromId gives fn(42, 0);.
     */
    public static void invokeWithArgs(final NewsCommentParams commentParams, String id, String fromId) {
        if (commentParams != null && !TextUtils.isEmpty(id)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getCommentDeletedFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                if (TextUtils.isEmpty(fromId)) {
                    fromId = "0";
                }
                callback.onResult(fn + "(" + id + ", " + fromId + ");");
            }
        }
    }

    /**
     * Needs a positive replyId and a non-empty commentId and pkg; otherwise nothing is sent.
     * commentId is stored under the content key, and pkg follows the quoted JSON unquoted.
     */
    public static void invokeReplyFunction(final NewsCommentParams commentParams, long replyId, String commentId, String pkg) {
        if (commentParams != null && replyId > 0L && !TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(pkg)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getReplySucFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                JSONObject param = new JSONObject();
                try {
                    AccountCredentials userInfo = AccountManager.getInstance().getAccountInfo();
                    // A missing account or an empty openId sends an empty userId rather than
                    // leaving the key out.
                    final String usrId = userInfo != null && !TextUtils.isEmpty(userInfo.openId) ?
                            userInfo.openId : "";

                    param.put("replyId", replyId);
                    param.put("replyTime", System.currentTimeMillis());
                    param.put("userId", usrId);
                    param.put("userNickName", AccountManager.getInstance().getCachedUserInfo().nickName);
                    param.put("userAvatar", AccountManager.getInstance().getCachedUserInfo().avatar);
                    // For the browser app with the setting on, location comes from the saved city,
                    // which may be empty. For the news app it comes from the params when
                    // non-empty. Otherwise location is omitted.
                    if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                        String jsonCity = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                        param.put("location", jsonCity);
                    } else if (AppPackageUtils.isNewsApp() && !TextUtils.isEmpty(commentParams.getLocation())) {
                        param.put("location", commentParams.getLocation());
                    }
                    param.put("content", commentId);

                    // A JSONException from any put above skips this line, so the page gets no call
                    // at all.
                    callback.onResult(fn + "(\"" + toEscapedJson(param) + "\", " + pkg + ");");
                } catch (JSONException e) {
                    // pass
                }
            }
        }
    }

    /**
     * Builds the same JSON as invokeReplyFunction but sends it to the reply-to-reply name. The
     * package strings are not checked, so a null one appears as the text null after the JSON.
     */
    public static void invokeReplyFunctionWithExtra(NewsCommentParams commentParams, long replyId, String commentId, String parentPkg, String replyPkg) {
        if (commentParams != null && replyId > 0L && !TextUtils.isEmpty(commentId)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getReplyReplyFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                JSONObject param = new JSONObject();
                try {
                    AccountCredentials userInfo = AccountManager.getInstance().getAccountInfo();
                    final String usrId = userInfo != null && !TextUtils.isEmpty(userInfo.openId) ?
                            userInfo.openId : "";

                    param.put("replyId", replyId);
                    param.put("replyTime", System.currentTimeMillis());
                    param.put("userId", usrId);
                    param.put("userNickName", AccountManager.getInstance().getCachedUserInfo().nickName);
                    param.put("userAvatar", AccountManager.getInstance().getCachedUserInfo().avatar);
                    if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                        String jsonCity = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                        param.put("location", jsonCity);
                    } else if (AppPackageUtils.isNewsApp() && !TextUtils.isEmpty(commentParams.getLocation())) {
                        param.put("location", commentParams.getLocation());
                    }
                    param.put("content", commentId);

                    callback.onResult(fn + "(\"" + toEscapedJson(param) + "\", " + parentPkg + ", " + replyPkg + ");");
                } catch (JSONException e) {
                    // pass
                }
            }
        }
    }

    /**
     * Requires only a non-empty commentId. A null content is left out, since org.json's put
     * removes a key whose value is null.
     */
    public static void invokeCommentFunction(final NewsCommentParams commentParams, String commentId, String content) {
        if (commentParams != null && !TextUtils.isEmpty(commentId)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getCommentAddedFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                JSONObject param = new JSONObject();
                try {
                    AccountCredentials userInfo = AccountManager.getInstance().getAccountInfo();
                    final String usrId = userInfo != null && !TextUtils.isEmpty(userInfo.openId) ?
                            userInfo.openId : "";

                    param.put("vivoDocId", commentParams.getDocId());
                    param.put("userId", usrId);
                    // userName falls back to an empty string only when there is no account.
                    param.put("userName", userInfo != null ? userInfo.userName : "");
                    param.put("userNickName", AccountManager.getInstance().getCachedUserInfo().nickName);
                    param.put("userAvatar", AccountManager.getInstance().getCachedUserInfo().avatar);

                    if (AppPackageUtils.isBrowserApp() && BrowserSettings.getInstance().isLocationInCommentEnabled()) {
                        String jsonCity = BrowserPrefsHolder.getInstance().getString("local_city_key", "");
                        param.put("location", jsonCity);
                    } else if (AppPackageUtils.isNewsApp() && !TextUtils.isEmpty(commentParams.getLocation())) {
                        param.put("location", commentParams.getLocation());
                    }

                    param.put("commentId", commentId);
                    param.put("commentTime", System.currentTimeMillis());
                    param.put("content", content);

                    callback.onResult(fn + "(\"" + toEscapedJson(param) + "\");");
                } catch (JSONException e) {
                    // pass
                }
            }
        }
    }

    /**
     * Reports a like. id is inserted raw, so id 42 gives fn(42);.
     */
    public static void invokeFunction(final NewsCommentParams commentParams, String id) {
        if (commentParams != null && !TextUtils.isEmpty(id)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getCommentLikedFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                callback.onResult(fn + "(" + id + ");");
            }
        }
    }

    /**
     * Same shape as invokeFunction, but uses the cancel-like name.
     */
    public static void invokeOtherFunction(final NewsCommentParams commentParams, String id) {
        if (commentParams != null && !TextUtils.isEmpty(id)) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            final String fn = commentParams.getCancelLikedFn();
            if (callback != null && !TextUtils.isEmpty(fn)) {
                callback.onResult(fn + "(" + id + ");");
            }
        }
    }

    public static void invokeCloseAd(final NewsCommentParams commentParams, String ad) {
        if (commentParams != null) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            String fn = commentParams.getAdDismissedFn();
            // With the fixed fallback name, the emptiness check below always passes, so only a
            // null callback stops the call. ad is inserted raw.
            if (TextUtils.isEmpty(fn)) {
                fn = "window.vivoComment.closeAd";
            }
            if (callback != null && !TextUtils.isEmpty(fn)) {
                callback.onResult(fn + "(" + ad + ");");
            }
        }
    }

    public static void invokeUpdateCommentReply(final NewsCommentParams commentParams, String replyCount) {
        if (commentParams != null) {
            final NewsCommentParams.CommentCallback callback = commentParams.getCallback();
            String fn = commentParams.getUpdateReplyFn();
            // Falls back the same way. replyCount goes in unquoted, so 3 gives
            // window.vivoComment.updateCommentReply(3);.
            if (TextUtils.isEmpty(fn)) {
                fn = "window.vivoComment.updateCommentReply";
            }
            if (callback != null && !TextUtils.isEmpty(fn)) {
                callback.onResult(fn + "(" + replyCount + ");");
            }
        }
    }

    /**
     * Escapes every character found in CommentHelper.jsonEscapes and keeps the rest. toString
     * writes a newline inside a value as backslash-n, and that backslash becomes a double
     * backslash here, so after the page reads the string literal, JSON parsing still sees
     * backslash-n. A null object gives an empty string.
     */
    private static String toEscapedJson(final JSONObject json) {
        if (json != null) {
            final String ori = json.toString();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ori.length(); i ++) {
                char ch = ori.charAt(i);
                if (CommentHelper.jsonEscapes.containsKey(ch)) {
                    sb.append(CommentHelper.jsonEscapes.get(ch));
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        }
        return "";
    }
}
