package com.vivo.browser.feeds.article;

/**
 * Clicks in the sports card: a match, or a link of the card.
 */
public interface ItemClickListener {
    void onItemClick(int position, ArticleParams match);

    void onUrlClick(String url);
}
