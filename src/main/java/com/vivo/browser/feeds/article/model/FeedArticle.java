/*
 * Declares a feed article type that has no fields or methods.
 */
package com.vivo.browser.feeds.article.model;

public class FeedArticle {
}
