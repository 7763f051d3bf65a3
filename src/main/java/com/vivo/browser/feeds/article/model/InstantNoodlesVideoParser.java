package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.ui.module.smallvideo.SmallVideoUrlUtils;
import com.vivo.content.base.utils.JsonUtils2;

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
        // The url returned here already includes the topic parameter added by ArticleItemParser.
        InstantNoodlesVideoItem item = (InstantNoodlesVideoItem) super.parse(jsonObject);
        item.topicId = JsonUtils2.getJsonString("instantNoodlesTopicId", jsonObject);
        item.topicImage = JsonUtils2.getJsonString("instantNoodlesTopicImage", jsonObject);
        item.topicUrl = JsonUtils2.getJsonString("instantNoodlesTopicUrl", jsonObject);
        item.titlePrefix = JsonUtils2.getJsonString("instantNoodlesTitlePrefix", jsonObject);
        item.instantNoodlesLabel = JsonUtils2.getJsonString("instantNoodlesLabel", jsonObject);
        item.landscape = JsonUtils2.getJsonBoolean("landscape", jsonObject);
        // 改变地址获取横屏地址
        if (item.landscape) {
            item.url = SmallVideoUrlUtils.appendLandscapeParam(item.url, true);
        }
        return item;
    }
}
