/*
 * Shared part of the article parsers. parse copies request id, list type, video tab flag and
 * channel id from the request params into feed, stamps the parse time and a nanosecond client id,
 * then stores the item's JSON with postTime filled in where needed.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.IArticlesStyle;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFeedParser implements ArticleParser {

    ArticleParams2 requestParams;
    private int style;
    /**
     * Must be assigned before parse is called, since parse writes into it and returns it.
     */
    ArticleFeed feed;

    BaseFeedParser(ArticleParams2 params2) {
        requestParams = params2;
    }

    @Override
    public
    @IArticlesStyle.ArticleStyle
    int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public ArticleFeed parse(JSONObject json) throws JSONException {
        feed.requestId = requestParams.requestId;
        feed.feedsListType = requestParams.feedsListType;
        feed.mIsVideoTabType = requestParams.feedsListType == ArticleFeed.VIDEO_TAB_FEEDS_LIST;
        feed.channelId = requestParams.channelId;
        feed.elapseTime = String.valueOf(System.currentTimeMillis());
        feed.setClientUUID(System.nanoTime());
        // Runs after channelId is set, because fillPostTime reads it.
        fillPostTime(json);
        return feed;
    }

    // 未标记为缓存数据时，为无效频道或缺少发布时间的数据填充当前时间
    private void fillPostTime(JSONObject json) throws JSONException {
        long postTime = JsonUtils.getJsonLong("postTime", json);
        if (!requestParams.isFromCache) {
            if (!TabItemUtils.isValidId(feed.channelId) || postTime == 0) {
                // Only the JSON changes here, not feed.postTime; the JSON string stored below
                // carries the new value.
                json.put("postTime", System.currentTimeMillis());
            }
        }
        feed.setJsonString(json.toString());
    }

}
