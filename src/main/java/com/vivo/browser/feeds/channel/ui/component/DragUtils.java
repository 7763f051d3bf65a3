/*
 * Static helpers for drag sorting: half the size of a view, and moving one element inside a list.
 */
package com.vivo.browser.feeds.channel.ui.component;

import android.view.View;

import java.util.List;

/**
 * Description: 拖动工具类
 * 
 */

public class DragUtils {

	public static float getHalfWidth(View v) {
		// The halving is integer division done before the float conversion, so a width of 5 gives
		// 2.0.
		return Math.abs((v.getRight() - v.getLeft()) / 2);
	}

	public static float getHalfHeight(View v) {
		return Math.abs((v.getBottom() - v.getTop()) / 2);
	}
	
	//将一项移动到新的位置
	public static void moveItem(List list, int fromPos, int toPos) {		
		// Removing first shifts later items down, so toPos indexes the shortened list; e.g.
		// [A,B,C] moved from 0 to 2 gives [B,C,A].
		list.add(toPos, list.remove(fromPos));
	}
}
