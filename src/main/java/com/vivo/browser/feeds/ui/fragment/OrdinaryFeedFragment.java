/*
 * Plain feed fragment that only supplies its log tag.
 */
package com.vivo.browser.feeds.ui.fragment;

/**
 * 普通的Fragment类
 */
public class OrdinaryFeedFragment extends BaseFeedFragment {
    @Override
    protected String getLogTag() {
        return "Feeds.OrdinaryFeedFragment";
    }
}
