/*
 * Shows the browsing-history list and runs its edit actions: deleting checked rows, clearing
 * everything and refreshing comment counts. MyHistoryPresenter is created in onCreate, and
 * initData queries it for the first page. Each later load-more scroll queries again, and every
 * result comes back through showRecords, which appends it to HistoryAdapter. The inherited
 * selectedCount follows check toggles through the adapter's listener and feeds the edit titles.
 * Delete and clear first tell the presenter, then change the adapter and switch between the list
 * and the empty view.
 */
package com.vivo.news.mine.mymarks.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentCountApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.base.BaseMarksFragment;
import com.vivo.news.mine.mymarks.history.contract.HistoryContract.HistoryPresenter;
import com.vivo.news.mine.mymarks.history.contract.HistoryContract.HistoryView;
import com.vivo.news.mine.mymarks.history.contract.HistoryViewHelper;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.presenter.MyHistoryPresenter;

import java.util.List;

import org.json.JSONObject;

public class HistoryFragment extends BaseMarksFragment implements HistoryView {
    private HistoryAdapter adapter;
    private HistoryPresenter presenter;
    private View emptyView;
    /**
     * Holds the hasMore flag of the last result and starts true; onBeforeClear reads it to decide
     * whether an emptied list stays visible.
     */
    private boolean hasMoreData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.history_recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initData runs, because initData calls query on it at
        // once.
        presenter = new MyHistoryPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.query();
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        emptyView = findView(R.id.empty);
        adapter = new HistoryAdapter();
        // The adapter's click listeners return early without a fragment, so setFragment must come
        // before any rows are bound.
        adapter.setFragment(this);

        adapter.setOnItemCheckListener(new HistoryAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(View view, MyHistoryInfo info) {
                if (info.isChecked()) {
                    // Each toggle moves the count by one: a checked row adds 1 and an unchecked
                    // row subtracts 1.
                    selectedCount += 1;
                } else {
                    selectedCount -= 1;
                }
                if (editListener != null) {
                    editListener.onSelectedCountChanged(selectedCount);
                }
            }
        });

        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter == null) {
                    HotNewsLog.logWarn("HistoryFragment", "presenter is not initialized, pls check...");
                    return;
                }
                // Each call asks for more records; they arrive through showRecords and are
                // appended after the rows already shown.
                presenter.query();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRecords(List<MyHistoryInfo> list, boolean hasMore) {
        // 判断有无历史数据
        if (!ListUtils.isEmpty(list)) {
            // 添加到列表中
            adapter.addItems(list);
        }
        // The refresh and the loading reset also run for an empty result, so the load-more state
        // always ends, and hasMore false stops further loading.
        adapter.notifyDataSetChanged();
        recyclerView.resetLoadingState();
        hasMoreData = hasMore;
        recyclerView.setHasMoreData(hasMore);
        if (editListener != null && isFragmentVisible()) {
            editListener.onSelectAllChanged(isAllSelected());
        }
        // The argument is true when the adapter holds at least one row, so the list is shown and
        // the empty view is hidden.
        showEmptyState(isAllSelected());
    }

    @Override
    protected void onBeforeClear() {
        if (adapter != null) {
            // 清除已经勾选的
            presenter.deleteRecords(adapter.getCheckedItems());
            // 删除
            adapter.removeCheckedItems();
            adapter.notifyDataSetChanged();
            // 仍有数据或还有更多数据时显示列表
            showEmptyState(isAllSelected() || hasMoreData);
            showDeleteSuccess();
        }
    }

    @Override
    public boolean isAllSelected() {
        // The result depends only on the adapter holding at least one row, not on any check flags.
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    protected void onEditModeChanged(boolean isEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
        }
    }

    @Override
    protected void onBeforeDelete() {
        if (adapter != null) {
            // The presenter is told to clear everything before the local rows are dropped, and the
            // empty view is then shown.
            presenter.clearAll();
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            showEmptyState(isAllSelected());
            showClearSuccess();
        }
    }

    private void showEmptyState(boolean hasData) {
        // With hasData true the list is shown and the empty view is hidden; with false it is the
        // other way round.
        ViewUtils.setVisibilityIfChanged(emptyView, hasData ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(recyclerView, !hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getEditTitle() {
        // The current selectedCount is filled into the title's format string.
        return ResourceUtils.getFormattedString(R.string.hotnews_num_history_will_be_delete, selectedCount);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getFormattedString(R.string.hotnews_all_history_will_be_clear, selectedCount);
    }

    @Override
    public void selectAll() {
        // Checked flags are cleared in the presenter, then the list is emptied and reloaded
        // through showRecords.
        presenter.reset();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        presenter.query();
    }

    @Override
    protected void onCommentNumChanged(Object obj) {
        if(!(obj instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle)obj;
        // The event must be a Bundle with a non-empty "id"; otherwise nothing is fetched.
        final String docId = bundle.getString("id", "");
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        int source = bundle.getInt("source", 0);
        // The callback fills in the new count on the matching row when the response arrives.
        ReplyCallback getCommentCountCallback = new ReplyCallback() {
            @Override
            public void onReply(long code, String message, Object obj) {
                HotNewsLog.logVerbose("HistoryFragment","getCommentCount code="+ code + ",message="+message);
                HotNewsLog.logInfo("HistoryFragment","get news comment count " + obj);
                // Without a JSONObject holding a "data" object, the stored count is kept.
                if (!(obj instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("data");
                if (jsonObject == null) {
                    return;
                }
                int count = jsonObject.optInt("count", 0);

                if (adapter != null) {
                    MyHistoryInfo history = null;
                    // Only the first row with this doc id is updated, and the list is refreshed
                    // only when a row matched.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        MyHistoryInfo item = adapter.getItem(i);
                        if (item != null && docId.equals(item.getDocId())) {
                            item.setCommentCounts(count);
                            history = item;
                            break;
                        }
                    }
                    if (history != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // The source's config decides which comment API gets the count; both use the same
        // callback.
        if(FeedConfigManager.getInstance().isCommentSourceEnabled(source)){
            CommentCountApi.fetchCommentCount(docId,source, getCommentCountCallback);
        }else{
            CommentApi.loadCommentsForDoc(docId,source, getCommentCountCallback);
        }
    }

    @Override
    public String getQuery() {
        return HistoryViewHelper.getQueryKey(this);
    }
}
