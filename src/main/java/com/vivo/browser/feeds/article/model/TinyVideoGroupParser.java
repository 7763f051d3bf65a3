/*
 * Parses a group card of short videos. The outer item goes through the video article parse, then
 * each entry of tinyVideoItems is parsed by its own SmallVideoParser into the item's list.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.content.base.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TinyVideoGroupParser extends VideoArticleParser {

    public TinyVideoGroupParser(ArticleParams2 requestParams) {
        super(requestParams);
    }

    @Override
    public ArticleFeed parse(JSONObject parent) throws JSONException {
        ArticleFeed item = super.parse(parent);
        // 样式
        item.tinyVideoGroupStyle = JsonUtils.getJsonString("tinyVideoGroupStyle", parent);
        // 子短视频
        JSONArray jsonArray = JsonUtils.getJsonArray("tinyVideoItems", parent);
        // A missing or empty array leaves tinyVideoItems and tinyVideoSize untouched.
        if (jsonArray != null && jsonArray.length() > 0) {
            item.tinyVideoItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                ArticleItemParser parser = new SmallVideoParser(requestParams);
                // Each child gets the group's own style, 10 when the factory built this parser,
                // and SmallVideoParser writes it onto the child.
                parser.setStyle(getStyle());
                TinyVideoItem tinyVideoItem = (TinyVideoItem) parser.parse(itemObject);
                if (tinyVideoItem != null) {
                    item.tinyVideoItems.add(tinyVideoItem);
                    // The size counts only children that were added, so a null result leaves it
                    // unchanged.
                    item.tinyVideoSize += 1;
                }
            }
        }
        return item;
    }
}
