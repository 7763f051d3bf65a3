/*
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
package com.vivo.browser.feeds.ui.listener;

public interface FeedItemClickListener {
}
