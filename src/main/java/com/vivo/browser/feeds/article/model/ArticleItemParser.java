/*
 * Maps one feed item JSON object onto an ArticleFeed. The constructor calls the overridable
 * createItem, so each subclass picks the concrete feed class before any parse runs. parse then
 * runs the base parse and copies the shared article fields. The subclasses shown call it first and
 * then read their own keys. Strings fetched through getStringOrEmpty are never null, while those
 * read straight from JsonUtils keep whatever it returns for a missing key.
 */
package com.vivo.browser.feeds.article.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.util.UpRequestUtils;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemParser extends BaseFeedParser{

    public ArticleItemParser(ArticleParams2 params2) {
        super(params2);
        createItem();
    }

    public void createItem() {
        feed = new ArticleFeed();
    }

    @Override
    public ArticleFeed parse(JSONObject itemObject) throws JSONException {
        // Subclasses cast the result of this method to the class their createItem builds, so the
        // base parse has to hand back that same kind of object.
        ArticleFeed feed = super.parse(itemObject);
        // A missing type reads as 1, and a missing newsType or imageType reads as 0, the same
        // defaults the factory uses for type and newsType.
        feed.serverFeedType = JsonUtils.getJsonIntOrDefault("type", itemObject, 1);
        feed.serverNewsType = JsonUtils.getJsonIntOrDefault("newsType", itemObject, 0);
        feed.serverImgType = JsonUtils.getJsonIntOrDefault("imageType", itemObject, 0);
        feed.setVideo(JsonUtils.getJsonBoolean("video", itemObject));
        feed.isSmallVideo = JsonUtils.getJsonBoolean("instantNoodlesVideo", itemObject);
        feed.docId = getStringOrEmpty("docId", itemObject);
        feed.source = JsonUtils.getJsonIntOrNegative(itemObject, "source");
        feed.abstractContent = getStringOrEmpty("title", itemObject);
        feed.commentCount = JsonUtils.getJsonLong("commentCounts", itemObject);
        feed.from = getStringOrEmpty("from", itemObject);
        feed.arithmeticId = getStringOrEmpty("articleCoreArithmeticId", itemObject);
        feed.token = getStringOrEmpty("token", itemObject);
        feed.positionId = getStringOrEmpty("positionId", itemObject);
        feed.userBehaviorReportUrl = getStringOrEmpty("userBehaviorReportUrl", itemObject);
        feed.statUrl = JsonUtils.getJsonString("statUrl", itemObject);
        feed.tunnelInfo = JsonUtils.getJsonString("backup", itemObject);
        feed.postTime = JsonUtils.getJsonLong("postTime", itemObject);
        feed.pv = JsonUtils.getJsonIntOrNegative(itemObject, "pv");
        feed.title = getStringOrEmpty("title", itemObject);
        String label = JsonUtils.getJsonString("label", itemObject);
        // A label is kept only when it is non-empty and at most 6 characters long; a 7-character
        // label leaves feed.label at its prior value.
        if (!TextUtils.isEmpty(label) && label.length() <= 6) {
            feed.label = label;
        }
        feed.url = getStringOrEmpty("url", itemObject);
        boolean isTopic = JsonUtils.getJsonBoolean("topic", itemObject);
        // The topic flag is passed with the URL to CommentUrlHelper, and its result replaces the
        // stored url.
        feed.url = CommentUrlHelper.appendTopicParam(feed.url, isTopic);
        feed.setShareUrl(getStringOrEmpty("shareUrl", itemObject));
        feed.mainTitle = JsonUtils.getJsonString("mainTitle", itemObject);
        feed.leftSubTitle = JsonUtils.getJsonString("leftSubTitle", itemObject);
        feed.rightSubTitle = JsonUtils.getJsonString("rightSubTitle", itemObject);
        // Images are joined with a trailing comma: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg,", and a
        // missing array gives an empty string.
        StringBuilder sb = new StringBuilder();
        JSONArray imagesJa = JsonUtils.getJsonArray("images", itemObject);
        if (imagesJa != null) {
            for (int i = 0; i < imagesJa.length(); i++) {
                sb.append(imagesJa.getString(i));
                sb.append(",");
            }
        }
        feed.images = sb.toString();
        feed.labelImage = getStringOrEmpty("labelImage", itemObject);
        feed.hwratio = JsonUtils.getJsonFloat("heightWidthRatio", itemObject);
        feed.dislikeType = itemObject.optInt("dislikeType", 0);
        // optString with a null fallback leaves these fields null, not empty, when the key is
        // absent.
        feed.dislikeReasons = itemObject.optString("dislikeReasons", null);
        feed.dislikeCallbackParams = itemObject.optString("dislikeCallbackParams", null);
        feed.accusePageUrl = JsonUtils.getJsonString("reportUrl", itemObject);
        // Reason categories, and the follow state below, are read only in the news app.
        if (AppPackageUtils.isNewsApp()) {
            feed.dislikeReasonCategories = itemObject.optJSONArray("dislikeReasonCategories");
        }

        JSONObject upInfoObj = JsonUtils.getNullableJsonObject("author", itemObject);
        if (upInfoObj != null) {
            feed.mUpInfo = UpRequestUtils.parseUpInfo(upInfoObj);
            if (AppPackageUtils.isNewsApp() && feed.mUpInfo != null) {
                // An isSubscribe of true marks the author as followed; false or missing leaves it
                // at INIT.
                feed.mUpInfo.followState = JsonUtils.getJsonBoolean("isSubscribe", itemObject) ? FollowState.FOLLOW_SUC : FollowState.INIT;
            }
        }
        feed.topNewsFlag = JsonUtils.getJsonString("topNewsFlag", itemObject);
        JSONObject essentialCommentObject = JsonUtils.getNullableJsonObject("essentialComment", itemObject);
        if (essentialCommentObject != null) {
            // The whole object is turned back into a string and bound by Gson onto
            // EssentialComment's fields.
            feed.essentialComment = new Gson().fromJson(essentialCommentObject.toString(), EssentialComment.class);
        }
        feed.showStyle = JsonUtils.getJsonInt("showStyle", itemObject);
        return feed;
    }

    /**
     * Turns a null from JsonUtils.getJsonString into "", so fields set through this method are
     * never null.
     */
    protected String getStringOrEmpty(String key, JSONObject object) {
        String value = JsonUtils.getJsonString(key, object);
        return value == null ? "" : value;
    }
}
