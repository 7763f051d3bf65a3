package com.vivo.browser.feeds.ui.adapter;

import com.vivo.browser.feeds.article.ItemClickListener;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;

/**
 * Match cards of the hot-news sports header: the same cards, clicks and exposure reports as the
 * sports channel's card row.
 */
public class HotSportsAdapter extends SportsChannelCardAdapter {

    public HotSportsAdapter(ItemClickListener listener, FeedFragment fragment) {
        super(listener, fragment);
    }
}
