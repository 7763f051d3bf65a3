/*
 * Static entry points that take a history presenter for record deletion and clear-all;
 * HistoryBasePresenter forwards its deleteRecords and clearAll calls here.
 */
package com.vivo.news.mine.mymarks.history.contract;

import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.util.List;

public abstract class HistoryContractActions {

    public static void deleteRecords(final HistoryContract.HistoryPresenter presenter, final List<MyHistoryInfo> records) {
    }

    public static void clearAll(final HistoryContract.HistoryPresenter presenter) {
    }
}
