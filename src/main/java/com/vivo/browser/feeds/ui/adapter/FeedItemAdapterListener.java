/*
 * An interface with no methods; FeedListAdapter keeps one as its item listener.
 */
package com.vivo.browser.feeds.ui.adapter;

public interface FeedItemAdapterListener {
}
