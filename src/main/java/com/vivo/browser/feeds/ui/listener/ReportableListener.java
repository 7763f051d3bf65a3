/*
 * Reports ad rows of a FeedFragment2 list: only AdBase items are exposable. The reported positions
 * that hold ArticleFeed items are collected by position and sent to NewsReportUtil with the
 * fragment's channel type.
 */
package com.vivo.browser.feeds.ui.listener;

import android.content.Context;
import android.util.SparseArray;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.util.NewsReportUtil;

import java.util.List;

public class ReportableListener extends ReportableScrollListener {
    private FeedFragment2 fragment;
    private ListView listView2;

    public ReportableListener(FeedFragment2 fragment) {
        super(fragment.getListView());
        this.fragment = fragment;
        // This is the same list the base class holds, fetched again from the fragment.
        this.listView2 = this.fragment.getListView();
        // The reportCallback field initializer has already run by this point, so a non-null
        // callback is registered.
        setCallback(reportCallback);
    }

    @Override
    public boolean isExposable(int position) {
        // The base class has already checked the adapter for null before calling here, and it
        // passes positions of the form first + i.
        if (position >= listView2.getAdapter().getCount()) {
            return false;
        }
        Object object = listView2.getAdapter().getItem(position);
        if (object instanceof AdBase) {
            return true;
        } else {
            return false;
        }
    }

    private ReportCallback reportCallback = new ReportCallback() {
        @Override
        public void onReport(Context context, List<Integer> positions) {
            LogUtils.d("ReportableListener", "onReport positions: " + positions);
            // Articles are keyed by their adapter position.
            SparseArray<ArticleFeed> articles = new SparseArray<>();
            ListAdapter adapter = listView2.getAdapter();
            for (int index : positions) {
                if (index >= adapter.getCount()) {
                    continue;
                }
                Object object = adapter.getItem(index);
                if (!(object instanceof ArticleFeed)) {
                    continue;
                }
                articles.put(index, (ArticleFeed) object);
            }
            NewsReportUtil.reportListViewExposure(context, articles, fragment.getChannelType());
        }
    };
}
