/*
 * Fills the history list from MyHistoryInfoDaoManager and runs delete and clear-all work on a
 * worker thread instead of through HistoryContractActions.
 */
package com.vivo.news.mine.mymarks.history.presenter;

import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.mine.mymarks.history.contract.HistoryContract;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;

import java.util.List;

public class MyHistoryPresenter extends HistoryBasePresenter {

    public MyHistoryPresenter(HistoryContract.HistoryView proxy) {
        super(proxy);
    }


    @Override
    protected List<MyHistoryInfo> loadRecords() {
        // 21 is a 20-row page plus the one extra row that HistoryBasePresenter uses to detect
        // another page.
        return MyHistoryInfoDaoManager.getInstance().queryRecords(lastRecordId, 21);
    }

    @Override
    public void deleteRecords(final List<MyHistoryInfo> records) {
        // Hands the records to upsertAll on a worker thread; no result is reported to the view.
        ThreadUtils.postToWorker(ThreadUtils.newTask("MyHistoryPresenter", new Runnable() {
            @Override
            public void run() {
                MyHistoryInfoDaoManager.getInstance().upsertAll(records);
            }
        }));
    }

    @Override
    public void clearAll() {
        ThreadUtils.postToWorker(ThreadUtils.newTask("MyHistoryPresenter", new Runnable() {
            @Override
            public void run() {
                MyHistoryInfoDaoManager.getInstance().clear();
                // hasMore is written here from the worker thread, outside the main-thread callback
                // that sets it in query.
                hasMore = false;
            }
        }));
    }
}
