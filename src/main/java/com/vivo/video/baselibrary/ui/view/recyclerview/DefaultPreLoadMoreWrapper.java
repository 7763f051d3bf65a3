/*
 * Wraps a list adapter with a load-more footer and also requests the next page early, while the
 * user scrolls down within half a page of the end. Requests come from four places: a footer bind
 * in state 0, downward scrolling near the end, a rest at the end with the footer in error, and a
 * tap on the retry link. The caller answers through appendData, showLoadFailed, showNoMoreDataMsg
 * or finishLoadMore. preLoadCount, the size of the last page, sets how early the scroll path
 * fires. isLoadingMore, set only by that path and cleared by each answer, keeps it from asking
 * twice.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.LoadMoreLayoutHolder;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.List;

public class DefaultPreLoadMoreWrapper extends HeaderAndFooterWrapper {
    /** The page the footer's images load for. */
    private ImageLoadListener tabCallback;

    private RecyclerView attachedRecyclerView;
    /**
     * Set on each footer bind and null until then; the scroll listener and the footer text updates
     * skip their work while it is null.
     */
    private LoadMoreView loadMoreView;

    protected String loadingText;

    protected OnPreLoadMoreListener preLoadListener;
    /**
     * Size of the most recent non-empty page, taken from appendData, setData, addData or
     * setPreLoadCount. It is 0 until then, which makes the early load wait until the last data
     * item is visible.
     */
    private int preLoadCount = 0;
    /**
     * Set true only by the scroll path in onScrolled, and cleared by appendData, showLoadFailed,
     * showNoMoreDataMsg or finishLoadMore. While it is true, onScrolled, a bind in state 0 and the
     * rest-at-end retry send nothing; the retry tap ignores it.
     */
    private boolean isLoadingMore = false;

    // 加载更多 横向
    protected boolean horizontal = false;
    /**
     * Lets the first bind in state 0 show loading even when no listener is set yet; that bind then
     * clears it.
     */
    private boolean firstLoad = true;

    public DefaultPreLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter, ImageLoadListener tabCallback) {
        super(context, adapter);
        initLoadMore(tabCallback, false);
    }

    /**
     * Hook run on every footer bind before its state is read; empty here.
     */
    protected void bindLoadMoreView(LoadMoreView loadMoreView) {

    }

    @Override
    public void setHeaderView(ItemViewDelegate headerDelegate) {
        super.setHeaderView(headerDelegate);
        // Passes the new header count to a wrapped CommonExposeAdapter.
        if (getAdapter() != null && getAdapter() instanceof CommonExposeAdapter) {
            ((CommonExposeAdapter) getAdapter()).setHeaderCount(getHeaderCount());
        }
    }

    private void initLoadMore(ImageLoadListener tabCallback, boolean horizontal) {
        // The constructor passes false. Being protected, the field can be changed by a subclass,
        // which switches the layout, the failure text and the idle-at-end check; onScrolled looks
        // only at vertical scrolling whatever its value.
        this.horizontal = horizontal;
        this.tabCallback = tabCallback;
        loadingText = ResourceUtils.getString(R.string.load_more_footer_loading);
        setFooterView(new ItemViewDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return false;
            }

            @Override
            public int getLayoutId() {
                return DefaultPreLoadMoreWrapper.this.getLayoutId();
            }

            @Override
            public void convert(CommonViewHolder holder, Object item, int pos) {
                loadMoreView = holder.getView(R.id.load_more_footer);
                bindLoadMoreView(loadMoreView);

                // State 0 requests a page with type 403 unless an early load is already running;
                // state 3 redisplays a stored non-empty no-more message.
                switch (loadMoreView.getState()) {
                    case 0:
                        // 执行加载更多
                        if (preLoadListener != null && !isLoadingMore) {
                            loadMoreView.showLoading(loadingText);
                            preLoadListener.onPreLoad(403);
                        }
                        if (firstLoad) {
                            if (loadMoreView != null) {
                                loadMoreView.showLoading(loadingText);
                            }
                            firstLoad = false;
                        }
                        break;
                    case 3:
                        // 没有更多数据
                        if (!TextUtils.isEmpty(loadMoreView.getNoMoreDataMsg())) {
                            loadMoreView.showNoMoreData(loadMoreView.getNoMoreDataMsg());
                        }
                        break;
                    default:
                        // 其它不需要处理
                        break;
                }
            }

        });
    }

    /**
     * 功能描述 加载更多布局ID
     *
     * @return 加载布局更多的ID
     */
    public int getLayoutId() {
        // A music host gets its own layout first; after that, horizontal picks the horizontal
        // layout, or else the LoadMoreLayoutHolder default is used.
        if (HostApp.isMusic()) {
            return R.layout.online_video_load_more_view_music;
        }
        return horizontal ? R.layout.online_video_load_more_view_horizontal : LoadMoreLayoutHolder.getInstance().getLoadMoreLayoutId();
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener listener) {
        if (listener != null) {
            preLoadListener = listener;
        }
    }

    /**
     * 功能描述 加载更多请求失败
     */
    public void showLoadFailed() {
        // Cleared first, so a failure ends the early-load block even before the footer has been
        // bound.
        isLoadingMore = false;
        if (loadMoreView == null) return;

        String wholeStr = ResourceUtils.getString(horizontal ? R.string.load_more_footer_fail_more_horizontal : R.string.load_more_footer_fail_more);
        String retryStr = ResourceUtils.getString(R.string.load_more_footer_fail_retry);

        SpannableString spannableString = new SpannableString(wholeStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (preLoadListener == null) return;
                loadMoreView.showLoading(loadingText);
                preLoadListener.onPreLoad(404);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (HostApp.isKaixinkan()) {
                    ds.setColor(ResourceUtils.getColor(R.color.ugc_lib_theme_color));
                } else {
                    ds.setColor(ResourceUtils.getColor(R.color.lib_theme_color));
                }
                ds.setUnderlineText(false);
            }
        };
        // The clickable part is the last retryStr.length() characters, so the failure text must
        // end with the retry text. A tap sends type 404 without checking or setting isLoadingMore.
        spannableString.setSpan(clickableSpan, spannableString.length() - retryStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        loadMoreView.showClickableError(spannableString);

    }

    public void showNoMoreDataMsg(String msg) {
        if (loadMoreView != null) {
            loadMoreView.showNoMoreData(msg);
        }
        isLoadingMore = false;
    }

    /** The same as {@link #appendData(List, String, boolean)}. */
    @SuppressWarnings("rawtypes")
    public void addData(List data, String msg, boolean needRefreshAll) {
        appendData(data, msg, needRefreshAll);
    }

    /** A footer text with nothing more to load; the same as {@link #showNoMoreDataMsg(String)}. */
    public void addFooterText(String msg) {
        showNoMoreDataMsg(msg);
    }

    /** The load in progress is over, so scrolling near the end may start the next one. */
    public void finishLoadMore() {
        isLoadingMore = false;
    }

    /** The same as {@link #toRealPosition(int)}: the data index of an adapter position. */
    public int getRealPosition(int position) {
        return toRealPosition(position);
    }

    /**
     * 加载更多请求成功，追加数据
     */
    @SuppressWarnings("rawtypes")
    public void appendData(List data, String msg, boolean needRefreshAll) {
        // The list is added even before the footer is bound; only the footer text waits for
        // loadMoreView.
        if (data == null || data.size() == 0) {
            if (null != loadMoreView) {
                loadMoreView.showIdle(msg, true);
            }
        } else {
            // The page size is recorded here and again by the setData override. A page of 10 makes
            // the next early load fire within 5 items of the end.
            preLoadCount = data.size();

            setData(data);

            if (needRefreshAll) {
                refreshAll();
            }
            if (null != loadMoreView) {
                loadMoreView.showIdle(msg, false);
            }
        }
        // Every outcome, empty or not, ends the early-load block.
        isLoadingMore = false;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (attachedRecyclerView == null || loadMoreView == null) {
                return;
            }

            // 判断触发时机
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:

                    // 1.必须是停止状态
                    // 2.必须是滚到了最底部
                    // 3.加载更多处于失败状态
                    boolean isBottom = horizontal ? !attachedRecyclerView.canScrollHorizontally(1) : !attachedRecyclerView.canScrollVertically(1);
                    boolean isError = loadMoreView.isError();
                    if (isBottom && isError && preLoadListener != null) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showResource(R.string.no_net_error_msg);
                        }
                        if (!isLoadingMore) {
                            loadMoreView.showLoading(loadingText);
                            preLoadListener.onPreLoad(403);
                        }
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (attachedRecyclerView == null) {
                return;
            }

            // An early request is already out, so no second one is made until an answer clears the
            // flag.
            if (isLoadingMore) {
                return;
            }

            // Only downward scrolling with more content below counts; at the very end, the bind
            // and idle paths handle loading instead.
            if (recyclerView.canScrollVertically(1) && dy > 0) {
                int lastVisibleItemIdx = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // lastVisibleItemIdx is one past the last visible adapter position, header items
                // included. Layouts that are not a LinearLayoutManager end the check.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemIdx = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 1;
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemIdx = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() + 1;
                } else {
                    return;
                }

                if (recyclerView.getAdapter() == null) {
                    return;
                }

                if (preLoadListener == null) {
                    return;
                }

                // 距离列表末尾不足半页数据时提前加载
                int itemCount = recyclerView.getAdapter().getItemCount() - getFooterCount();
                // Example: 21 adapter items with one footer give itemCount 20. With preLoadCount
                // 10 the bound is 20 - 5 = 15, so the load fires once position 14 is visible. With
                // preLoadCount 7 the bound is 20 - 4 = 16, because ceil rounds 3.5 up.
                if (lastVisibleItemIdx > 0 && lastVisibleItemIdx >= itemCount - Math.ceil(preLoadCount / 2.0)) {
                    if (null != loadMoreView) {
                        loadMoreView.showLoading(loadingText);
                    }
                    // Set before the call, blocking further early loads until a result method
                    // clears it.
                    isLoadingMore = true;
                    preLoadListener.onPreLoad(403);
                }
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachScrollListener(recyclerView);
    }

    protected void attachScrollListener(@NonNull RecyclerView recyclerView) {
        // Both values are checked before anything is stored, so a null recyclerView leaves the
        // previous attachment in place.
        if (recyclerView != null && scrollListener != null) {
            attachedRecyclerView = recyclerView;
            attachedRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detachScrollListener();
    }

    protected void detachScrollListener() {
        // Removes the listener from the last attached RecyclerView; the reference itself is kept.
        if (attachedRecyclerView != null && scrollListener != null) {
            attachedRecyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public void resetLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.resetState();
        }
    }

    /**
     * @Description 滚动到底的加载更多监听器
     */
    public interface OnPreLoadMoreListener {

        /**
         * An empty annotation that documents the type argument but checks no values.
         */
        @interface PreLoadMoreType {

        }

        // type：403 加载更多，404 点击重试
        void onPreLoad(@PreLoadMoreType int type);

    }

    /**
     * A value set here lasts until the next non-empty page replaces it.
     */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    @Override
    public void replaceData(@NonNull List data) {
        // Delegates without touching preLoadCount, so a replaced list keeps the previous page
        // size.
        super.replaceData(data);
    }

    @Override
    public void setData(List data) {
        // A null or empty page leaves preLoadCount as it was before the data is passed on.
        if (!EmptyUtils.isCollectionEmpty(data)) {
            setPreLoadCount(data.size());
        }
        super.setData(data);
    }

    @Override
    public void addData(List data) {
        // Same rule as setData: only a non-empty page updates preLoadCount.
        if (!EmptyUtils.isCollectionEmpty(data)) {
            setPreLoadCount(data.size());
        }
        super.addData(data);
    }

}
