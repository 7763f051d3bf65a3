/*
 * Adds paging to the footer-capable list. A loading footer is added at construction. A load starts
 * when scrolling comes to rest with the last item visible, or, if preloading is enabled, as soon
 * as an upward finger move reaches the bottom. dispatchTouchEvent records the finger direction
 * before the scroll listener runs. initAdapter sets loading and calls the OnLoadMoreListener, and
 * no scroll-triggered load starts again until resetLoadingState or setHasMoreData(false) clears
 * that flag. loadPending keeps the preload from firing again while the list stays at the bottom.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.vivo.news.base.ui.util.ViewUtils;

import java.util.ArrayList;

public class LoadMoreRecyclerView extends FooterRecyclerView {

    private OnLoadMoreListener loadListener;

    private boolean hasMoreData = true;
    /**
     * True from initAdapter until resetLoadingState or setHasMoreData(false); both scroll triggers
     * check it, so only one page is requested at a time.
     */
    private boolean loading = false;

    /**
     * 手势向上移动的时候是否重新拉取
     */
    private boolean loadPending = false;

    /**
     * 滑动方向：0 向上，1 向下
     */
    @interface ScrollDirection {
    }

    private ArrayList<ScrollDirectionListener> scrollDirectionListeners;

    /**
     * Starts at 1 (down), so no preload fires before the first finger move that passes the slop.
     */
    @ScrollDirection
    private int scrollDirection = 1;

    /**
     * 是否允许当前页面预加载下一页数据
     */
    private boolean currentPageNeedPreLoad = false;

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    /**
     * Minimum finger travel, in pixels, before a move can change scrollDirection.
     */
    private final int touchSlop;
    /**
     * Raw screen Y of the last direction anchor; it moves only on a press and when a move passes
     * touchSlop.
     */
    private float lastTouchY;

    private final FooterLoadingLayout footerLayout;
    private OnScrollListener externalScrollListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollDirectionListeners = new ArrayList<>();
        // Field initializers have already run at this point, so scrollListener is non-null when
        // registered.
        addOnScrollListener(scrollListener);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        // setup footer
        footerLayout = new FooterLoadingLayout(getContext());
        // State 1 is also what resetLoadingState restores; initAdapter sets 2 and
        // setHasMoreData(false) sets 3.
        footerLayout.setState(1);
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        addFooterView(footerLayout);
    }

    public void setNoMoreDataMsg(String msg) {
        footerLayout.setNoMoreDataMsg(msg);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Passing true only sets the flag and leaves the footer state as it was.
        if (!hasMoreData && footerLayout != null) {
            footerLayout.setState(3);
            loading = false;
        }
    }

    OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Preload path: needs an upward finger move and preloading enabled, and
            // resetPendingLoad blocks a repeat while the list is still at the bottom from the last
            // preload.
            if (scrollDirection == 0
                    && hasMoreData
                    && !loading
                    && currentPageNeedPreLoad
                    && !resetPendingLoad()
                    && isAtBottom()) {
                loadPending = true;
                initAdapter();
            }

            if (externalScrollListener != null) {
                externalScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Rest path: ignores direction and the preload flag, but does require a load listener.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadListener != null
                    && hasMoreData && !loading) {
                LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItem;
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
                else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    int[] into = new int[manager.getSpanCount()];
                    manager.findLastVisibleItemPositions(into);
                    lastVisibleItem = findMaxPosition(into);
                }
                else {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
                // Unlike isAtBottom, this check does not require the item count to be at least the
                // child count.
                if (layoutManager.getChildCount() > 0 && lastVisibleItem >= layoutManager.getItemCount() - 1) {
                    initAdapter();
                }
            }

            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

    };

    /**
     * Returns the largest of the per-span last positions, e.g. {7, 9, 8} gives 9; at least one
     * span is expected.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }

        return max;
    }

    /**
     * Returns true only while an earlier preload is pending and the list is still at the bottom;
     * scrolling away clears the flag so the next arrival at the bottom can preload again.
     */
    private boolean resetPendingLoad() {
        if (!loadPending) {
            return false;
        }

        // 仍在底部时保留待加载标记，离开底部后清除
        loadPending = isAtBottom();
        return loadPending;
    }

    /**
     * 判断列表是否已滚动到最后一项
     */
    private boolean isAtBottom() {
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItem;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            lastVisibleItem = manager.findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(into);
            lastVisibleItem = findMaxPosition(into);
        }
        else {
            // Any other layout manager is cast to LinearLayoutManager, so the list needs a linear,
            // grid or staggered manager.
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = manager.findLastVisibleItemPosition();
        }

        // 最后一项可见，且item数不少于子View数
        return layoutManager.getChildCount() > 0 && lastVisibleItem >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() >= layoutManager.getChildCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Direction is updated before dispatch, so the onScrolled call caused by this move already
        // sees it.
        updateScrollDirection(event);
        return super.dispatchTouchEvent(event);
    }

    private void updateScrollDirection(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With touchSlop 8 and a press at 500, a move to 505 changes nothing; a move to
                // 490 differs by 10, so scrollDirection becomes 0, onScrollUp fires and the anchor
                // becomes 490.
                if (Math.abs(event.getRawY() - lastTouchY) > touchSlop) {
                    if (event.getRawY() - lastTouchY >= 0) {
                        // Listeners are told on every move that passes the slop, not only when the
                        // direction flips.
                        scrollDirection = 1;

                        if (scrollDirectionListeners != null) {
                            for (ScrollDirectionListener listener : scrollDirectionListeners) {
                                listener.onScrollDown();
                            }
                        }
                    }
                    else {
                        scrollDirection = 0;
                        if (scrollDirectionListeners != null) {
                            for (ScrollDirectionListener listener : scrollDirectionListeners) {
                                listener.onScrollUp();
                            }
                        }
                    }
                    // The anchor moves only after a move counts, so small moves add up until
                    // together they pass the slop.
                    lastTouchY = event.getRawY();
                }

                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            default:
                break;
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    public interface ScrollDirectionListener {
        void onScrollUp();
        void onScrollDown();
    }

    public void setCurrentPageNeedPreLoad(boolean currentPageNeedPreLoad) {
        this.currentPageNeedPreLoad = currentPageNeedPreLoad;
    }

    /**
     * Does not check loading itself, so a direct call starts a load even while one is in progress.
     */
    public void initAdapter() {
        loading = true;
        if (footerLayout != null) {
            footerLayout.setState(2);
        }
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    /**
     * Call after a page finishes loading so that the next scroll-triggered load can start.
     */
    public void resetLoadingState() {
        if (footerLayout != null) {
            footerLayout.setState(1);
        }
        loading = false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Only changes the footer's visibility; the scroll triggers still call initAdapter.
        ViewUtils.setVisible(footerLayout, enabled);
    }

    public void removeLoadingFooter() {
        // Removes the footer from the adapter, but footerLayout stays referenced, so later
        // setState calls still reach the detached view.
        headerFooterAdapter.removeFooterView(footerLayout);
    }
}
