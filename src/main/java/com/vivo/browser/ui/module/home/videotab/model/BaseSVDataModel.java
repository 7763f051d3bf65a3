/*
 * Abstract model for a list of TinyVideoItem used by the video tab. Subclasses own the list
 * storage and decide how updateList, onItemSelected and clearListCallback behave, while every
 * other hook does nothing by default, so a subclass overrides only what it needs. The only state
 * kept here is the canLoadMore flag. The nested interfaces carry traffic both ways:
 * DataChangeListener hears list changes, ListOperator lets the model scroll, filter and query the
 * view, and ItemEventListener brings clicks, events and refreshes back from the view.
 */
package com.vivo.browser.ui.module.home.videotab.model;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseSVDataModel {
    private boolean canLoadMore;

    public abstract List<TinyVideoItem> getList();

    public abstract int getListSize();

    /**
     * In VideoTabSVDataModel, true appends the batch, false replaces the whole list, and a null
     * batch is ignored.
     */
    public abstract void updateList(List<TinyVideoItem> itemList, boolean append);

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void addDataChangeListener(DataChangeListener listener) {
    }

    public void removeDataChangeListener(DataChangeListener listener) {
    }

    public void setListCallback(ListOperator listener) {
    }

    public void onItemChanged(TinyVideoItem item, int position) {
    }

    public void onItemEvent(int position, String event) {
    }

    public void onListLoaded(List<TinyVideoItem> itemList) {
    }

    public abstract void onItemSelected(int position);

    public abstract void clearListCallback();

    public void release() {
    }

    /**
     * 监听Item增删改
     */
    public interface DataChangeListener {
        void onDataSetChanged(List<TinyVideoItem> dataList);

        void onDataInserted(List<TinyVideoItem> dataList);

        void onDataRemoved(int removedIndex);
    }

    /**
     * 对rv界面列表操作
     */
    public interface ListOperator {
        void scrollToPosition(int index);

        boolean filterList(List<TinyVideoItem> list);

        boolean hasMore();
    }

    /**
     * 监听子rv的操作
     */
    public interface ItemEventListener {
        void onItemClicked(int position);

        void onItemEvent(int position, String event);

        void onRefresh();
    }

    public interface LoadMoreScene {
        @Retention(RetentionPolicy.SOURCE)
        @interface Scene {
        }
    }
}
