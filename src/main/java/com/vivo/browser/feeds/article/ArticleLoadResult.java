/*
 * Mutable holder; dataType and extraData are untyped, so readers cast them.
 */
package com.vivo.browser.feeds.article;

public class ArticleLoadResult {
    public boolean articleList;

    public Object dataType;

    public Object extraData;
}
