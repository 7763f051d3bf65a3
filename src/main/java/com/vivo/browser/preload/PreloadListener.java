/*
 * Receives preloaded feed data: the saved top articles before loading ends, or the full loaded
 * bundle.
 */
package com.vivo.browser.preload;

import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.model.ArticleFeed;

import java.util.List;

public interface PreloadListener {

    void onTopArticlesReady(List<ArticleFeed> model);

    void onPreloaded(ArticleBundle articleBundle);

}
