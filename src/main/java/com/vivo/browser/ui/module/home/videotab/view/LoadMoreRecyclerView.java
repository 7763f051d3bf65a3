/*
 * A list that asks for the next page in two ways: when scrolling comes to rest with the last
 * position visible, or, if preloading is on for the page, while the finger swipes upward and the
 * end comes into view. Both paths go through loadMore, which sets loading, puts the footer into
 * its refreshing state and tells the load-state and load listeners. While loading is true neither
 * path fires again. The host must call loadComplete or resetFooter when a page arrives, or
 * setHasMoreData(false) when there is none. Swipe direction is tracked in dispatchTouchEvent and
 * feeds both the preload check and the direction listeners.
 */
package com.vivo.browser.ui.module.home.videotab.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.pulltorefresh.FooterLoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;

public class LoadMoreRecyclerView extends FooterRecyclerView {

    private OnLoadListener loadListener;
    /**
     * Starts true; setHasMoreData(false) blocks both trigger paths and shows the no-more-data
     * footer.
     */
    private boolean hasMoreData = true;
    /**
     * Set by loadMore and cleared only by resetFooter (and so loadComplete) or
     * setHasMoreData(false).
     */
    private boolean loading = false;
    /**
     * Kept true while the last item stays visible, so one swipe past the end preloads once even
     * after loadComplete clears loading.
     */
    private boolean preloadPending = false; // 是否有预加载待及时处理
    private float lastTouchY;
    /**
     * Minimum vertical travel in pixels before a move counts toward a direction.
     */
    private final int touchSlop;
    private OnScrollListener scrollListener;
    private LoadMoreListView.ScrollCallback scrollCallback;
    private LoadMoreListView.LoadStateListener loadStateListener;
    private final FooterLoadingLayout footerLayout;
    @ScrollDirection
    private int scrollDirection = 1;  // 0 向下（手指向上滑）  1 向上（手指向下滑）
    /**
     * Off by default; the onScrolled preload runs only when this is on.
     */
    private boolean currentPageNeedPreLoad = false;
    private ArrayList<LoadMoreListView.DirectionListener> directionListeners = new ArrayList<LoadMoreListView.DirectionListener>();
    /**
     * Registered in the constructor; it runs its own load checks first, then forwards each event
     * to scrollListener and scrollCallback.
     */
    OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (loadListener != null && hasMoreData && !loading) {
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // For staggered grids each span reports its own last position, and the
                        // largest one is used.
                        int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMaxPosition(into);
                    } else {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }

