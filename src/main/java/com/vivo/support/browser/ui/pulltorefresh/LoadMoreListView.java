/*
 * A list that asks for the next page as its visible rows near the end, and drives the footer's
 * load state. The list registers itself as its own scroll listener. Its onScroll and
 * onScrollStateChanged first hand each call to the owner's listener, then report direction, user
 * scroll and stop, and may call startLoadMore. The flags loading, hasMoreData and loadMoreEnabled
 * gate startLoadMore, and endLoad clears loading. So the owner must end each load it is told of,
 * or no later load starts. Headers are mirrored in a list so that one can be inserted at an index.
 */
package com.vivo.support.browser.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView with a load-more footer. Reaching the last rows while more data is expected starts
 * a load and tells the load listener; the owner ends it with finishLoadMore, onLoadMoreFinished
 * or onLoadMoreFailed. Scroll direction, user scroll and load state are reported to listeners.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /** Rows before the end at which the next page is asked for. */
    protected int preLoadCount = 3;
    /**
     * Set by createFooterLayout from the constructor; the null checks below cover an override that
     * does not assign it.
     */
    protected LoadingLayout footerLayout;

    private boolean hasMoreData = true;
    /**
     * True from startLoadMore until endLoad or resetFooter; while true, the repeated onScroll
     * calls near the end start no second load.
     */
    private boolean loading;
    private boolean loadMoreEnabled = true;
    /**
     * When true, onScroll asks for the next page preLoadCount rows before the end instead of one.
     */
    private boolean needPreLoad;
    /**
     * -1 until the first onScroll, so that first call reports no direction.
     */
    private int lastFirstVisible = -1;
    /**
     * The list's own ordered record of headers, since addHeaderViewAt needs their positions.
     */
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Kept free of null and duplicates by addOnScrollDirectionListener.
     */
    private final List<OnScrollDirectionListener> directionListeners = new ArrayList<>();
    private OnLoadListener onLoadListener;
    private OnLoadMoreListener onLoadMoreListener;
    private ScrollCallback scrollCallback;
    private ScrollActionListener scrollActionListener;
    private LoadStateListener loadStateListener;
    private CanScrollListener canScrollListener;
    /** The owner's scroll listener; the list stays its own listener and hands each call on. */
    private OnScrollListener outerScrollListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override below, which passes this to the superclass; any listener set
        // later is kept as outerScrollListener instead of replacing the list.
        setOnScrollListener(this);
        createFooterLayout();
    }

    protected void createFooterLayout() {
        footerLayout = new FooterLoadingLayout(getContext());
        // A non-selectable footer with no data; setFooterEnabled(true) makes it visible.
        addFooterView(footerLayout, null, false);
        footerLayout.setFooterEnabled(true);
    }

    public LoadingLayout getLoadMoreFooterLayout() {
        return footerLayout;
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        // Adding the same view twice keeps only one record of it.
        if (!headerViews.contains(v)) {
            headerViews.add(v);
        }
    }

    @Override
    public boolean removeHeaderView(View v) {
        // Dropped from the record before the superclass call, whatever that call returns.
        headerViews.remove(v);
        return super.removeHeaderView(v);
    }

    /**
     * ListView only appends headers, so the headers from index on are taken off and put back
     * after the new one.
     */
    public void addHeaderViewAt(View header, int index) {
        // An index out of range, including one equal to the header count, just appends. Example:
        // with headers [A, B, C] and index 1, B and C are taken off, the new header N is added,
        // then B and C are added back, giving [A, N, B, C].
        if (index < 0 || index >= headerViews.size()) {
            addHeaderView(header);
            return;
        }
        // Copied first, because removeHeaderView changes headerViews and a live subList over it
        // could no longer be used.
        List<View> tail = new ArrayList<>(headerViews.subList(index, headerViews.size()));
        for (View view : tail) {
            removeHeaderView(view);
        }
        addHeaderView(header);
        for (View view : tail) {
            addHeaderView(view);
        }
    }

    public List<View> getHeaderViewList() {
        // Returns the live record, so a caller's changes alter what addHeaderViewAt works from.
        return headerViews;
    }

    public int getHeaderViewPosition(View header) {
        // -1 when the view is not a recorded header.
        return headerViews.indexOf(header);
    }

    /** Text the footer shows once there is no more data. */
    public void setNoMoreDataMsg(CharSequence msg) {
        // Only a FooterLoadingLayout footer takes this text; any other footer ignores it.
        if (footerLayout instanceof FooterLoadingLayout) {
            ((FooterLoadingLayout) footerLayout).setNoMoreDataMsg(msg);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Changes the footer state but not loading, so a running load stays running until it is
        // ended.
        this.hasMoreData = hasMoreData;
        if (footerLayout != null) {
            footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // When off, the footer is hidden through setFooterEnabled and startLoadMore returns early.
        loadMoreEnabled = enabled;
        if (footerLayout != null) {
            footerLayout.setFooterEnabled(enabled);
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setCurrentPageNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    /**
     * Starts a load unless one runs, there is no more data or loading is off.
     */
    public void startLoadMore() {
        if (loading || !hasMoreData || !loadMoreEnabled) {
            return;
        }
        // Set before any callback, so a listener that scrolls or calls startLoadMore again starts
        // no second load.
        loading = true;
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (loadStateListener != null) {
            loadStateListener.onLoadStart();
        }
        if (onLoadListener != null) {
            // One load gives OnLoadListener both onLoad and onLoadMore, and then
            // OnLoadMoreListener gets onLoadMore too.
            onLoadListener.onLoad();
            onLoadListener.onLoadMore();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void endLoad(ILoadingLayout.State state) {
        // Cleared before the listeners run, so a listener may start the next load from onLoadEnd.
        loading = false;
        if (footerLayout != null) {
            footerLayout.setState(state);
        }
        if (loadStateListener != null) {
            loadStateListener.onLoadEnd();
        }
        if (onLoadListener != null) {
            onLoadListener.onLoadEnd();
        }
    }

    public void finishLoadMore() {
        // With no more data the footer shows NO_MORE_DATA. Later scrolls start no load until
        // setHasMoreData(true) or resetFooter.
        endLoad(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    public void onLoadMoreFinished() {
        finishLoadMore();
    }

    public void onLoadMoreFailed() {
        // hasMoreData is left as it is, so the next scroll near the end starts a load again.
        endLoad(ILoadingLayout.State.LOAD_ERROR);
    }

    /**
     * A page of count items arrived; an empty page means the end of the data.
     */
    public void setLoadFinish(int count) {
        // Example: count 0 sets hasMoreData false, so finishLoadMore shows NO_MORE_DATA; count 20
        // leaves it as it was. A positive count never sets it back to true.
        if (count <= 0) {
            hasMoreData = false;
        }
        finishLoadMore();
    }

    public void resetFooter() {
        // Unlike endLoad, this tells no listener that a load ended.
        loading = false;
        hasMoreData = true;
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    public void updateFooterStyle() {
        if (footerLayout != null) {
            footerLayout.applySkin();
        }
    }

    /** Whether the footer follows night mode. */
    public void setNeedNightMode(boolean needNightMode) {
        if (footerLayout != null) {
            footerLayout.setNeedNightMode(needNightMode);
        }
    }

    public void onSkinChanged() {
        updateFooterStyle();
    }

    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            setSelection(position);
        }
    }

    /**
     * Stops a running fling by sending the list a cancelled touch.
     */
    public void stopScroll() {
        // Down time, event time, position and meta state are all 0; only the cancel action matters
        // to the list.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // Goes through the override below; a cancel is not a move, so canScrollListener cannot
        // block it.
        onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only moves are dropped while canScroll is false; down, up and cancel still reach
        // ListView.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canScrollListener != null && !canScrollListener.canScroll()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The constructor sets the list itself here. Any other listener, null included, is stored
        // and called first from the list's own callbacks.
        if (listener == this) {
            super.setOnScrollListener(listener);
        } else {
            outerScrollListener = listener;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Only a finger drag counts as a user scroll; a fling does not.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && scrollActionListener != null) {
            scrollActionListener.onUserScroll();
        }
        // Idle ends every scroll, whether by touch or by fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (scrollCallback != null) {
                scrollCallback.onScrollStopped();
            }
            if (scrollActionListener != null) {
                scrollActionListener.onScrollFinished();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Skipped on the first call and when the first visible row is unchanged. Example: a first
        // visible row going from 4 to 6 gives onScrollUp, and from 6 to 4 gives onScrollDown.
        if (lastFirstVisible >= 0 && firstVisibleItem != lastFirstVisible) {
            // Iterates a copy, so a listener may remove itself while being called.
            for (OnScrollDirectionListener listener : new ArrayList<>(directionListeners)) {
                if (firstVisibleItem > lastFirstVisible) {
                    listener.onScrollUp();
                } else {
                    listener.onScrollDown();
                }
            }
        }
        lastFirstVisible = firstVisibleItem;
        if (scrollCallback != null) {
            scrollCallback.onScrolled();
        }
        if (onLoadListener != null) {
            // The position of the last visible row, counted as ListView counts, headers and footer
            // included.
            onLoadListener.onExposed(firstVisibleItem + visibleItemCount - 1);
        }
        int threshold = needPreLoad ? preLoadCount : 1;
        // totalItemCount includes headers and the footer. Example: total 20, first visible 14 and
        // 3 visible: with needPreLoad, 17 >= 20 - 3 starts a load; with threshold 1, 17 < 19 does
        // not. Repeated calls only return early while loading.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - threshold) {
            startLoadMore();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setScrollActionListener(ScrollActionListener listener) {
        scrollActionListener = listener;
    }

    public void setLoadStateListener(LoadStateListener listener) {
        loadStateListener = listener;
    }

    public void setCanScrollListener(CanScrollListener listener) {
        canScrollListener = listener;
    }

    public void addOnScrollDirectionListener(OnScrollDirectionListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !directionListeners.contains(listener)) {
            directionListeners.add(listener);
        }
    }

    public void removeOnScrollDirectionListener(OnScrollDirectionListener listener) {
        directionListeners.remove(listener);
    }

    /**
     * Every method defaults to doing nothing, so an owner overrides only the ones it needs.
     */
    public interface OnLoadListener {
        default void onLoad() {
        }

        default void onLoadMore() {
        }

        /**
         * Given the position of the last visible row on each scroll.
         */
        default void onExposed(int position) {
        }

        /** A load-more ended (finished, failed or no more data). */
        default void onLoadEnd() {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollCallback {
        void onScrolled();

        default void onScrollStopped() {
        }
    }

    public interface ScrollActionListener {
        void onUserScroll();

        default void onScrollFinished() {
        }
    }

    public interface LoadStateListener {
        void onLoadStart();

        void onLoadEnd();
    }

    public interface CanScrollListener {
        boolean canScroll();
    }

    public interface OnScrollDirectionListener {
        default void onScrollUp() {
        }

        default void onScrollDown() {
        }
    }

    /** Swipe direction of the video tab's list. */
    public interface DirectionListener {
        void onSwipeUp();

        void onSwipeDown();
    }

    public interface ScrollListener {
        void onScrolled(int dx, int dy);
    }
}
