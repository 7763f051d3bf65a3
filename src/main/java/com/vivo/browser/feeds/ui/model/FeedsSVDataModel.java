package com.vivo.browser.feeds.ui.model;

public class FeedsSVDataModel {
    public FeedsSVDataModel() {
    }

    public FeedsSVDataModel(int arg0) {
    }
}