                    // getChildCount > 0 stops an empty list from firing: with 0 items the last
                    // visible position is -1, which would otherwise pass -1 >= 0 - 1.
                    if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                        loadMore();
                    }
                }

            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
            // onScrollStopped is sent only on idle, whereas scrollListener hears every state.
            if (scrollCallback != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollCallback.onScrollStopped();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LogUtils2.debug("LoadMoreRecyclerView", " isLastItemVisible() = " + isLastItemVisible2());
            LogUtils2.debug("LoadMoreRecyclerView", " !adjustScorllingRequestFlag()() = " + !updatePreloadPending());
            // Needs an upward swipe (direction 0), more data, no load in flight, preloading on,
            // the last item visible, and no earlier preload still pending; updatePreloadPending
            // clears the pending flag once the end leaves view.
            if (scrollDirection == 0 && hasMoreData && !loading && currentPageNeedPreLoad && isLastItemVisible2() && !updatePreloadPending()) {
                LogUtils2.info("LoadMoreRecyclerView", "onScrolled preload success !");
                // Marked so that no second preload fires until the last item has left view and
                // come back.
                preloadPending = true; // 标记预加载待处理标志
                loadMore();
            }
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
            if (scrollCallback != null) {
                scrollCallback.onScrolled();
            }
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the scroll listener and footer are set up once.
     */
    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(internalScrollListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        footerLayout = new FooterLoadingLayout(getContext());
        footerLayout.setNoMoreDataMsg(SkinDrawables.getString(R.string.video_tab_no_data_msg));
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Works because the FooterRecyclerView constructor has already built the wrapper adapter.
        addFooterView(footerLayout);
    }

    public void setNoMoreDataMsg(String msg){
        footerLayout.setNoMoreDataMsg(msg);
    }

    /**
     * Returns the largest entry, for example {7, 9} gives 9; positions[0] is read first, so the
     * array must have at least one span.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int pos : positions) {
            if (pos > max) {
                max = pos;
            }
        }
        return max;
    }

    // 更新预加载待及时处理标志
    private boolean updatePreloadPending() {
        if (!preloadPending) {
            // 非预加载待及时处理，直接返回false
            return false;
        } else {
            // 预加载待及时处理，按最后一项是否可见更新标志并返回
            preloadPending = isLastItemVisible2();
            return preloadPending;
        }
    }

    /**
     * Same test as the idle check above. For example, with 21 positions it is true once position
     * 20 is on screen.
     */
    private boolean isLastItemVisible2() {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisibleItemPosition = findMaxPosition(into);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Direction is recorded before the list handles the event, so moves the RecyclerView
        // consumes still update scrollDirection.
        handleTouchDirection(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void handleTouchDirection(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference that the first move is measured against.
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断当前是上滑还是下滑
                if (Math.abs(ev.getRawY() - lastTouchY) > touchSlop) {
                    // A positive difference means the finger moved down the screen.
                    if (ev.getRawY() - lastTouchY >= 0) {
                        // 下滑
                        scrollDirection = 1;
                        if (directionListeners != null) {
                            for (LoadMoreListView.DirectionListener item : directionListeners) {
                                // Listeners hear every counted move, not only changes of
                                // direction, so a long swipe down calls onSwipeDown repeatedly.
                                item.onSwipeDown();
                            }
                        }
                    } else {
                        // 上滑
                        scrollDirection = 0;
                        if (directionListeners != null) {
                            for (LoadMoreListView.DirectionListener item : directionListeners) {
                                item.onSwipeUp();
                            }
                        }
                    }
                    // The reference moves only after a counted move, so a slow drag adds up until
                    // it passes the slop.
                    lastTouchY = ev.getRawY();
                }
                break;
            default:
                break;
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setNeedNightMode(boolean b) {
        if (footerLayout != null) {
            footerLayout.setNeedNightMode(b);
        }
    }

    public void setFooterHintTextColor(@ColorRes int colorId) {
        if (footerLayout != null) {
            footerLayout.setHintTextColor(colorId);
        }
    }

    public void setCurrentPageNeedPreLoad(boolean need) {
        currentPageNeedPreLoad = need;
    }

    /**
     * Turning it off also clears loading. Turning it back on leaves the footer as it is until
     * resetFooter or loadMore sets its state.
     */
    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
        if (!hasMore && footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            loading = false;
        }
    }

    public void setFooterBackground(Drawable background) {
        footerLayout.setFooterBackground(background);
    }

    /**
     * Does not check hasMoreData or loading itself. The footer is already refreshing when
     * onLoadStart and then onLoadMore are called.
     */
    public void loadMore() {
        loading = true;
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (loadStateListener != null) {
            loadStateListener.onLoadStart();
        }
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    /**
     * Only reapplies the footer's skin; the load state is not changed.
     */
    public void showFooterLoading() {
        if (footerLayout != null) {
            footerLayout.applySkin();
        }
    }

    /**
     * Clears loading; without this call after each page, neither trigger path fires again.
     */
    public void resetFooter() {
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
        loading = false;
        if (loadStateListener != null) {
            loadStateListener.onLoadEnd();
        }
    }

    /**
     * Only forwards to the footer; hasMoreData and both trigger paths are unaffected.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (footerLayout == null) {
            return;
        }
        if (enabled) {
            footerLayout.setLoadMoreEnabled(true);
        } else {
            footerLayout.setLoadMoreEnabled(false);
        }
    }

    public void addDirectionListener(LoadMoreListView.DirectionListener listener) {
        if (listener == null) {
            return;
        }
        // Null and duplicate listeners are ignored, so each one is told once per counted move.
        if (directionListeners.contains(listener)) {
            return;
        }
        directionListeners.add(listener);
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    @interface ScrollDirection {
    }

    /** Told of each scroll and of the list coming to rest. */
    public void setScrollCallback(LoadMoreListView.ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /** Told when a load-more starts and when it ends. */
    public void setLoadStateListener(LoadMoreListView.LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    /** A page has arrived: the footer resets and the next load can fire. */
    public void loadComplete() {
        resetFooter();
    }
}
