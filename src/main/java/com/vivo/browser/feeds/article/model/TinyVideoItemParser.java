/*
 * Builds TinyVideoItem objects from feed JSON. createItem supplies a TinyVideoItem as the feed
 * object, and parse casts the base parser's result back to that type before adding the short-video
 * fields. String fields are copied only when non-empty, so a blank key keeps what the base parse
 * set. Counts are copied only when not negative.
 */
package com.vivo.browser.feeds.article.model;

import android.text.TextUtils;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyVideoItemParser extends VideoArticleParser {
    public TinyVideoItemParser(ArticleParams2 params) {
        super(params);
    }

    @Override
    public void createItem() {
        feed = new TinyVideoItem();
    }

    @Override
    public ArticleFeed parse(JSONObject jsonObj) throws JSONException {
        // The cast holds only if super.parse returns the feed made by createItem; any other type
        // throws ClassCastException.
        TinyVideoItem item = (TinyVideoItem)super.parse(jsonObj);
        item.portraitImage = JsonUtils.getJsonString("image", jsonObj);
        if (!TextUtils.isEmpty(JsonUtils.getJsonString("shareUrl", jsonObj))) {
            item.setShareUrl(JsonUtils.getJsonString("shareUrl", jsonObj));
        }
        item.portraitImage = JsonUtils.getJsonString("image", jsonObj);
        if (!TextUtils.isEmpty(JsonUtils.getJsonString("authorPhoto", jsonObj))) {
            item.setAuthorPhoto(JsonUtils.getJsonString("authorPhoto", jsonObj));
        }
        if (!TextUtils.isEmpty(JsonUtils.getJsonString("authorNickname", jsonObj))) {
            item.setAuthorNickname(JsonUtils.getJsonString("authorNickname", jsonObj));
        }
        if (!TextUtils.isEmpty(JsonUtils.getJsonString("commentUrl", jsonObj))) {
            item.setCommentUrl(JsonUtils.getJsonString("commentUrl", jsonObj));
        }
        // The >= 0 check skips negative values, so a negative count leaves the earlier value
        // instead of being clamped to 0 by the setter.
        if (JsonUtils.getJsonLong("likeCounts", jsonObj) >= 0) {
            item.setLikeCounts(JsonUtils.getJsonLong("likeCounts", jsonObj));
        }
        if (JsonUtils.getJsonLong("shareCounts", jsonObj) >= 0) {
            item.setShareCounts(JsonUtils.getJsonLong("shareCounts", jsonObj));
        }

        // Style 5 is forced only for video-tab items that are videos and not ads; every other item
        // keeps the style from the base parse.
        if(item.mIsVideoTabType && item.isVideo() && !item.isAdType()){
            item.style  = 5;
        }

        return item;
    }
}
