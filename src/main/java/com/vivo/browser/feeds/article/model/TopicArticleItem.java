/*
 * Topic card model whose cardStyle picks the style 14 view type; values outside 0 to 2 keep the
 * default.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;

/**
 * 文章专题类型数据模型
 */

public class TopicArticleItem extends AbstractArticleItem {
    //卡片类型
    //0:1图专题 1:3图专题 2:大图专题
    @SerializedName("cardStyle")
    public int cardStyle;

    public int getCardStyle() {
        return cardStyle;
    }

}
