package com.vivo.browser.feeds.ui.adapter;

public class FeedListAdapter {
}
