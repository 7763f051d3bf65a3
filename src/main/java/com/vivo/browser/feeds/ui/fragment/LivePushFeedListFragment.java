package com.vivo.browser.feeds.ui.fragment;

/**
 * The base of feed lists that show live-push news; the list treats them as live-push channels.
 */
public abstract class LivePushFeedListFragment extends BaseFeedFragment {
}
