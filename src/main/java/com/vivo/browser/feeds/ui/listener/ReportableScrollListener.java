/*
 * Reports, when scrolling goes idle, exposable rows that are at least half visible. Only the first
 * and last attached children are measured; middle rows count as fully visible. reportedPositions
 * keeps a row from being reported twice while it stays in the visible range.
 * reportVisibleItemsAlways skips that check but still records what it reports. The idle path
 * passes the application context to the callback.
 */
package com.vivo.browser.feeds.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 滚动监听，用以收集可见条目并汇总回传
 */
public abstract class ReportableScrollListener implements ListView.OnScrollListener {

    protected ListView listView;
    /**
     * Overwritten on each report call and used only within that call.
     */
    private int childCount = 0;
    private ReportCallback callback;
    private HashSet<Integer> reportedPositions;

    public interface ReportCallback {
        void onReport(Context context, List<Integer> positions);
    }

    public ReportableScrollListener(ListView listView) {
        this.listView = listView;
        reportedPositions = new HashSet<>(10);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void clearReported() {
        reportedPositions.clear();
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    /**
     * 子类实现，判定是否要暴露的数据
     */
    public abstract boolean isExposable(int position);

    /**
     * 上报可见面积不少于一半且尚未上报过的条目
     */
    public void reportVisibleItems(Context context) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // Nothing is reported without a callback or with an empty adapter.
        if (callback == null || adapter == null || adapter.getCount() <= 0) {
            return;
        }

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        childCount = listView.getChildCount();

        List<Integer> reportingPositions = new ArrayList<>();
        // Forgets positions outside [first, last] so they can be reported again after scrolling
        // back.
        Iterator<Integer> iterator = reportedPositions.iterator();
        while (iterator.hasNext()) {
            Integer position = iterator.next();
            if (position < first || position > last) {
                iterator.remove();
            }
        }
        for (int i = 0; i < childCount; i++) {
            int position = first + i;
            if (!isExposable(position)) {
                continue;
            }
            // Children between the first and last are treated as fully visible.
            float area = 1.0f;
            View childView = listView.getChildAt(i);
            if (i == 0) {
                // The first child's visible share is (height - |top|) / height. For example,
                // height 200 and top -80 give 120/200 = 0.6, so it is reported. A zero height with
                // top 0 gives NaN, which fails the 0.5 test.
                area = (float) (childView.getHeight() - Math.abs(childView.getTop())) / childView.getHeight();
            } else if (i == childCount - 1) {
                // The last child's share is (listHeight - top) / height. For example, 1000, 900
                // and 300 give 0.33, so it is skipped. With a single child only the first-child
                // branch runs, so clipping at the bottom is not measured.
                area = (float) (listView.getHeight() - childView.getTop()) / childView.getHeight();
            }
            // The value can exceed 1 when the last child ends above the list's bottom.
            if (area > 1.0f) {
                area = 1.0f;
            }
            // 可见面积 >= 50% 才进行上报，只上报一次
            if (area >= 0.5f && !reportedPositions.contains(position)) {
                // The position is recorded at once so a later idle pass does not report it again.
                reportingPositions.add(position);
                reportedPositions.add(position);
            }
        }
        if (reportingPositions.size() > 0) {
            callback.onReport(context, reportingPositions);
        }
    }

    /**
     * 上报可见面积不少于一半的条目，不论是否已上报过
     */
    public void reportVisibleItemsAlways(Context context) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (callback == null || adapter == null || adapter.getCount() <= 0) {
            return;
        }

        int first = listView.getFirstVisiblePosition();
        childCount = listView.getChildCount();

        List<Integer> reportingPositions = new ArrayList<>();
        // Same area rule as above, without the already-reported check.
        for (int i = 0; i < childCount; i++) {
            int position = first + i;
            if (!isExposable(position)) {
                continue;
            }
            float area = 1.0f;
            View childView = listView.getChildAt(i);
            if (i == 0) {
                area = (float) (childView.getHeight() - Math.abs(childView.getTop())) / childView.getHeight();
            } else if (i == childCount - 1) {
                area = (float) (listView.getHeight() - childView.getTop()) / childView.getHeight();
            }
            if (area > 1.0f) {
                area = 1.0f;
            }
            // 可见面积 >= 50% 才进行上报
            if (area >= 0.5f) {
                reportingPositions.add(position);
                // Still recorded, so a following reportVisibleItems will not report these rows
                // again while they stay in range.
                reportedPositions.add(position);
            }
        }
        if (reportingPositions.size() > 0) {
            callback.onReport(context, reportingPositions);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Only the idle state triggers reporting, and the application context is passed rather
            // than the list's own.
            reportVisibleItems(view.getContext().getApplicationContext());
        }
    }
}
