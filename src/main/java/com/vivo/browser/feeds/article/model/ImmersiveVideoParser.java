/*
 * Parses immersive video items: createItem builds an ImmersiveVideoItem, the inherited video parse
 * fills it, and the immersivePlay flag is read on top.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmersiveVideoParser extends VideoArticleParser {
    public ImmersiveVideoParser(ArticleParams2 params2) {
        super(params2);
    }

    @Override
    public void createItem() {
        feed = new ImmersiveVideoItem();
    }

    @Override
    public ArticleFeed parse(JSONObject parent) throws JSONException {
        // The cast depends on the base parse returning the ImmersiveVideoItem that createItem
        // built.
        ImmersiveVideoItem feed = (ImmersiveVideoItem) super.parse(parent);
        feed.immersivePlay = JsonUtils.getJsonBoolean("immersivePlay", parent);
        return feed;
    }
}
