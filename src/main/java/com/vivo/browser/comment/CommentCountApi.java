/*
 * Fetches the comment count of one document from the server and passes it to a ReplyCallback as a
 * small JSON object; the CommentActions methods are left empty and getId always returns 0.
 * fetchCommentCount gathers the query parameters, requestCommentCount sends the request and
 * repacks the JSON reply, and notifyResult hands the result on, skipping a null callback.
 */
package com.vivo.browser.comment;

import com.vivo.browser.comment.component.CommentActions;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountApi implements CommentActions {

    @Override
    public void sendComment(CommentParams params, String content, ReplyCallback replyCallback) {
        // no impl
    }

    @Override
    public void sendReply(String parentReplyId, long replyId, CommentParams params, CommentCallback callback, String content) {
        // no impl
    }

    @Override
    public void

    sendReplyWithExtra(String parentReplyId, long replyId, CommentParams params, CommentCallback callback, String returnContent, String extraDatas) {
        // no impl
    }

    @Override
    public void  sendDraft(String docId, String title, Object commentFlags, CommentParams constructParams, CommentCallback listener) {
        // no impl
    }

    @Override
    public long getId() {
        return 0;
    }

    public static void fetchCommentCount(String docId, int who, ReplyCallback replyCallback) {
        // Each putAll and put replaces any same-named key already in the map, so docId and from
        // are put last and win over entries with those names in the shared header, device or
        // common maps.
        Map<String, String> params = new HashMap<>();
        params.putAll(NetworkRequestHelper.getHeaders());
        params.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));
        params.putAll(NetworkRequestHelper.getCommonParams());
        params.put("docId", docId);
        params.put("from", String.valueOf(who));
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.COMMENT_COUNT_URL, params);

        requestCommentCount(url, replyCallback);
    }

    private static void requestCommentCount(String url, final ReplyCallback callback) {
        HttpClient.getInstance().request(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject result) {
                // The retcode also goes to onReply as its long first argument, while the object
                // passed as data is rebuilt here; msg is always null.
                int code = JsonUtils.getJsonInt("retcode", result);
                JSONObject data = new JSONObject();
                try {
                    data.put("code", code);
                    // Only a zero retcode adds the count: retcode 0 with data 12 gives
                    // {"code":0,"data":{"count":12}}, and any other retcode gives just {"code":n}.
                    if (code == 0L) {
                        int realData = JsonUtils.getJsonInt("data", result);
                        data.put("data", new JSONObject("{\"count\":"+realData+"}"));
                    }
                } catch (JSONException e) {
                    // A JSON failure is only logged, and the callback still fires with whatever
                    // was put before it.
                    e.printStackTrace();
                }
                notifyResult(callback, code, null, data);
            }
        });
    }

    private static final void notifyResult(final ReplyCallback callback, long commentId, String msg, Object data) {
        if (callback != null) {
            callback.onReply(commentId, msg, data);
        }
    }
}
