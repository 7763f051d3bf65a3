/*
 * Parses single small video cards into TinyVideoItem. It copies the author avatar and nickname
 * from the parsed up info, stamps the parser's style, and then prepares the video data.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoParser extends TinyVideoItemParser {

    public SmallVideoParser(ArticleParams2 params2) {
        super(params2);
    }

    @Override
    public void createItem() {
        feed = new TinyVideoItem();
    }

    @Override
    public ArticleFeed parse(JSONObject itemObject) throws JSONException {
        TinyVideoItem feed = (TinyVideoItem) super.parse(itemObject);
        //补充作者信息
        if (feed.mUpInfo != null) {
            feed.setAuthorPhoto(feed.mUpInfo.avatarUrl);
        }
        if (feed.mUpInfo != null) {
            feed.setAuthorNickname(feed.mUpInfo.uname);
        }

        // The style is written onto the item here, so TinyVideoGroupParser's children carry the
        // style that it sets on each child parser.
        feed.style = getStyle();
        //补充视频信息
        ArticleJsonParser.prepareVideo(feed);
        return feed;
    }
}
