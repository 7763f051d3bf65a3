/*
 * Builds comment parameters for a news article, either from just a document id and channel or from
 * a JSON string. The JSON string also carries callback names to use after comment events. fromJson
 * reads a "news_data" object for the article and a "callbacks" object for those names. It derives
 * both the comment url and channelId from the article's source field. A CommentCallback and a
 * ProtraitCommentInfo item can be attached afterwards.
 */
package com.vivo.browser.comment;

import android.content.Context;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONObject;

public class NewsCommentParams extends CommentParams {
    private String replySucFn;
    private String replyReplyFn;
    private String cancelLikedFn;
    private String updateReplyFn;
    private String gotoCommentsFn;
    private String commentAddedFn;
    private String commentDeletedFn;
    private String commentLikedFn;
    private String adDismissedFn;

    private ProtraitCommentInfo hotNewsItem;

    private CommentCallback callback;

    private NewsCommentParams(Context context) {
        this(context, null);
    }

    private NewsCommentParams(Context context, CommentCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public CommentCallback getCallback() {
        return callback;
    }

    /**
     * Only docId and channelId are set; title, image, url and every callback name stay null.
     */
    public static NewsCommentParams createFromId(Context context, String docid, int channelId) {
        NewsCommentParams params = new NewsCommentParams(context);
        params.docId = docid;
        params.channelId = channelId;
        return params;
    }

    /**
     * Returns null when the text is not JSON, or when "news_data" or "callbacks" is absent. In
     * those cases optString is called on a null object, and the resulting exception is caught.
     */
    public static NewsCommentParams fromJson(Context context, String jsonString, FeedsVideoItem vm) {
        try {
            NewsCommentParams params = new NewsCommentParams(context);
            JSONObject allJsonObject = new JSONObject(jsonString);
            JSONObject jsonObject = allJsonObject.optJSONObject("news_data");
            params.source = jsonObject.optString("source");
            params.docId = jsonObject.optString("docid");
            params.title = jsonObject.optString("title");
            params.image = jsonObject.optString("image");
            // Source "12" gives channel 12 for the url. A non-numeric or empty source leaves -1
            // and only prints the error.
            int channelId = -1;
            try {
                channelId = Integer.parseInt(params.source);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vm != null) {
                // Temporarily swap in the page url while building the comment url, then restore it
                String referer = vm.getUrl();
                vm.setUrl(jsonObject.optString("url"));
                // appendCommentData receives the video item's referer rather than the article url;
                // the article url reaches it only through the item while swapped in.
                params.url = CommentUrlHelper.appendCommentData(vm.getReferer(), vm, channelId);
                vm.setUrl(referer);
            } else {
                params.url = CommentUrlHelper.appendCommentData(jsonObject.optString("url"), null, channelId);
            }
            // channelId is parsed from source a second time and gets the same result as the local
            // value above: the number, or -1.
            params.channelId = -1;
            try {
                params.channelId = Integer.parseInt(params.source);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            JSONObject callbackObject = allJsonObject.optJSONObject("callbacks");
            // optString gives "" for absent keys. The last four names are read through
            // JsonUtils.getJsonString instead.
            params.gotoCommentsFn = callbackObject.optString("fnGotoComments");
            params.commentAddedFn = callbackObject.optString("fnNotifyCommentAdded");
            params.commentDeletedFn = callbackObject.optString("fnNotifyCommentDeleted");
            params.commentLikedFn = callbackObject.optString("fnNotifyCommentliked");
            params.adDismissedFn = callbackObject.optString("fnNotifyAdDismissed");
            params.replySucFn = JsonUtils.getJsonString("fnNotifyReplySuc",callbackObject);
            params.replyReplyFn = JsonUtils.getJsonString("fnNotifyReplyReplySuc",callbackObject);
            params.cancelLikedFn = JsonUtils.getJsonString("fnNotifyCommentCancelliked",callbackObject);
            params.updateReplyFn = JsonUtils.getJsonString("fnNotifyUpdateCommentReply",callbackObject);

            return params;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public String getDocId() {
        return docId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getReplySucFn() {
        return replySucFn;
    }

    public String getReplyReplyFn(){return replyReplyFn;}

    public String getCancelLikedFn(){return  cancelLikedFn;}

    public String getGotoCommentsFn() {
        return gotoCommentsFn;
    }

    public String getCommentAddedFn() {
        return commentAddedFn;
    }

    public String getCommentDeletedFn() {
        return commentDeletedFn;
    }

    public String getCommentLikedFn() {
        return commentLikedFn;
    }

    public String getAdDismissedFn() {
        return adDismissedFn;
    }

    public String getUpdateReplyFn() {
        return updateReplyFn;
    }

    public ProtraitCommentInfo getHotNewsItem() {
        return hotNewsItem;
    }

    public void setHotNewsItem(ProtraitCommentInfo hotNewsItem) {
        this.hotNewsItem = hotNewsItem;
    }

    /**
     * Receives one result string; this class only stores the callback and never calls it.
     */
    public interface CommentCallback {
        void onResult(String result);
    }

    /** The user's city label shown with new comments ("" when unknown). */
    protected String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
