package com.vivo.browser.feeds.article;

/**
 * The base of the old article item: a feed row that can be copied.
 */
public abstract class BaseFeedItem implements Cloneable {
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
