/*
 * Lets a drag controller ask which positions may move and how many columns there are, and tell the
 * adapter about a move.
 */
package com.vivo.browser.feeds.channel.ui.component;

/**
 * Description: 适配器数据交换接口
 * 
 */

public interface ItemDragCallback {
	
	public abstract boolean isDraggable(int position);
	
	public abstract int getSpanCount();
	
	public abstract void onItemMove(int fromPos, int toPos);
	
}
