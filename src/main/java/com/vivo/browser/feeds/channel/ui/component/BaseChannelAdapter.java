/*
 * Gives each registered item a stable id from a running counter, held in a HashMap keyed by the
 * item itself, so an id follows its item when the list is reordered. Subclasses register items as
 * they add them and unregister or clear them as they drop them. getItemId looks up whatever item
 * sits at a position.
 */
package com.vivo.browser.feeds.channel.ui.component;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 频道Adapter
 * 
 */

public abstract class BaseChannelAdapter extends BaseAdapter implements
		ItemDragCallback {

	/**
	 * clearIds leaves this counter alone, so an item registered after a clear gets a fresh id, not
	 * an old one.
	 */
	private int mNextId = 0;
	private HashMap<Object, Integer> idMap = new HashMap();

	protected void register(Object item) {
		this.idMap.put(item, Integer.valueOf(this.mNextId++));
	}

	protected void registerAll(List<?> items) {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			register(item);
		}
	}

	@Override
	public final long getItemId(int position) {
		// A position at or past the number of registered ids gives -1, and so does an item that
		// was never registered.
		if ((position < 0) || (position >= this.idMap.size()))
			return -1L;
		if (this.idMap.get(getItem(position)) == null)
			return -1L;
		return this.idMap.get(getItem(position)).intValue();
	}

	protected void clearIds() {
		this.idMap.clear();
	}

	protected void unregister(Object item) {
		this.idMap.remove(item);
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
