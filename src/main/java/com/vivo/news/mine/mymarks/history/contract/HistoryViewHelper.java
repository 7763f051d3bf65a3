/*
 * Static helper that returns a query key for a given history view.
 */
package com.vivo.news.mine.mymarks.history.contract;

public abstract class HistoryViewHelper {

    public static String getQueryKey(HistoryContract.HistoryView view) {
        return null;
    }
}
