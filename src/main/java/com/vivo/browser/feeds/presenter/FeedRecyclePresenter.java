package com.vivo.browser.feeds.presenter;

public class FeedRecyclePresenter {
}
