/*
 * Reports exposure of feed articles that are on screen when forceReport is called. onScroll stores
 * the visible row range, and forceReport walks that range and reports each ArticleFeed whose docId
 * is non-null and not yet reported. Until the first onScroll both fields are zero and forceReport
 * does nothing. reset empties the reported set, so the same articles can be reported again.
 */
package com.vivo.browser.feeds.ui.listener;

import android.content.Context;
import android.widget.AbsListView;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.browser.feeds.util.NewsReportUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the rows on screen and, when asked, reports the articles among them as shown, each at
 * most once until reset.
 */
public class ForceReportListener implements AbsListView.OnScrollListener {
    private final FeedListBaseFragment fragment;
    /**
     * Doc ids already reported; add returns false for one already present, so duplicates are
     * skipped.
     */
    private final Set<String> reported = new HashSet<>();
    private int firstVisible;
    private int visibleCount;

    public ForceReportListener(FeedListBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void reset() {
        reported.clear();
    }

    public void forceReport(Context context) {
        // With firstVisible 3 and visibleCount 4, list positions 3 to 6 are checked.
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            Object item = fragment.getItemAt(i);
            if (item instanceof ArticleFeed) {
                ArticleFeed article = (ArticleFeed) item;
                if (article.docId != null && reported.add(article.docId)) {
                    NewsReportUtil.reportNewsExposure(article, false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
    }
}
