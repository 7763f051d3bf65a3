/*
 * Maps integer view types to ItemViewDelegate objects held in a SparseArrayCompat, which keeps its
 * keys in ascending order. getItemViewType and convert both scan from the largest key down and use
 * the first delegate whose isForViewType accepts the item, so the two agree on the delegate.
 * getItemViewLayoutId then looks the chosen type up directly.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.DebugLog;

/**
 * 封装 item 根据position 转 ViewType ,ViewType转 ItemViewDelegate
 */
public class ItemViewDelegateManager<T> {

    private SparseArrayCompat<ItemViewDelegate> delegates = new SparseArrayCompat<>();
    private String tag;

    public <T> ItemViewDelegateManager(String TAG) {
        this.tag = TAG;
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager addDelegate(int viewType, ItemViewDelegate delegate) {
        // Replaces any delegate already registered under this type.
        if (delegates.get(viewType) != null) {
            delegates.delete(viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemViewDelegateManager addDelegateLast(ItemViewDelegate delegate) {
        // The key is the current count: with types 0 and 1 it adds type 2, but with types 0 and 2
        // it replaces type 2.
        int viewType = delegates.size();
        delegates.put(viewType, delegate);
        return this;
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        // Only the matching delegate with the largest view type converts the holder, the same one
        // getItemViewType picks.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
    }

    /**
     * 返回viewType对应的 布局
     */
    @LayoutRes
    public int getItemViewLayoutId(int viewType) {
        // An unknown type gets the un_support_item layout; this includes the -1 from
        // getItemViewType unless -1 was registered.
        if (delegates.get(viewType) == null) {
            DebugLog.logDebug(tag + " getItemViewLayoutId find itemType is null! viewType:" + viewType);
            return R.layout.un_support_item;
        }
        return delegates.get(viewType).getLayoutId();
    }

    public int getItemViewType(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        DebugLog.logError("ItemViewDelegateManager", tag + " No ItemViewDelegate added that matches position=" + position + " in data source." + item);
        return -1;

    }

    public boolean hasDelegate(int viewType) {
        return delegates.indexOfKey(viewType) >= 0;
    }

}
