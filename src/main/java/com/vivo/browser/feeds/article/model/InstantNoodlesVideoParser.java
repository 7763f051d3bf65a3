/*
 * Parses type 6 short video items. The video article parse fills the shared fields first. This
 * parser then copies the topic, prefix, label and landscape keys, and for landscape videos it
 * rewrites the article URL.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.ui.module.smallvideo.SmallVideoUrlUtils;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InstantNoodlesVideoParser extends VideoArticleParser {
    public InstantNoodlesVideoParser(ArticleParams2 params) {
        super(params);
    }
    @Override
    public void createItem() {
        feed = new InstantNoodlesVideoItem();
    }

    @Override
    public ArticleFeed parse(JSONObject jsonObject) throws JSONException {
        // The cast relies on createItem having built an InstantNoodlesVideoItem.
        InstantNoodlesVideoItem item = (InstantNoodlesVideoItem) super.parse(jsonObject);
        item.topicId = JsonUtils.getJsonString("instantNoodlesTopicId", jsonObject);
        item.topicImage = JsonUtils.getJsonString("instantNoodlesTopicImage", jsonObject);
        item.topicUrl = JsonUtils.getJsonString("instantNoodlesTopicUrl", jsonObject);
        item.titlePrefix = JsonUtils.getJsonString("instantNoodlesTitlePrefix", jsonObject);
        item.instantNoodlesLabel = JsonUtils.getJsonString("instantNoodlesLabel", jsonObject);
        item.landscape = JsonUtils.getJsonBoolean("landscape", jsonObject);
        // 改变地址获取横屏地址
        if (item.landscape) {
            // This runs after super.parse has already set url, including its topic parameter, so
            // the landscape parameter is added on top of that value.
            item.url = SmallVideoUrlUtils.appendLandscapeParam(item.url, true);
        }
        return item;
    }
}
