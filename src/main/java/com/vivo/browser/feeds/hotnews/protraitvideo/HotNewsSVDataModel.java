/*
 * Keeps the in-memory list of video items for a portrait video feed and tells registered
 * DataChangeListeners about every change to it. Items arrive through updateList, which either
 * replaces or appends, while onItemChanged moves an item and dislikeItem removes one; each of
 * these changes is followed by a dispatch to the observers. A ListOperator, when set, filters
 * freshly loaded lists and answers isBusy through hasMore. On tab types 3 and 4, release appends
 * one style-12 item at the tail, and getListSize leaves that item out of the count.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HotNewsSVDataModel extends BaseSVDataModel {

    private static final String TAG = "HotNewsSVDataModel";

    /**
     * Optional; without it onListLoaded does nothing and isBusy returns false.
     */
    private BaseSVDataModel.ListOperator listOperator;
    private BaseSVDataModel.ItemEventListener itemEventListener;
    private List<TinyVideoItem> videoList = new ArrayList<>();
    /**
     * Listeners notified in registration order; addDataChangeListener keeps it free of nulls and
     * duplicates.
     */
    private List<DataChangeListener> observers = new ArrayList<>();
    /**
     * Only values 3 and 4 change behaviour, in release and onItemSelected.
     */
    private int tabType;

    public HotNewsSVDataModel(int tabType) {
        this.tabType = tabType;
    }


    @Override
    public void setListCallback(ListOperator listCallback) {
        listOperator = listCallback;
    }

    @Override
    public void clearListCallback () {
        listOperator = null;
    }

    public void setViewListener(ItemEventListener statusListener) {
        this.itemEventListener = statusListener;
    }

    public void clearViewListener () {
        this.itemEventListener = null;
    }

    @Override
    public void release() {
        // tab types 4 and 3 get a trailing item of style 12 appended once
        if (!hasEndCard() && (tabType == 4 || tabType == 3)) {
            // The hasEndCard check makes a repeated release a no-op while the tail item is still
            // last.
            List<TinyVideoItem> loadingData = new ArrayList<>();
            TinyVideoItem subItem = new TinyVideoItem();
            subItem.style = 12;
            loadingData.add(subItem);
            // The item is added to videoList before observers hear of it, and they receive only
            // onDataInserted, not onDataSetChanged.
            videoList.addAll(loadingData);
            dispatchAppendData(loadingData);
        }
    }

    @Override
    public void onListLoaded(List<TinyVideoItem> list) {
        // A filter that returns true triggers a full refresh with a null batch and append false,
        // so observers get only onDataSetChanged.
        if (listOperator != null && listOperator.filterList(list)) {
            dispatchNotifyDataSetChanged(null, false);
        }
    }

    @Override
    public void updateList(List<TinyVideoItem> list, boolean append) {
        if (list == null) {
            return;
        }
        // A non-null empty list still clears the items in replace mode and still notifies
        // observers.
        if (append) {
            videoList.addAll(list);
        } else {
            videoList.clear();
            videoList.addAll(list);
        }
        dispatchNotifyDataSetChanged(list, append);
    }

    @Override
    public void onItemChanged(TinyVideoItem videoItem, int position) {
        if (videoItem == null) {
            return;
        }
        // The item is reinserted at index position - 1, so position counts from 1: an item moved
        // with position 3 lands at index 2. Position must be at least 1 and below the current
        // size.
        if (videoList.contains(videoItem) && videoList.size() > position) {
            videoList.remove(videoItem);
            videoList.add(position - 1, videoItem);
            dispatchNotifyDataSetChanged(null, false);
        }
    }

    public void dislikeItem(ArticleFeed newsModel) {
        // Lookup relies on equals; the index is captured before removal so observers get the slot
        // the item occupied.
        if (videoList.contains(newsModel)) {
            DislikeUtils.saveArticleAsync(newsModel);
            int position = videoList.indexOf(newsModel);
            videoList.remove(newsModel);
            ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
            dispatchItemRemoved(position);
            DislikeUtils.reportDislikeWithCallback(newsModel, null);
        }
    }

    public boolean isBusy() {
        boolean isBusy = false;
        if (listOperator != null) {
            isBusy = listOperator.hasMore();
        }
        return isBusy;
    }

    public void logItemPosition(ArticleFeed model) {
        if (model != null && videoList.contains(model)) {
            LogUtils2.d(TAG, "moveListPostion - position = " + videoList.indexOf(model));
        }
    }

    @Override
    public List<TinyVideoItem> getList() {
        return videoList;
    }

    @Override
    public int getListSize() {
        // For example, five items ending in a style-12 item report a size of 4.
        int size = videoList.size();
        if (hasEndCard()) {
            size--;
        }
        return size;
    }

    private boolean hasEndCard() {
        boolean hasEndCard = false;
        if (!videoList.isEmpty()) {
            // Only the last item is checked, so a style-12 item elsewhere in the list is still
            // counted.
            TinyVideoItem lastItem = videoList.get(videoList.size() - 1);
            if (lastItem.style == 12) {
                hasEndCard = true;
            }
        }
        return hasEndCard;
    }

    @Override
    public void onItemSelected(int position) {
        if (itemEventListener != null) {
            itemEventListener.onItemClicked(position);
        }
        // Selecting the first item on tab types 3 and 4 also asks the listener to refresh, after
        // the click has been reported.
        if (itemEventListener != null && position == 0 && (tabType == 4 || tabType == 3)) {
            itemEventListener.onRefresh();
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
     * Each observer first gets the whole list, then only the new batch when appending.
     */
    private void dispatchNotifyDataSetChanged(List<TinyVideoItem> list, boolean append) {
        if (observers.size() <= 0) {
            LogUtils2.d(TAG, "dispatchNotifyDataSetChangedCallback - size() <= 0");
            return;
        }
        for (DataChangeListener observer : observers) {
            if (observer == null) {
                continue;
            }
            observer.onDataSetChanged(videoList);
            if (append) {
                observer.onDataInserted(list);
            }
        }
    }

    private void dispatchItemRemoved(int position) {
        if (observers.size() <= 0) {
            return;
        }
        for (DataChangeListener observer : observers) {
            if (observer == null) {
                continue;
            }
            observer.onDataRemoved(position);
        }
    }

    private void dispatchAppendData(List<TinyVideoItem> list) {
        if (observers.size() <= 0) {
            return;
        }
        for (DataChangeListener observer : observers) {
            if (observer == null) {
                continue;
            }
            observer.onDataInserted(list);
        }
    }

    /**
     * Alias that replaces any item listener set before.
     */
    public void addItemEventListener(ItemEventListener listener) {
        setViewListener(listener);
    }

    public void removeListener(DataChangeListener listener) {
        removeDataChangeListener(listener);
    }
}
