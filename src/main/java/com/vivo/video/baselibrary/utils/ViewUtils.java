/*
 * Static helpers for views: detaching from a parent, visibility and focus checks, hit tests,
 * searches for EditTexts and scrollable children, a post-layout size clamp, and short alpha fades.
 * None keeps state, and most accept a null view and return false or do nothing.
 */
package com.vivo.video.baselibrary.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;

import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;

public class ViewUtils {

	public static void removeFromParent(View view) {
		if (view == null) return;
		// The indexOfChild check skips a view whose parent link is set but which is not in that
		// parent's child list.
		ViewGroup viewParent = (ViewGroup) view.getParent();
		if (viewParent != null && viewParent.indexOfChild(view) != -1) {
			viewParent.removeView(view);
		}
	}

	/**
	 * 判断传入view是否可见、可以获取焦点
	 */
	public static boolean hasFocusAndVisible(View view) {
		if (view == null) return false;
		// Logs every state, including clickability, which is not part of the result. isShown also
		// requires every ancestor to be visible.
		Logger.debug("ViewUtils","hasFocus():" + view.hasFocus() +
		", getVisibility():" + view.getVisibility() +
		", isEnabled:" + view.isEnabled() +
		",isShown:" + view.isShown() +
		", isClickable" + view.isClickable());
		return view.getVisibility() == View.VISIBLE
				&& view.hasFocus()
				&& view.isEnabled()
				&& view.isShown();
	}

	/**
	 * 判断传入view是否可见、可用
	 */
	public static boolean isVisibleAndEnabled(View view) {
		if (view == null) return false;
		Logger.debug("ViewUtils","hasFocus():" + view.hasFocus() +
		", getVisibility():" + view.getVisibility() +
		", isEnabled:" + view.isEnabled() +
		",isShown:" + view.isShown() +
		", isClickable" + view.isClickable());
		// Same test as hasFocusAndVisible, without the focus requirement.
		return view.getVisibility() == View.VISIBLE
				&& view.isEnabled()
				&& view.isShown();
	}

	/**
	 * 方法描述:判断view是否可见<br>
	 * @return 如果参数为null,则返回false
	 */
	public static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * 判断x,y是否在区域里面
	 */
	public static boolean containsPoint(float x, float y, Rect rect) {
		// All four edges are inclusive, unlike Rect.contains, which excludes the right and bottom
		// edges.
		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}

