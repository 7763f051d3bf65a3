/*
 * Keeps a process-wide, in-memory list of article read details. Merging replaces entries whose
 * docId matches and appends the rest, and removal drops every entry whose docId is listed.
 */
package com.vivo.browser;

import android.text.TextUtils;

import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailCache {
    private static volatile ArticleDetailCache INSTANCE;

    public static ArticleDetailCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ArticleDetailCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ArticleDetailCache();
                }
            }
        }
        return INSTANCE;
    }


    private List<ReadDetailItem> articleDetails = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so the caller's changes show up in the cache.
     */
    public List<ReadDetailItem> getArticleDetails() {
        return articleDetails;
    }

    /**
     * Also changes the caller's list: matched items are removed from details before the rest are
     * appended. Example: cache [a1, b1] merged with details [b2, c2] gives [a1, b2, c2] and leaves
     * details as [c2].
     */
    public void mergeArticleDetails(List<ReadDetailItem> details) {
        List<ReadDetailItem> duplate = new ArrayList<>();
        for (int i = 0; i < articleDetails.size(); i++) {
            for (ReadDetailItem newItem : details) {
                if (TextUtils.equals(articleDetails.get(i).getDocId(), newItem.getDocId())) {
                    duplate.add(newItem);
                    articleDetails.set(i, newItem);
                }
            }
        }
        details.removeAll(duplate);

        articleDetails.addAll(details);
    }

    public void removeArticleDetails(List<String> docIds) {
        List<ReadDetailItem> yesArticle = new ArrayList<>();
        for (int i = 0; i < articleDetails.size(); i++) {
            for (String docId : docIds) {
                if (TextUtils.equals(articleDetails.get(i).getDocId(), docId)) {
                    yesArticle.add(articleDetails.get(i));
                }
            }
        }
        articleDetails.removeAll(yesArticle);
    }

}
