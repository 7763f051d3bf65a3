/*
 * Loads history pages off the main thread and delivers them to the view on the main thread,
 * keeping a paging cursor between calls. query runs the subclass's loadRecords on a worker and
 * trims the extra row that signals another page. Back on the main thread it updates hasMore and
 * lastRecordId and hands the page to the view. querying blocks overlapping calls, and
 * requestCounter lets a result from before a reset be discarded.
 */
package com.vivo.news.mine.mymarks.history.presenter;

import android.text.TextUtils;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.ui.proxy.WeakProxy;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.history.contract.HistoryContract;
import com.vivo.news.mine.mymarks.history.contract.HistoryContractActions;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.util.List;

public abstract class HistoryBasePresenter extends WeakProxy<HistoryContract.HistoryView> implements HistoryContract.HistoryPresenter {

    /**
     * Long.MAX_VALUE puts no bound on the first page, since every id is below it.
     */
    protected long lastRecordId = Long.MAX_VALUE;
    protected boolean hasMore = true;
    protected boolean querying = false;
    /**
     * Each query takes the next value; only a callback whose reqId still equals it may change
     * state.
     */
    protected int requestCounter = 0;

    public HistoryBasePresenter(HistoryContract.HistoryView proxy) {
        super(proxy);
    }

    /**
     * Called on a worker thread; query treats 21 or more rows as a full page plus one extra.
     */
    protected abstract List<MyHistoryInfo> loadRecords();

    @Override
    public void query() {
        if (querying) {
            HotNewsLog.logWarn("BaseHistoryPresenter", "is in query process, so ignore...");
            return;
        }
        querying = true;
        requestCounter++;
        final int reqId = requestCounter;
        ThreadUtils.postToWorker(ThreadUtils.newTask("BaseHistoryPresenter", new Runnable() {
            public void run() {
                final String query = getProxy().getQuery();
                final List<MyHistoryInfo> records = loadRecords();
                // With 21 rows, more is true, the 21st row is removed and 20 are shown; with 15
                // rows, more is false and all 15 are shown.
                int size = ListUtils.size(records);
                // one extra record is loaded to tell whether more pages exist
                final boolean more = size >= 21;
                if (more) {
                    records.remove(size - 1);
                    --size;
                }
                // An empty page keeps the old cursor.
                long nextId = lastRecordId;
                if (size > 0) {
                    MyHistoryInfo last = ListUtils.getItem(records, size - 1);
                    if (last != null) {
                        nextId = last.getId();
                    }
                }
                final long lastId = nextId;

                ThreadUtils.postToMain(ThreadUtils.newTask("BaseHistoryPresenter", new Runnable() {
                    public void run() {
                        // A dropped result leaves querying and paging state to the newer query.
                        if (reqId != requestCounter) {
                            HotNewsLog.logWarn("BaseHistoryPresenter", "reqId can not match, so ignore...");
                            return;
                        }
                        querying = false;
                        hasMore = more;
                        lastRecordId = lastId;
                        // If the view's query changed during loading, null is shown instead of
                        // rows from the old query, yet hasMore and the cursor still advance.
                        boolean equals = TextUtils.equals(getProxy().getQuery(), query);
                        getProxy().showRecords(equals? records : null, hasMore);
                    }
                }));
            }
        }));
    }

    /**
     * Leaves requestCounter alone, so a query still running from before the reset finishes with a
     * stale reqId and its result is dropped.
     */
    @Override
    public void reset() {
        lastRecordId = Long.MAX_VALUE;
        hasMore = true;
        querying = false;
    }

    @Override
    public void deleteRecords(List<MyHistoryInfo> records) {
        HistoryContractActions.deleteRecords(this, records);
    }

    @Override
    public void clearAll() {
        HistoryContractActions.clearAll(this);
    }

}
