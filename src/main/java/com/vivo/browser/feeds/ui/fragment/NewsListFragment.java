package com.vivo.browser.feeds.ui.fragment;

/**
 * The news list of the recommend channel (id 98).
 */
public class NewsListFragment extends RecommendFragment {
    @Override
    protected String getLogTag() {
        return "Feeds.NewsListFragment";
    }
}