	public static void collectEditTexts(ArrayList<EditText> editTexts, ViewGroup parent) {
		// Searches depth-first in child order. A visible EditText is added and a hidden one
		// skipped, while any ViewGroup child is searched whatever its own visibility, so a visible
		// EditText inside a GONE container is still collected.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
		    if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
				editTexts.add((EditText) child);
			} else if (child instanceof ViewGroup) {
				collectEditTexts(editTexts, (ViewGroup)child);
			}
		}
	}

	/**
	 * 对于包含一个子布局的ViewGroup的view限制其宽，高的最大值
	 *
	 */
	public static void limitSize(final View view, final int width, final int height) {
		// Posted so it runs after the view has been measured. Requires the view to be a ViewGroup
		// with at least one child and existing layout params.
		view.post(new Runnable() {
			@Override
			public void run() {
				final ViewGroup.LayoutParams params1 = view.getLayoutParams();
				ViewGroup parent = (ViewGroup) view;
				View child = parent.getChildAt(0);
				ViewGroup.LayoutParams params2 = child.getLayoutParams();

				int preMeasuredWidth = view.getMeasuredWidth();
				// 父布局宽度不能超过子布局 ， 子布局用了MATCH_PARENT,直接用父布局宽度
				if (params2.width == ViewGroup.LayoutParams.WRAP_CONTENT){
					preMeasuredWidth = Math.min(preMeasuredWidth, child.getMeasuredWidth());
				};
				// Example: a view measured 600 wide with a WRAP_CONTENT child measured 400 and
				// width 500 gives min(600, 400) = 400, then min(400, 500) = 400. A width of 0
				// leaves the 400 uncapped.
				if (width != 0) {
					// 设置的最大宽度为0， 说明该编辑框可以用父布局宽度
					params1.width = Math.min(preMeasuredWidth, width);
				} else {
					params1.width = preMeasuredWidth;
				}

				int preMeasuredHeight = view.getMeasuredHeight();
				// When the child fills its parent, the height comes from the view's own parent,
				// for example 1000; with height 800 the next check lowers it to 800. If the child
				// is not MATCH_PARENT and height is 0, the old height is kept.
				if (params2.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					preMeasuredHeight = ((ViewGroup) view.getParent()).getMeasuredHeight();
					params1.height = preMeasuredHeight;
				}

				if (height != 0) {
					params1.height = Math.min(preMeasuredHeight, height);
				}

				view.setLayoutParams(params1);

			}
		});
	}

	/**
	 * 判断点是否落在View内
	 */
	public static boolean isPointInView(View view, float x, float y) {
		if (view == null) return false;
		
		Rect rect = new Rect();
		// Uses only the visible part of the view in global coordinates, so x and y must be in
		// those same coordinates; the edges count as inside.
		view.getGlobalVisibleRect(rect);

		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}
	
	/**
	 * 判断viewGroup在给定方向上是不是可以scroll,子View比它大时也可以
	 */
	public static boolean canScrollVerticallyDeep(View viewGroup, int direction){
		
		if (viewGroup == null) return false;
		
		// Checks the view itself, then only its direct children, not deeper descendants. A
		// negative direction means up and a positive one means down.
		boolean up = viewGroup.canScrollVertically(direction);
		if (up) {
			return up;
		} else {
			if (viewGroup instanceof ViewGroup) {
				ViewGroup childList = (ViewGroup)viewGroup;
				if (childList.getChildCount() == 0) return false;
				int count = childList.getChildCount();
				for(int i=0; i<count; i++)
				{
					if(childList.getChildAt(i).canScrollVertically(direction))
					{
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 判断viewGroup在给定方向上是不是可以scroll,子View比它大时也可以
	 */
	public static boolean canScrollHorizontallyDeep(View viewGroup, int direction)
	{
		if (viewGroup == null) return false;
		// Same one-level search as canScrollVerticallyDeep. A negative direction means left and a
		// positive one means right.
		boolean up = viewGroup.canScrollHorizontally(direction);
		if (up) {
			return up;
		} else {
			if (viewGroup instanceof ViewGroup) {
				ViewGroup childList = (ViewGroup) viewGroup;
				if (childList.getChildCount() == 0) return false;
				int count = childList.getChildCount();
				for (int i = 0; i < count; i++) {
					if (childList.getChildAt(i).canScrollHorizontally(direction)) {
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * view渐渐显示
	 */
	public static void fadeIn(View view,float from, float to,long duration) {
		if (view == null) return ;
		// An already visible view is left alone, so a repeated call does not restart the
		// animation.
		if (view.getVisibility() == View.VISIBLE ) {
			return;
		}

		view.setVisibility(View.VISIBLE);
		Animation anim = new AlphaAnimation(from,to);
		anim.setDuration(duration);
		view.startAnimation(anim);
	}

	public static void fadeInDefault(View view) {
		// Fades from fully transparent to opaque over 400 ms.
		fadeIn(view, 0f, 1.0f, 400);
	}

	/**
	 * view渐渐消失
	 */
	public static void fadeOut(View view) {
		if (view == null) return;
		// Only VISIBLE views fade. The view is set to GONE right after the 200 ms animation
		// starts, not when it ends.
		if (view.getVisibility() != View.VISIBLE) {
			return ;
		}
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(200);
		view.startAnimation(anim);
		view.setVisibility(View.GONE);
	}

}
