/*
 * Declares the feed item contract; by language rule its fields are public static final constants.
 */
package com.vivo.browser.feeds.article.model;

public interface BaseFeedItem {
    boolean mUpInfo = false;

    Object docId = null;

    Object partnerExposed = null;

    boolean getVideoBase();

    AdBase getAdBase();
}
