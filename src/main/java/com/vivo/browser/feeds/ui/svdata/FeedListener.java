/*
 * Short-video list model that keeps TinyVideoItem entries in one list and notifies the registered
 * DataChangeListeners of resets, appends and removals. A list operator set through setListCallback
 * filters loaded lists and answers whether more pages exist, and an item-event listener receives
 * selections. For feed types 3 and 4, release appends a footer item with style 12, and getListSize
 * leaves that trailing footer out of the count. The last few methods give a detail page ways to
 * remove items, check for more pages and detach from the same model.
 */
package com.vivo.browser.feeds.ui.svdata;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.DislikeReason;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedListener extends BaseSVDataModel {
    private List<TinyVideoItem> items = new ArrayList<>();
    /**
     * addDataChangeListener keeps nulls and duplicates out of this list.
     */
    private List<DataChangeListener> observers = new ArrayList<>();
    private ListOperator dataListener;
    private ItemEventListener loadingListener;
    /**
     * Feed types 3 and 4 get a footer item, and selecting position 0 in them also asks for a
     * refresh.
     */
    private int feedType;

    public FeedListener(int type) {
        feedType = type;
    }

    @Override
    public void setListCallback(ListOperator listener) {
        dataListener = listener;
    }

    @Override
    public void clearListCallback() {
        dataListener = null;
    }

    public void setLoadingListener(ItemEventListener listener) {
        loadingListener = listener;
    }

    public void clearLoadingListener() {
        loadingListener = null;
    }

    @Override
    public void updateList(List<TinyVideoItem> list, boolean isAppended) {
        // A null list leaves the items unchanged and sends no notification.
        if (list == null) {
            return;
        }
        // Appending keeps the existing items, otherwise the list is replaced. Observers receive
        // the full list either way, plus the new slice when appending.
        if (isAppended) {
            items.addAll(list);
        } else {
            items.clear();
            items.addAll(list);
        }

        dispatchDataSetChanged(list, isAppended);
    }

    @Override
    public void onItemChanged(TinyVideoItem item, int position) {
        if (item == null) {
            return;
        }
        // Nothing happens for an item that is not in the list or a position that is not below the
        // current size. Otherwise the item moves to index position - 1, so position 3 puts it at
        // index 2, and observers get a full reset.
        if (items.contains(item)) {
            if (items.size() > position) {
                items.remove(item);
                items.add(position - 1, item);
                dispatchDataSetChanged(null, false);
            }
        }
    }

    @Override
    public void release() {
        // hasFooterItem checks the last item, so the footer is appended at most once; observers
        // get only an insert, not a reset.
        if (!hasFooterItem() && (feedType == 4
                || feedType == 3)) {
            List<TinyVideoItem> list = new ArrayList<>();
            TinyVideoItem item = new TinyVideoItem();
            // style 12 marks the trailing footer item
            item.style = 12;
            list.add(item);
            items.addAll(list);
            dispatchDataAppended(list);
        }
    }

    @Override
    public void onListLoaded(List<TinyVideoItem> list) {
        if (dataListener != null) {
            // filterList reports whether it changed the list; only then do observers get a reset,
            // with no appended slice.
            boolean isChanged = dataListener.filterList(list);
            if (isChanged) {
                dispatchDataSetChanged(null, false);
            }
        }
    }

    public void dislikeItem(TinyVideoItem item) {
        if (items.contains(item)) {
            DislikeUtils.saveArticleAsync(item);
            // The index is read before removal, so observers get the removed item's former
            // position.
            int position = items.indexOf(item);
            items.remove(item);
            ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
            notifyItemRemoved(position);
            List<DislikeReason> reasons = DislikeUtils.parseReasons(item.dislikeReasons);
            // Only the first reason is reported when there is more than one, otherwise null; three
            // reasons send one, and a single reason sends null.
            DislikeUtils.reportDislike(item, (reasons == null || reasons.size() <= 1) ?
                    null : reasons.subList(0, 1));
        }
    }

    public boolean hasNextPage() {
        boolean hasMore = false;
        // Without a list operator, there is never a next page.
        if (dataListener != null) {
            hasMore = dataListener.hasMore();
        }
        return hasMore;
    }

    public void logListPosition(TinyVideoItem item) {
        if (item != null) {
            if (items.contains(item)) {
                int position = items.indexOf(item);
                LogUtils2.debug("FeedsSVDataModel", "moveListPostion - position = " + position);
            }
        }
    }

    @Override
    public List<TinyVideoItem> getList() {
        return items;
    }

    public TinyVideoItem getItem(int position) {
        // Returns null for a position at or past the end.
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getListSize() {
        // The footer item is not counted: 10 videos plus the footer give 10.
        if (hasFooterItem()) {
            return items.size() - 1;
        } else {
            return items.size();
        }
    }

    private boolean hasFooterItem() {
        if (!items.isEmpty()) {
            TinyVideoItem lastItem = items.get(items.size() - 1);
            if (lastItem.style == 12) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(int position) {
        if (loadingListener != null) {
            loadingListener.onItemClicked(position);
        }
        // After the click is passed on, position 0 in feed types 3 and 4 also triggers a refresh.
        if (loadingListener != null && position == 0
                && (feedType == 4
                || feedType == 3)) {
            loadingListener.onRefresh();
        }
    }

    @Override
    public void addDataChangeListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    @Override
    public void removeDataChangeListener(DataChangeListener listener) {
        if (listener != null) {
            observers.remove(listener);
        }
    }

    /**
     * Observers receive the model's own list; itemList is read only when appended is true.
     */
    private void dispatchDataSetChanged(List<TinyVideoItem> itemList, boolean appended) {
        if (observers.size() <= 0) {
            LogUtils2.debug("FeedsSVDataModel", "dispatchNotifyDataSetChangedCallback - size() <= 0");
            return;
        }
        for (DataChangeListener listener : observers) {
            if (listener == null) {
                continue;
            }
            // A null entry in observers is skipped here and in the two notify methods below.
            listener.onDataSetChanged(items);
            if (appended) {
                listener.onDataInserted(itemList);
            }
        }
    }

    private void notifyItemRemoved(int position) {
        if (observers.size() <= 0) {
            return;
        }
        for (DataChangeListener listener : observers) {
            if (listener == null) {
                continue;
            }
            listener.onDataRemoved(position);
        }
    }

    /**
     * Unlike dispatchDataSetChanged, this sends only an insert and no full reset.
     */
    private void dispatchDataAppended(List<TinyVideoItem> list) {
        if (observers.size() <= 0) {
            return;
        }
        for (DataChangeListener listener : observers) {
            if (listener == null) {
                continue;
            }
            listener.onDataInserted(list);
        }
    }

    /** The detail page removes an item the user dislikes: as dislikeItem. */
    public void removeItem(TinyVideoItem item) {
        dislikeItem(item);
    }

    public boolean hasMore() {
        return hasNextPage();
    }

    /** The detail page lets go of the list's item events when it closes. */
    public void resetState() {
        clearLoadingListener();
    }

    public void setLastVisibleItem(TinyVideoItem item) {
        logListPosition(item);
    }

    /** Whether the card's list loads more while the detail page pages through it. */
    public void setAutoRefresh(boolean autoRefresh) {
        setCanLoadMore(autoRefresh);
    }
}
