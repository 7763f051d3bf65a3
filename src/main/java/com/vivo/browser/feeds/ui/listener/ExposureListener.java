/*
 * Collects the list rows that are both exposable and visible once scrolling stops, and passes
 * their adapter positions to a callback that a subclass registers. The static members share one
 * ExposureHelper across every instance. flushPending refreshes the timing of each item already in
 * ArticleDetailCache. reportItems accumulates timing for a given list and for the cached items,
 * then merges both back into the cache. setCallback must be called before reportVisibleItems does
 * anything.
 */
package com.vivo.browser.feeds.ui.listener;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.browser.ArticleDetailCache;
import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.utils.ExposureHelper;
import com.vivo.support.browser.utils.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表滚动停止时，收集可见且可曝光的条目位置并回调。
 */
public abstract class ExposureListener implements ListView.OnScrollListener {
    protected ListView listView;
    private ExposureCallback callback;
    /**
     * This is static, so one helper's timing state is shared by every listener instance and by
     * both static methods.
     */
    public static ExposureHelper exposureHelper = new ExposureHelper();

    public ExposureListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The method is package-private, so only classes in this package can register a callback.
     * Until it is set, reportVisibleItems returns without reporting.
     */
    void setCallback(ExposureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            reportVisibleItems();
        }
    }

    /**
     * Subclasses decide this. They receive first + i for each attached child, so they must
     * range-check the position against their adapter themselves.
     */
    public abstract boolean isExposable(int position);

    /**
     * 上报当前可见的条目
     */
    public void reportVisibleItems() {
        if (listView == null || callback == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        // Child i is mapped to adapter position first + i. For example, with first = 10 and 4
        // children, positions 10 to 13 are checked.
        int first = listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();

        List<Integer> reportingPositions = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            int position = first + i;
            // Both conditions must hold. A 0f threshold is passed to FeedsUtils.isViewVisible for
            // each child view.
            if (isExposable(position) && FeedsUtils.isViewVisible(listView.getChildAt(i), 0f)) {
                reportingPositions.add(position);
            }
        }
        // The callback is only ever given a non-empty list.
        if (reportingPositions.size() > 0) {
            callback.onReport(reportingPositions);
        }
    }

    /**
     * The cache's list is copied before iterating so that the merge at the end works from a
     * separate list. Each cached item is refreshed, its duration and max duration are recomputed,
     * and all of them are merged back.
     */
    public static void flushPending() {
        List<ReadDetailItem> pendingItems = new ArrayList<>();
        List<ReadDetailItem> exposedItems = new ArrayList<>(ArticleDetailCache.getInstance().getArticleDetails());
        for (ReadDetailItem item : exposedItems) {
            exposureHelper.refresh(item);
            item.setDuration(exposureHelper.computeDuration(item));
            item.setMaxDuration(exposureHelper.computeMaxDuration(item));
            pendingItems.add(item);
        }

        ArticleDetailCache.getInstance().mergeArticleDetails(pendingItems);
    }

    public static void reportItems(List<ReadDetailItem> reportingList) {
        List<ReadDetailItem> details = new ArrayList<>();
        List<ReadDetailItem> exposedDetails = new ArrayList<>(ArticleDetailCache.getInstance().getArticleDetails());

        // A null or empty reportingList skips straight to the cached items.
        if (!BrowserUtils.isListEmpty(reportingList)) {
            for (ReadDetailItem readDetailItem : reportingList) {
                exposureHelper.accumulate(readDetailItem);
                readDetailItem.setDuration(exposureHelper.computeDuration(readDetailItem));
                readDetailItem.setMaxDuration(exposureHelper.computeMaxDuration(readDetailItem));
                details.add(readDetailItem);
            }
        }
        if (!BrowserUtils.isListEmpty(exposedDetails)) {
            for (ReadDetailItem readDetailItem : exposedDetails) {
                exposureHelper.accumulate(readDetailItem);
                readDetailItem.setDuration(exposureHelper.computeDuration(readDetailItem));
                readDetailItem.setMaxDuration(exposureHelper.computeMaxDuration(readDetailItem));
                details.add(readDetailItem);
            }
        }
        // The merged list holds the passed-in items first, followed by every item that was in the
        // cache.
        ArticleDetailCache.getInstance().mergeArticleDetails(details);
    }

    public interface ExposureCallback {
        void onReport(List<Integer> positions);
    }
}
