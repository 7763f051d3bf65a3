/*
 * Mediates between a LoadMoreListView and its data, switching the list between a lazily created
 * FeedItemAdapter and an empty state. ensureAdapter builds the adapter on first data through the
 * overridable createAdapter, gives it the stored listeners and attaches it, so listener setters
 * reach only an adapter created after they are called. isPlaceholderShown inspects what the list
 * currently shows, including a header-wrapped adapter and a visible empty view, and several read
 * and edit methods consult it before touching the adapter. The filtering methods rebuild the rows
 * from articles only and fall back to the empty state when nothing remains.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.FeedsChannelUtils;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.listener.ItemViewProvider;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.listener.VideoStopPlayScrollListener;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用包装器模式封装数据相关的操作
 */
public class FeedAdapterWrapper {

    private LoadMoreListView listView;
    protected FeedItemAdapter adapter;

    private VideoStopPlayScrollListener fragmentListener;
    private EmptyPlaceholderAdapter emptyAdapter;
    private ListScrollCallback interactionListener;
    private ItemViewProvider containerListener;
    private FeedItemAdapter.FeedItemAdapterListener viewListener;
    private DislikeClickedListener clickListener;
    /**
     * Passed to createAdapter, and read for the empty page style when the placeholder adapter is
     * first built.
     */
    private FeedFragment fragment;
    private int channelId;

    public FeedAdapterWrapper(LoadMoreListView listView, int channelId, DislikeClickedListener listener, FeedFragment fragment) {
        this.channelId = channelId;
        this.listView = listView;
        this.clickListener = listener;
        this.fragment = fragment;
    }

    public void setInteractionListener(ListScrollCallback listener) {
        interactionListener = listener;
    }

