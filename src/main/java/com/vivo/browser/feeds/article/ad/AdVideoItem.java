/*
 * Declares an ad video item type that has no fields or methods.
 */
package com.vivo.browser.feeds.article.ad;

public class AdVideoItem {
}
