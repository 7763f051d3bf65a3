/*
 * Keeps one shared list of video items for the video tab and tells the view about every change to
 * it. Changes go through updateList, dislikeItem or removeItem. Each of these first alters
 * dataList and then notifies every registered DataChangeListener in registration order. The view
 * registers a ListOperator, which the model uses to scroll to an item and to ask whether more can
 * load. It also registers an ItemEventListener, which receives selections. Both are single slots:
 * a later set replaces the old value and clear empties it.
 */
package com.vivo.browser.ui.module.home.videotab.model;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.DislikeReason;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.Singleton;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoTabSVDataModel extends BaseSVDataModel {
    private static final String TAG = "VideoTabSVDataModel";

    private List<TinyVideoItem> dataList = new ArrayList<>();
    private BaseSVDataModel.ListOperator listCallback;
    private BaseSVDataModel.ItemEventListener itemListener;
    private List<DataChangeListener> dataChangeListeners = new ArrayList<>();

    /**
     * getInstance hands out the instance built by create(), and the private constructor keeps
     * outside code from calling new.
     */
    private static Singleton<VideoTabSVDataModel> sInstance = new Singleton<VideoTabSVDataModel>() {
        @Override
        protected VideoTabSVDataModel create() {
            return new VideoTabSVDataModel();
        }
    };

    private VideoTabSVDataModel() {

    }

    public static VideoTabSVDataModel getInstance() {
        return sInstance.get();
    }

    @Override
    public void setListCallback(ListOperator listener) {
        this.listCallback = listener;
    }

    @Override
    public void clearListCallback() {
        this.listCallback = null;
    }

    public void setItemListener(ItemEventListener listener) {
        this.itemListener = listener;
    }

    public void clearItemListener() {
        this.itemListener = null;
    }

    @Override
    public void updateList(List<TinyVideoItem> itemList, boolean append) {
        if (itemList == null) {
            return;
        }
        // append为true时将数据附加到尾部，否则覆盖原始数据。
        if (append) {
            dataList.addAll(itemList);
        } else {
            dataList.clear();
            dataList.addAll(itemList);
        }
        // Runs after dataList is updated. For example, 10 items plus an appended batch of 5 gives
        // onDataSetChanged with all 15, then onDataInserted with the 5.
        dispatchListChanged(itemList, append);
    }

    public void dislikeItem(ArticleFeed item) {
        // Acts only when an equal feed is in the list; otherwise nothing is saved, removed or
        // reported.
        if (dataList.contains(item)) {
            DislikeUtils.saveArticleAsync(item);
            // The index is read before removal, so listeners are told the position the item held.
            int index = dataList.indexOf(item);
            dataList.remove(item);
            ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
            dispatchItemRemoved(index);

            // When more than one reason parses, only the first is reported; with one reason or
            // none, null is reported.
            List<DislikeReason> reasons = DislikeUtils.parseReasons(item.dislikeReasons);

            if (reasons != null && reasons.size() > 1) {
                reasons = reasons.subList(0, 1);
            } else {
                reasons = null;
            }

            DislikeUtils.reportDislike(item, reasons);
        }
    }

    /**
     * Defers to the view's ListOperator; with no callback set, load-more counts as off.
     */
    public boolean isLoadMoreEnabled() {
        if (listCallback != null) {
            return listCallback.hasMore();
        }
        return false;
    }

    /**
     * Scrolls the view to the feed's index. Nothing happens if the feed is null, is not in the
     * list, or no list callback is set.
     */
    public void moveListPosition(ArticleFeed articleFeed) {

        int position = -1;

        if (articleFeed != null && dataList.contains(articleFeed)) {
            position = dataList.indexOf(articleFeed);
            LogUtils2.debug(TAG, "moveListPostion - position = " + position);
        }
        if (position != -1 && listCallback != null) {
            listCallback.scrollToPosition(position);
        }
    }

    @Override
    public List<TinyVideoItem> getList() {
        return dataList;
    }

    @Override
    public int getListSize() {
        return dataList.size();
    }

    @Override
    public void onItemSelected(int position) {
        // Turned into a click on the item listener; dropped when none is set.
        if (itemListener != null) {
            itemListener.onItemClicked(position);
        }
    }

    @Override
    public void addDataChangeListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are skipped, so one listener is not notified twice for a single change.
        if (dataChangeListeners.contains(listener)) {
            return;
        }
        dataChangeListeners.add(listener);
    }

    @Override
    public void removeDataChangeListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }
        dataChangeListeners.remove(listener);
    }

    private void dispatchListChanged(List<TinyVideoItem> itemList, boolean append) {
        // With no listeners the change is only logged, although dataList has already been updated.
        if (dataChangeListeners.size() <= 0) {
            LogUtils2.debug(TAG, "dispatchNotifyDataSetChangedCallback - size() <= 0");
            return;
        }
        Iterator<DataChangeListener> iterator = dataChangeListeners.iterator();
        while (iterator.hasNext()) {
            DataChangeListener listener = iterator.next();
            if (listener == null) {
                continue;
            }
            // Every listener gets the full list first; the appended batch follows only on append.
            listener.onDataSetChanged(dataList);
            if (append) {
                listener.onDataInserted(itemList);
            }
        }
    }

    private void dispatchItemRemoved(int index) {
        if (dataChangeListeners.size() <= 0) {
            return;
        }
        Iterator<DataChangeListener> iterator = dataChangeListeners.iterator();
        while (iterator.hasNext()) {
            DataChangeListener listener = iterator.next();
            if(listener == null ) {
                continue;
            }
            // Each non-null listener gets the index the item held before it was removed.
            listener.onDataRemoved(index);
        }
    }

    /** Takes the item out of the list; listeners hear the position it held. */
    public void removeItem(TinyVideoItem item) {
        // indexOf finds the first equal element; an item that is not present gives -1 and nothing
        // is notified.
        int index = dataList.indexOf(item);
        if (index < 0) {
            return;
        }
        // Removes by index, so the element taken out is exactly the one at the reported position.
        dataList.remove(index);
        dispatchItemRemoved(index);
    }
}
