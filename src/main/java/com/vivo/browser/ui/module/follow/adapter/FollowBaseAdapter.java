/*
 * A base RecyclerView adapter that owns a list of T for subclasses to bind. setData replaces the
 * list and appendData extends it, and each notifies a full data-set change.
 */
package com.vivo.browser.ui.module.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FollowBaseAdapter<T, ViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    protected List<T> items = new ArrayList<>();
    protected Context context;

    public FollowBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list still clears the items and notifies, leaving the adapter empty.
     */
    public void setData(List<? extends T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list changes nothing and sends no notification.
     */
    public void appendData(List<? extends T> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    protected T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
}
