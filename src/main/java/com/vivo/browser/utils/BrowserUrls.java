package com.vivo.browser.utils;

import com.vivo.browser.feeds.FeedsUrls;

/** Feed URLs under the names the small-video card supply reads. */
public class BrowserUrls {
    /** Extra small videos for a card: the app's feed recommendation list of the channel. */
    public static final String URL_THIRD_ARTICLES = FeedsUrls.recommendUrl;
}
