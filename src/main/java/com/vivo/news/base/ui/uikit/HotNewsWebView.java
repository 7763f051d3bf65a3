/*
 * Wraps the shared web view so text selection menus are trimmed, parent containers are kept from
 * taking touch gestures until the page reaches an edge, and the vertical scrollbar is shifted by
 * an offset the caller sets. Both startActionMode overloads pass the caller's callback through
 * wrapCallback. Its onPrepareActionMode trims the menu via removeMenuItems and stores the mode in
 * actionMode, and onDestroyActionMode clears it. onTouchEvent claims the gesture on each press,
 * and onOverScrolled gives it back once scrolling is clamped at an edge. onOverScrolled also
 * forwards every over-scroll to the registered OnScrollViewListener. The constructor registers the
 * view with the analytics reporter.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.analytics.VivoDataReport;
import com.vivo.ic.webview.CommonWebView;

import java.util.ArrayList;
import java.util.List;

public class HotNewsWebView extends CommonWebView {
    private OnScrollViewListener scrollViewListener = null;

    /**
     * Pixel shift for the scrollbar thumb used by computeVerticalScrollOffset; zero leaves the
     * default thumb position.
     */
    private int scrollBarOffset;

    /**
     * Mode currently shown with its trimmed menu; set in onPrepareActionMode and null again after
     * onDestroyActionMode.
     */
    private ActionMode actionMode;

    public HotNewsWebView(Context context) {
        this(context, null);
    }

    public HotNewsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotNewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VivoDataReport.getInstance().registerWebview(this);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Wrapping here means every selection mode, whichever overload starts it, passes through
        // the menu trimming.
        return super.startActionMode(wrapCallback(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(wrapCallback(callback), type);
    }

    /**
     * 只保留“复制”和“网页搜索”菜单项
     */
    private ActionMode removeMenuItems(ActionMode mode) {
        if (mode == null) {
            return null;
        } else {
            Menu menu = mode.getMenu();
            if (menu != null && menu.size() > 0) {
                // IDs are collected first and removed afterwards, because removing inside the
                // index loop would shift later items down and skip some of them.
                List<Integer> needRemovedItems = new ArrayList<>();
                for (int i = 0; i < menu.size(); ++i) {
                    MenuItem item = menu.getItem(i);
                    // Matching is by displayed title text, so which items survive depends on the
                    // exact title strings the menu carries.
                    if (item != null && !"复制".equals(String.valueOf(item.getTitle())) && !"网页搜索".equals(String.valueOf(item.getTitle()))) {
                        needRemovedItems.add(item.getItemId());
                    }
                }

                for (Integer itemId : needRemovedItems) {
                    menu.removeItem(itemId);
                }
                return mode;
            } else {
                return mode;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the gesture from its first press so this view receives the moves;
            // onOverScrolled hands control back when an edge is hit.
            requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Once the page can scroll no further on an axis, parents may intercept again, for example
        // to scroll an outer container.
        if (clampedX || clampedY) {
            requestDisallowInterceptTouchEvent(false);
        }

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(scrollX, scrollY, clampedX, clampedY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected int computeVerticalScrollOffset() {
        int offset = super.computeVerticalScrollOffset();
        int extent = super.computeVerticalScrollExtent();
        int range = super.computeVerticalScrollRange();

        // The shift is scrollBarOffset*range/extent at the top and tapers linearly to zero at the
        // bottom: with a shift of 100, range 3000 and extent 1000, offset 0 gives 300, offset 1000
        // gives 1150, and offset 2000 (the bottom) stays 2000.
        return Math.round(offset - scrollBarOffset * (float) offset * range / ((range - extent) * extent) + scrollBarOffset * (float) range / extent);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    private ActionMode.Callback wrapCallback(final ActionMode.Callback callback) {
        // A Callback2 (API 23+) is wrapped as a Callback2 so onGetContentRect still reaches the
        // caller for floating toolbar placement; any other callback gets the plain wrapper.
        return Build.VERSION.SDK_INT >= 23 && callback instanceof ActionMode.Callback2 ? new ActionMode.Callback2() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The caller's result is ignored and true is returned, so the system treats the
                // menu as changed after trimming.
                callback.onPrepareActionMode(mode, menu);
                actionMode = removeMenuItems(mode);
                return true;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                return callback.onActionItemClicked(mode, menuItem);
            }

            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                // Clearing the reference makes getActionMode report that no selection mode is
                // open.
                actionMode = null;
            }

            public void onGetContentRect(ActionMode mode, View view, Rect rect) {
                ((ActionMode.Callback2) callback).onGetContentRect(mode, view, rect);
            }
        } : new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                callback.onPrepareActionMode(mode, menu);
                // Same trimming and tracking as the Callback2 branch above.
                actionMode = removeMenuItems(mode);
                return true;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                return callback.onActionItemClicked(mode, menuItem);
            }

            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                actionMode = null;
            }
        };
    }

    /**
     * Null when no selection mode is open, or when removeMenuItems was handed a null mode.
     */
    public ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * 滚动条offset偏移
     */
    public void setWebViewScrollBarOffset(int offset) {
        scrollBarOffset = offset;
    }

    /**
     * 过度滚动回调
     */
    public interface OnScrollViewListener {

        /**
         * Called on every over-scroll, before the base handling; the clamp flags tell which axis
         * hit its limit.
         */
        void onScrollChanged(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    }
}
