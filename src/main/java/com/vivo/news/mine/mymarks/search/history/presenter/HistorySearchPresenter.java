/*
 * History presenter for search that only changes where records come from: it searches stored
 * history by the view's current query instead of loading all records, starting after lastRecordId
 * and asking the DAO for 21 records.
 */
package com.vivo.news.mine.mymarks.search.history.presenter;

import com.vivo.news.mine.mymarks.history.contract.HistoryContract;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;
import com.vivo.news.mine.mymarks.history.presenter.HistoryBasePresenter;

import java.util.List;

public class HistorySearchPresenter extends HistoryBasePresenter {

    public HistorySearchPresenter(HistoryContract.HistoryView view) {
        super(view);
    }

    @Override
    protected List<MyHistoryInfo> loadRecords() {
        String srcWord = getProxy().getQuery();
        return MyHistoryInfoDaoManager.getInstance().searchRecords(lastRecordId, 21, srcWord);
    }


}
