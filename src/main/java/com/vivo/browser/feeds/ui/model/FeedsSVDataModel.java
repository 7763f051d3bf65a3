package com.vivo.browser.feeds.ui.model;

public class FeedsSVDataModel {
}
