/*
 * Holds its own list of channel items and keeps the base class's id map in step with it: adding
 * registers ids, clearing or removing drops them, and each change notifies the view. A drag moves
 * one item inside the list through DragUtils. Every position is draggable, and the span count is
 * the column count given at construction.
 */
package com.vivo.browser.feeds.channel.ui.component;

import android.content.Context;

import com.vivo.browser.feeds.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 适配器基类，负责维护数据源，拖动排序数据交换
 * 
 */

public abstract class ChannelListAdapter extends BaseChannelAdapter {

	private ArrayList<ChannelItem> items;
	private int column;
	private Context context;

	public ChannelListAdapter(Context context, List<ChannelItem> items,
			int column) {
		// A fresh list is filled from the caller's items, so removeItem, clearItems and drags
		// never touch the caller's list.
		this.items = new ArrayList();
		this.context = context;
		this.column = column;
		addItems(items);
	}

	private void addItems(List<ChannelItem> items) {
		registerAll(items);
		this.items.addAll(items);
	}

	/**
	 * Clearing first empties the id map, so ids of the old items do not linger next to the new
	 * ones.
	 */
	public void replaceItems(List<ChannelItem> items) {
		clearItems();
		addItems(items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		clearIds();
		items.clear();
		notifyDataSetChanged();
	}

	public void removeItem(ChannelItem item) {
		items.remove(item);
		unregister(item);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public boolean isDraggable(int position) {
		return true;
	}

	@Override
	public int getSpanCount() {
		return column;
	}

	@Override
	public void onItemMove(int fromPos, int toPos) {
		// A drop target past the last item is ignored; e.g. with 5 items, toPos 5 does nothing.
		if (toPos >= getCount())
			return;
		DragUtils.moveItem(getItems(), fromPos, toPos);
		notifyDataSetChanged();
	}

	public List<ChannelItem> getItems() {
		return items;
	}

	protected Context getContext() {
		return context;
	}

}
