package com.vivo.browser.feeds.ui.model;

import com.vivo.browser.feeds.ui.svdata.FeedListener;

/**
 * Small-video list model of a feed card: the card's videos, shared with the portrait detail
 * page that opens from the card (FeedListener holds the list and its callbacks).
 */
public class FeedsSVDataModel extends FeedListener {

    /** Type of a small-video card inside the news feed. */
    public static final int TYPE_FEED_CARD = 4;

    public FeedsSVDataModel() {
        this(TYPE_FEED_CARD);
    }

    public FeedsSVDataModel(int type) {
        super(type);
    }
}
