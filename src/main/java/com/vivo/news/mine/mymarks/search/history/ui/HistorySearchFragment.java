/*
 * Shows browsing-history search results in a paging list with a loading animation and a no-data
 * view. The presenter is built in onCreate and views in initContentViews; onSearch clears the
 * adapter and presenter and then calls query, while load-more calls query again. Results arrive in
 * showRecords, which appends them and picks list or no-data view by the adapter's total count.
 * clearSearch empties the list and hides all views.
 */
package com.vivo.news.mine.mymarks.search.history.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.history.HistoryAdapter;
import com.vivo.news.mine.mymarks.history.contract.HistoryContract;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.search.BaseSearchFragment;
import com.vivo.news.mine.mymarks.search.history.presenter.HistorySearchPresenter;

import java.util.List;

public class HistorySearchFragment extends BaseSearchFragment implements HistoryContract.HistoryView {

    // 适配器
    private HistoryAdapter historyAdapter;
    // 浏览记录presenter
    private HistoryContract.HistoryPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.search_history_recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, earlier than the views, so the presenter exists before any search;
        // onSearch and the load-more listener still check it for null.
        presenter = new HistorySearchPresenter(this);
    }

    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);
        showLoading(true);
        if (recyclerView != null) {
            recyclerView.resetLoadingState();
            recyclerView.setHasMoreData(true);
            recyclerView.scrollToPosition(0);
        }
        if (historyAdapter != null) {
            historyAdapter.clearItems();
            historyAdapter.notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.reset();
            if (TextUtils.isEmpty(keyword)) {
                // With the adapter just cleared, hasItems is false, so this hides the loading
                // animation and shows the no-data view.
                showRecords(null, false);
            } else {
                presenter.query();
            }
        }
    }

    @Override
    public void clearSearch() {
        super.clearSearch();
        if (historyAdapter != null) {
            historyAdapter.clearItems();
            historyAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (presenter != null) {
            presenter.reset();
        }
        hideAllViews();
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        noDataView = findView(R.id.empty);
        loadingView = findView(R.id.search_history_loading_layout);
        loadingAnimView = (LottieAnimationView) findView(R.id.search_history_loading_icon);

        // 1.实例化适配器类
        historyAdapter = new HistoryAdapter();

        // Item check changes are passed to this fragment as the history view.
        historyAdapter.setOnItemCheckListener(this);

        // 2.设置加载更多的监听
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a presenter the load-more event is logged and dropped instead of
                // throwing.
                if (presenter == null) {
                    HotNewsLog.logWarn("SearchHistoryFragment", "presenter is not initialized, pls check...");
                    return;
                }
                presenter.query();
            }
        });

        // 3.设置适配器
        recyclerView.setAdapter(historyAdapter);
    }


    @Override
    public void showRecords(List<MyHistoryInfo> articleBeans, boolean isLoadMore) {
        // Loading is hidden only when it is showing, so later pages don't touch it.
        if (ViewUtils.isVisible(loadingView)) {
            showLoading(false);
        }
        if (!ListUtils.isEmpty(articleBeans)) {
            historyAdapter.addItems(articleBeans); // 追加搜索结果
        }

        historyAdapter.notifyDataSetChanged();
        recyclerView.resetLoadingState();
        recyclerView.setHasMoreData(isLoadMore);

        updateEmptyViews(hasItems()); // 空状态更新
    }

    @Override
    public String getQuery() {
        return keyword;
    }

    // 更新空状态视图
    private void updateEmptyViews(boolean hasItems) {
        // Shows exactly one of the no-data view and the list, and always hides the loading view.
        ViewUtils.setVisibilityIfChanged(noDataView, hasItems ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(recyclerView, hasItems ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilityIfChanged(loadingView, View.GONE);
    }

    private void hideAllViews() {
        // Hides the list too, so no view is left showing after clearSearch.
        ViewUtils.setVisibilityIfChanged(noDataView, View.GONE);
        ViewUtils.setVisibilityIfChanged(recyclerView, View.GONE);
        ViewUtils.setVisibilityIfChanged(loadingView, View.GONE);
    }

    public boolean hasItems() {
        // False both before initContentViews creates the adapter and when it holds no rows.
        return historyAdapter != null && historyAdapter.getItemCount() > 0;
    }
}
