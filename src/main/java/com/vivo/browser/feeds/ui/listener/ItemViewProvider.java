/*
 * Supplies a view for an article feed and binds feed data onto a given view.
 */
package com.vivo.browser.feeds.ui.listener;

import android.view.View;

import com.vivo.browser.feeds.article.model.ArticleFeed;

public interface ItemViewProvider {
    View getItemView(ArticleFeed articleFeed);
    void bindView(Object feed, View view);
}
