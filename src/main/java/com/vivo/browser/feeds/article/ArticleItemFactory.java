package com.vivo.browser.feeds.article;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the article of a detail page that is known only by its URL (a page opened from a link in
 * a comment, or followed from there): the page URL, which is also what gets shared, and the docId
 * the URL carries, which the comment and mark queries use. navigatedInPage tells whether the page
 * was reached by a link followed inside the detail page; the item is the same either way.
 */
public class ArticleItemFactory {
    public static FeedsVideoItem createFromUrl(String url, boolean navigatedInPage) {
        FeedsVideoItem article = new FeedsVideoItem();
        article.setUrl(url);
        article.setReferer(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                article.setDocId(Uri.parse(url).getQueryParameter("docId"));
            } catch (UnsupportedOperationException e) {
                // Not a hierarchical URI: no docId to read.
            }
        }
        return article;
    }
}
