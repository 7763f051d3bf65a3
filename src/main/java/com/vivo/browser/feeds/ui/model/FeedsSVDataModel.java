package com.vivo.browser.feeds.ui.model;

import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;

/**
 * Small-video list model of a feed card: the card's videos, shared with the portrait detail
 * page that opens from the card. Behaves as the hot-news model of the given tab type.
 */
public class FeedsSVDataModel extends HotNewsSVDataModel {

    /** Tab type of a small-video card inside the news feed. */
    public static final int TAB_TYPE_FEED_CARD = 4;

    public FeedsSVDataModel() {
        this(TAB_TYPE_FEED_CARD);
    }

    public FeedsSVDataModel(int tabType) {
        super(tabType);
    }
}
