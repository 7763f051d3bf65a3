/*
 * Extends LoadMoreListView with an immersive footer, a touch lock and an earlier load-more
 * trigger. createFooterLayout installs an ImmersiveAutoPlayListFooterLayout, which
 * setOnFooterClickListener and showLoadError then reach through the inherited footerLayout field.
 * Every touch first passes the canTouch gate and then cancels any running Scroller. computeScroll
 * steps that same Scroller by list-relative deltas until the motion ends or the list can scroll no
 * further. onScroll watches the last visible position and starts loading more when the user moves
 * forward near the end of the data rows, with a threshold that depends on which app package is
 * running.
 */
package com.vivo.browser.feeds.module.autoplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.ui.footer.ImmersiveAutoPlayListFooterLayout;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

public class ImmersiveLoadMoreListView extends LoadMoreListView {
    private static final String TAG = "ImmersiveLoadMoreList";
    /**
     * While non-null, this drives computeScroll; it is set back to null whenever the motion is
     * stopped or finishes, so null means no motion is in progress.
     */
    private Scroller scroller;
    private boolean canTouch = true;
    /**
     * Last Scroller y already applied to the list, so computeScroll scrolls only by the
     * difference.
     */
    private int scrollOffset;


    public ImmersiveLoadMoreListView(Context context) {
        super(context);
    }

    public ImmersiveLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createFooterLayout() {
        footerLayout = new ImmersiveAutoPlayListFooterLayout(getContext());
        // Added as a non-selectable footer with null data, so it is not treated as a clickable
        // list item.
        addFooterView(footerLayout, null, false);
        footerLayout.setFooterEnabled(true);
    }

    public void setOnFooterClickListener(ImmersiveAutoPlayListFooterLayout.ClickListener clickListener) {
        // Acts only when the footer is the immersive type that createFooterLayout installs; for
        // any other footer the listener is dropped.
        if (footerLayout instanceof ImmersiveAutoPlayListFooterLayout) {
            ((ImmersiveAutoPlayListFooterLayout) footerLayout).setClickListener(clickListener);
        }
    }

    public void showLoadError() {
        if (footerLayout!=null) {
            footerLayout.setState(ILoadingLayout.State.LOAD_ERROR);
        }
        // Clears the loading flag after marking the error, so the isLoading check in onScroll no
        // longer blocks a new request.
        setLoading(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While touch is disabled, the event is reported as consumed and never reaches the list,
        // so neither scrolling nor clicks happen.
        if (!canTouch) {
            return true;
        }

        stopFling();// 滑动的时候 拦截fling事件

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void stopFling() {
        if (scroller == null) {
            return;
        }
        scroller.forceFinished(true);
        scroller = null;
    }

    @Override
    public void computeScroll() {
        if (scroller == null) {
            return;
        }
        // computeScrollOffset returns false once the motion is over, which leads to the idle
        // branch below.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Example: with scrollOffset 100 and current y 130, delta is 30; the list scrolls by
            // 30 and scrollOffset becomes 130.
            int delta = y - scrollOffset;
            if (canScrollList(delta)) {
                scrollListBy(delta);
                scrollOffset = y;
            } else {
                // Ends the motion at the list edge; the next computeScroll then finds it finished
                // and takes the idle branch.
                scroller.forceFinished(true);
            }
            postInvalidate();
        } else {
            // Reports the idle scroll state once the motion ends, then drops the Scroller so later
            // calls return at once.
            onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
            scroller = null;
        }

    }

    /**
     * Last visible position seen by onScroll; it starts at -1 so that the first callback counts as
     * forward movement.
     */
    private int lastVisiblePosition = -1;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // 滑动接近列表末尾时提前加载更多
        int lastVisible = getLastVisiblePosition();
        // Checks only when the last visible row has moved forward, so scrolling back or a callback
        // at the same position never triggers a load.
        if (lastVisible > lastVisiblePosition) {
            // Subtracts the header rows to turn a list position into a data index.
            int lastDataPosition = lastVisible - getHeaderViewsCount();
            int realCount = getCount() - getFooterViewsCount() - getHeaderViewsCount();
            if (AppPackageUtils.isNewsApp()) {
                if (isHasMoreData() && !isLoading()) {
                    // Example: preLoadCount 5 gives ceil(2.5) = 3, so with 20 data rows loading
                    // starts once data index 17 is visible.
                    if (lastDataPosition >= realCount - Math.ceil(preLoadCount / 2.0)) {
                        LogUtils2.debug(TAG, "Start prev load.");
                        startLoadMore();
                    }
                }
            } else if (AppPackageUtils.isBrowserApp()) {
                if (isHasMoreData() && !isLoading()) {
                    // Uses a fixed margin of 3: with 20 data rows, loading starts once data index
                    // 17 is visible.
                    if (lastDataPosition >= realCount - 3) {
                        LogUtils2.debug(TAG, "Start prev load.");
                        startLoadMore();
                    }
                }
            }
        }
        // Updated on every callback, even when no load starts, so the next comparison uses the
        // latest position.
        lastVisiblePosition = lastVisible;
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    private boolean needNightMode;

    public void setNeedNightMode(boolean needNightMode) {
        this.needNightMode = needNightMode;
    }

    /**
     * isLoadingMore, loadMore, startLoad and onLoadFailed only forward to isLoading, startLoadMore
     * and showLoadError.
     */
    public boolean isLoadingMore() {
        return isLoading();
    }

    public void loadMore() {
        startLoadMore();
    }

    public void startLoad() {
        startLoadMore();
    }

    public void onLoadFailed() {
        showLoadError();
    }
}
