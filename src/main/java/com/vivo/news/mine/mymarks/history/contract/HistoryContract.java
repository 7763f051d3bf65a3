/*
 * Pairs a history view, which supplies the search query and shows pages of records, with a
 * presenter that loads, resets, deletes and clears them.
 */
package com.vivo.news.mine.mymarks.history.contract;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.util.List;

public interface HistoryContract {

    interface HistoryView extends ProxyTarget {
        String getQuery();
        /**
         * HistoryBasePresenter passes null records when the view's query changed while the page
         * was loading.
         */
        void showRecords(List<MyHistoryInfo> records, boolean hasMore);

    }

    interface HistoryPresenter {
        void query();
        void reset();
        void deleteRecords(List<MyHistoryInfo> records);
        void clearAll();
    }
}
