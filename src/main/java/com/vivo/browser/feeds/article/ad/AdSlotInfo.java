/*
 * Has no fields; AdBase and AdFeedItem only hold and pass on a reference to it.
 */
package com.vivo.browser.feeds.article.ad;

public class AdSlotInfo {
}
