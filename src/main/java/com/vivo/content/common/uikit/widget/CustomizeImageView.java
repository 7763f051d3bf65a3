/*
 * ImageView that turns raw touch events into ClickListener callbacks and reports visibility
 * changes. A DOWN posts longPressTask after a configured delay, and leaving the view's screen
 * bounds, UP or CANCEL removes it. UP reports onLongClick if the finger had left the bounds and
 * onClick otherwise. A task that fires while the finger is still down reports onPress. Visibility
 * callbacks are filtered, so the listener hears only real switches between shown and not shown.
 */
package com.vivo.content.common.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.browser.feeds.R;

public class CustomizeImageView extends AppCompatImageView {

	private ClickListener clickListener;
	private int downY;
	private int downX;
	private boolean longPressed;
	private boolean released;
	private long longPressSeconds;

	public CustomizeImageView(Context context) {
		this(context, null);
	}

	public CustomizeImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomizeImageView);
		// Passed straight to postDelayed, which takes milliseconds; the default is 3000 ms.
		longPressSeconds = array.getInt(R.styleable.CustomizeImageView_longPressSeconds, 3000);
		array.recycle();
	}

	/**
	 * Overloads View.setOnClickListener rather than overriding it, since it takes a ClickListener;
	 * only this listener turns on the custom handling below.
	 */
	public void setOnClickListener(ClickListener listener) {
		clickListener = listener;
	}

	private boolean isTouchInside(int rawX, int rawY) {
		int[] coord = new int[2]; //首先得到当前组件在屏幕中的坐标
		getLocationOnScreen(coord);
		Rect rect = new Rect(); //用Rect对象表示当前组件范围
		rect.left = coord[0];
		rect.top = coord[1];
		rect.right = rect.left + getWidth();
		rect.bottom = rect.top + getHeight();
		return rect.contains(rawX, rawY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the view is disabled or has no listener, normal View touch handling applies.
		if (!isEnabled() || clickListener == null) {
			return super.onTouchEvent(event);
		}
		// Raw screen coordinates are used so they can be compared with getLocationOnScreen in
		// isTouchInside.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				released = false;
				longPressed = false;
				// Each DOWN posts a new task. Only UP, CANCEL or leaving the bounds removes it.
				postDelayed(longPressTask, longPressSeconds);
				break;
			case MotionEvent.ACTION_MOVE: {
				if (longPressed) {
					break;
				}
				// Once the finger is outside, the flag stays set for the rest of the gesture and
				// the task is dropped, so coming back inside does not restore it.
				if (!isTouchInside(x, y)) {
					longPressed = true;
					this.removeCallbacks(longPressTask);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				released = true;
				this.removeCallbacks(longPressTask);
				if (clickListener != null) {
					// An UP that comes after the task has already reported onPress still reports
					// onClick here.
					if (longPressed) {
						clickListener.onLongClick();
					} else {
						clickListener.onClick();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				this.removeCallbacks(longPressTask);
				break;
			default:
				break;
		}
		// Every event is consumed, so the following MOVE and UP events arrive here.
		return true; // 消耗了
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		dispatchVisibility(visibility);
	}

	private boolean shown;

	private void dispatchVisibility(int visibility) {
		boolean currentShow = isVisibleNow(visibility);
		// Compares with the last state seen, so repeated calls with an unchanged result do not
		// notify; the listener receives the raw visibility value.
		if (currentShow == shown) {
			return;
		}
		shown = currentShow;
		if (visibilityListener != null) {
			visibilityListener.onVisibilityChanged(visibility);
		}
	}

	/**
	 * 只有满足visibility为{@link View#VISIBLE}且{@link #isShown()}返回为true时, View才能显示
	 */
	private boolean isVisibleNow(int visibility) {
		return (visibility == View.VISIBLE && isShown());
	}

	private VisibilityListener visibilityListener;

	public void setVisibilityListener(VisibilityListener listener) {
		visibilityListener = listener;
	}

	public interface VisibilityListener {

		void onVisibilityChanged(int visibility);
	}

	public interface ClickListener {

		void onPress();

		void onClick();

		void onLongClick();
	}

	/**
	 * Runs after longPressSeconds if neither UP, CANCEL nor leaving the bounds has cancelled it. The
	 * finger is then still down, so onPress is reported.
	 */
	private Runnable longPressTask = new Runnable() {

		@Override
		public void run() {
			if (longPressed || released) {
				if (clickListener != null) {
					clickListener.onClick();
				}
			} else if (clickListener != null) {
				clickListener.onPress();
			}
		}
	};
}
