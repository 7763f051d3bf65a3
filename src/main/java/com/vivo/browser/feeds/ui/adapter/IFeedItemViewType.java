/*
 * Describes what a feed row exposes to the adapters: a layout kind from the nested ViewType enum,
 * a dislike type code and a post time. FeedAdapterWrapper stores rows as this interface and picks
 * out ArticleFeed rows with instanceof checks.
 */
package com.vivo.browser.feeds.ui.adapter;

public interface IFeedItemViewType {
    /**
     * Constants are grouped by family: plain article layouts, ads, small and immersive video,
     * topic cards, paired ads, answers, and card and social rows.
     */
    enum ViewType {
        FEED_ITEM_VIEW_TYPE_LARGE_PICTURE,//大图
        FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_TOPIC,
        FEED_ITEM_VIEW_TYPE_PLAIN_TEXT, //纯文本
        FEED_ITEM_VIEW_TYPE_ONE_PICTURE,//单图
        FEED_ITEM_VIEW_TYPE_ONE_PICTURE_TOPIC, //话题单图
        FEED_ITEM_VIEW_TYPE_MULTI_PICTURE, //多图
        FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_TOPIC,//多图话题
        FEED_ITEM_VIEW_TYPE_LAST_READ,
        FEED_ITEM_VIEW_TYPE_VIDEO,//视频

        FEED_ITEM_VIEW_TYPE_ONE_PICTURE_AD,//单图广告
        FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD,//多图广告
        FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD,//大图广告
        FEED_ITEM_VIEW_TYPE_VIDEO_AD,//视频广告
        FEED_ITEM_VIEW_TYPE_VIDEO_DROP_DOWN_AD,//下拉视频

        FEED_ITEM_VIEW_TYPE_SMALL_VIDEO, // 小视频
        FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO, // 沉浸式
        FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO_AD, //沉浸式视频广告
        FEED_ITEM_VIEW_TYPE_IMMERSIVE_IMAGE_AD, //沉浸式图片广告

        FEED_ITEM_VIEW_TYPE_TOPIC_CARDS,

        FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_GEMINI_AD, // 双子星样式的广告
        FEED_ITEM_VIEW_TYPE_VIDEO_GEMINI_AD,

        FEED_ITEM_VIEW_TYPE_ANSWER_PLAIN_TEXT,//问答纯文本
        FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE,//问答单图
        FEED_ITEM_VIEW_TYPE_ANSWER_MULTI_PICTURE, // 问答多图

        FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD, // 单列小视频
        FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD, // 多列小视频
        FEED_ITEM_VIEW_TYPE_WEIBO_HOT, // 微博热点
        FEED_ITEM_VIEW_TYPE_WEIBO_LABEL, // 微博话题
        FEED_ITEM_VIEW_NPS,
    }

    ViewType getFeedItemViewType();

    int getDisLickType();

    long getPostTime();
}