    public void setFragmentListener(VideoStopPlayScrollListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setViewListener(FeedItemAdapter.FeedItemAdapterListener viewListener) {
        this.viewListener = viewListener;
    }

    public boolean isShowingPlaceholder() {
        return isPlaceholderShown();
    }

    /**
     * 是否有数据
     */
    public boolean hasItems() {
        // Counts the adapter's own rows, so it can be true while the list shows the placeholder;
        // getDataCount adds that check.
        return adapter != null && adapter.getCount() > 0;
    }

    /**
     * 返回数据中条目的数量
     */
    public int getDataCount() {
        if (isShowingPlaceholder() || !hasItems()) {
            return 0;
        }
        return adapter.getCount();
    }

    /**
     * 获取指定位置上的条目，不是ArticleFeed时返回null
     */
    public ArticleFeed getArticleAt(int index) {
        // Returns null past the end and for rows that are not ArticleFeed; unlike getDataCount, it
        // does not check the placeholder.
        if (!hasItems() || index >= adapter.getCount()) {
            return null;
        }
        IFeedItemViewType item = adapter.itemAt(index);
        return (ArticleFeed) (item instanceof ArticleFeed ? item : null);
    }

    /**
     * 返回数据中的第一项
     */
    public IFeedItemViewType getFirstItem() {
        if (!hasItems()) {
            return null;
        }
        return adapter.itemAt(0);
    }


    /**
     * 返回数据中的ArticleFeed列表
     */

    public List<ArticleFeed> getArticles() {
        // Returns null, not an empty list, when the placeholder shows or there is no data;
        // otherwise it builds a new list of only the ArticleFeed rows, in adapter order.
        if (isShowingPlaceholder() || !hasItems()) {
            return null;
        }
        List<ArticleFeed> list = new ArrayList<ArticleFeed>();
        for (IFeedItemViewType item : adapter.getItems()) {
            if (!(item instanceof ArticleFeed)) {
                continue;
            }
            list.add((ArticleFeed) item);
        }
        return list;
    }

    /**
     * Listeners are copied only when the adapter is created, and setAdapter runs only then, so
     * later calls neither re-attach the adapter nor refresh its listeners.
     */
    private void ensureAdapter() {
        if (adapter == null) {
            adapter = createAdapter(channelId, clickListener, fragment);
            adapter.setViewHolderListener(fragmentListener);
            adapter.setDislikeListener(interactionListener);
            adapter.setAdapterListener(viewListener);
            adapter.setContainerListener(containerListener);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Subclasses can override this to supply a different adapter; ensureAdapter calls it only
     * while no adapter exists.
     */
    protected FeedItemAdapter createAdapter(int channelId, DislikeClickedListener dislikeClickedListener, FeedFragment fragment) {
        return new FeedItemAdapter(channelId, dislikeClickedListener, fragment);
    }

    /**
     * 设置数据列表
     *
     * @param newsList        列表数据
     * @param insertedAdsList 广告数据
     */
    public void setItems(List<? extends IFeedItemViewType> newsList, List<ArticleFeed> insertedAdsList) {
        // A null or empty list goes to showEmptyState, so the adapter never receives empty data
        // here.
        if (null == newsList || newsList.size() <= 0) {
            showEmptyState();
        } else {
            ensureAdapter();

            // ensureAdapter already attaches a newly created adapter, so this re-attach matters
            // when an existing adapter was displaced by the placeholder adapter.
            if (isShowingPlaceholder()) {
                // 从占位状态切换回数据adapter
                listView.setAdapter(adapter);
                adapter.setItems(newsList);
            } else {
                adapter.setItems(newsList);
            }

            // The ads list is not merged into the rows; when it is non-empty, it only forces an
            // extra notifyDataSetChanged.
            if (!(insertedAdsList == null || insertedAdsList.isEmpty())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 追加数据
     *
     * @param newsList 列表数据
     */
    public void appendItems(List<? extends IFeedItemViewType> newsList) {
        if (null == newsList || newsList.size() <= 0) {
            return;
        }
        // While the placeholder shows, the appended rows become the whole data set through
        // setItems, which also restores the data adapter.
        if (isShowingPlaceholder()) {
            setItems(newsList, null);
        } else {
            adapter.appendItems(newsList);
        }
    }

    public void prependItems(List<? extends IFeedItemViewType> items) {
        if (null == items || items.size() <= 0) {
            return;
        }
        if (isShowingPlaceholder()) {
            setItems(items, null);
        } else {
            adapter.prependItems(items);
        }
    }

    /**
     * 删除无效的旧广告
     */
    public void removeInvalidAds() {
        if (isShowingPlaceholder() || !hasItems()) {
            return;
        }

        List<IFeedItemViewType> list = new ArrayList<>();
        for (IFeedItemViewType item : adapter.getItems()) {
            if (!(item instanceof ArticleFeed)) {
                continue;
            }
            ArticleFeed article = (ArticleFeed) item;
            // Articles flagged by FeedsChannelUtils.needsRefresh are dropped, and rows that are
            // not articles are dropped too because the loop skips them.
            if (FeedsChannelUtils.needsRefresh(article)) {
                LogUtils2.info("FeedAdapterWrapper", "isAdvCacheInvalid, remove this item");
            } else {
                list.add(item);
            }
        }

        // Example: 5 article rows with 2 flagged leave 3, which reset the adapter; if all 5 are
        // flagged, the empty state is shown.
        if (list.size() > 0) {
            adapter.setItems(list);
        } else {
            showEmptyState();
        }
    }

    public void removeStyle4Items() {
        if (isShowingPlaceholder() || !hasItems()) {
            return;
        }

        List<IFeedItemViewType> list = new ArrayList<IFeedItemViewType>();
        for (IFeedItemViewType item : adapter.getItems()) {
            if (!(item instanceof ArticleFeed)) {
                continue;
            }
            ArticleFeed article = (ArticleFeed) item;
            // Keeps articles whose style is anything but 4; rows that are not articles are again
            // discarded.
            if (article.style != 4) {
                list.add(item);
            }
        }
        // 去除Style==4的条目后，要更新列表数据
        if (list.size() > 0) {
            adapter.setItems(list);
        } else {
            showEmptyState();
        }
    }

    public void refreshAll() {
        // Both adapters can exist at once, because the placeholder adapter is kept after the list
        // switches back to data.
        if (null != emptyAdapter) {
            emptyAdapter.notifyDataSetChanged();
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 回收相关的资源
     */
    public void recycle() {
        if (adapter != null) {
            // Releases the adapter without clearing the field, so later calls still see the same
            // adapter object.
            adapter.release();
        }
    }

    protected void showEmptyState() {
        // With an empty view configured, the data adapter stays attached with null items and the
        // empty view shows instead. Otherwise the list swaps to the placeholder adapter and has
        // load-more turned off.
        if (null != listView.getEmptyView()) {
            ensureAdapter();
            adapter.setItems((List<IFeedItemViewType>) null);
        } else {
            if (emptyAdapter == null) {
                // Built once and reused; the fragment's empty page style is read only at that
                // moment.
                emptyAdapter = new EmptyPlaceholderAdapter(listView.getContext(), fragment.getEmptyPageStyle());
            }
            listView.setHasMoreData(false);
            listView.setAdapter(emptyAdapter);
        }
    }

    private boolean isPlaceholderShown() {
        // A visible empty view counts as the placeholder even when a data adapter is attached.
        if (listView.getEmptyView() != null && listView.getEmptyView().getVisibility() == View.VISIBLE) {
            return true;
        }
        if (null == listView.getAdapter()) {
            return true;
        } else if (listView.getAdapter() instanceof FeedItemAdapter) {
            return false;
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
            if (headerAdapter.getWrappedAdapter() != null && headerAdapter.getWrappedAdapter() instanceof FeedItemAdapter) {
                return false;
            }
        }
        // Any other adapter, including the empty placeholder adapter, counts as the placeholder.
        return true;
    }
}
