/*
 * Wraps a list adapter with a load-more footer and drives paging from it. The footer is a delegate
 * whose binding captures the LoadMoreView. In state 0 that binding shows loading and asks the
 * OnLoadMoreListener for the next page. A scroll listener added on attach retries when the list
 * rests at its end with the footer in error. The caller answers each request with appendData,
 * showLoadFailed or a no-more method. These act only after the footer has been bound, because
 * loadMoreView is set there. Many public methods are aliases of these.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.List;

/**
 * @Description 带加载更多的头部和尾部的适配器装饰者类
 */
public class DefaultLoadMoreWrapper extends HeaderAndFooterWrapper {
    /** The page the footer's images load for. */
    private ImageLoadListener tabCallback;

    protected RecyclerView attachedRecyclerView;
    /**
     * Set on each footer bind and null until the first one; every method that updates the footer
     * returns early while it is null.
     */
    protected LoadMoreView loadMoreView;

    // 横向加载更多布局
    private boolean horizontal = false;

    /**
     * Receives each load request. It is set only through setOnLoadMoreListener, which ignores
     * null, so once set it cannot be cleared.
     */
    private OnLoadMoreListener loadMoreListener;

    private String loadingText;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param adapter Adapter
     */
    public DefaultLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
        initLoadMore(null, false);
    }

    public DefaultLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter, ImageLoadListener tabCallback) {
        super(context, adapter);
        initLoadMore(tabCallback, false);
    }

    /**
     * Hook run on every footer bind, before the footer's state is read, so a subclass can adjust
     * the LoadMoreView; empty here.
     */
    protected void bindLoadMoreView(LoadMoreView loadMoreView) {

    }

    @Override
    public void setHeaderView(ItemViewDelegate headerDelegate) {
        super.setHeaderView(headerDelegate);
        // Keeps a wrapped CommonExposeAdapter's header count equal to this wrapper's after each
        // header change.
        if (getAdapter() != null && getAdapter() instanceof CommonExposeAdapter) {
            ((CommonExposeAdapter) getAdapter()).setHeaderCount(getHeaderCount());
        }
    }

    /**
     * 功能描述 初始化加载更多
     */
    private void initLoadMore(ImageLoadListener tabCallback, boolean horizontal) {
        // Both constructors pass false, so getLayoutId and showLoadFailed take their
        // non-horizontal choices.
        this.horizontal = horizontal;
        this.tabCallback = tabCallback;
        loadingText = ResourceUtils.getString(R.string.load_more_footer_loading);
        setFooterView(new ItemViewDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                // Returning false keeps this delegate from claiming any data item; it serves only
                // as the footer.
                return false;
            }

            @Override
            public int getLayoutId() {
                return DefaultLoadMoreWrapper.this.getLayoutId();
            }

            @Override
            public void convert(CommonViewHolder holder, Object item, int pos) {
                loadMoreView = holder.getView(R.id.load_more_footer);
                bindLoadMoreView(loadMoreView);

                // The footer's own state picks the action each time it is bound. State 0 shows
                // loading and requests a page with type 403 when a listener is set. State 3
                // redisplays a stored non-empty no-more message and calls onNoMoreData. Any other
                // state is left alone.
                switch (loadMoreView.getState()) {
                    case 0:
                        // 执行加载更多
                        if (loadMoreListener != null) {
                            loadMoreView.showLoading(loadingText);
                            loadMoreListener.onLoadMore(403);
                        }
                        break;

                    case 3:
                        // 没有更多数据
                        if (!TextUtils.isEmpty(loadMoreView.getNoMoreDataMsg())) {
                            loadMoreView.showNoMoreData(loadMoreView.getNoMoreDataMsg());
                            onNoMoreData();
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
     * Hook called after the no-more message is shown on a footer bind; empty here.
     */
    protected void onNoMoreData() {
    }

    /**
     * 功能描述 加载更多布局ID
     *
     * @return 加载布局更多的ID
     */
    public int getLayoutId() {
        // A music host always gets its own layout. Otherwise horizontal picks the horizontal
        // layout, and the default comes from the LoadMoreLayoutHolder singleton.
        if (HostApp.isMusic()) {
            return R.layout.online_video_load_more_view_music;
        }
        return horizontal ? R.layout.online_video_load_more_view_horizontal : LoadMoreLayoutHolder.getInstance().getLoadMoreLayoutId();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (listener != null) {
            loadMoreListener = listener;
        }
    }

    /**
     * 加载更多请求成功，追加数据
     */
    @SuppressWarnings("rawtypes")
    public void appendData(List data, String msg, boolean needRefreshAll) {
        // Before the first footer bind this returns without calling setData, so the passed list is
        // not added.
        if (loadMoreView == null)
            return;
        // A null or empty page shows msg with true as the second argument and leaves the data
        // alone. A non-empty page goes to setData, is redrawn in full only when needRefreshAll is
        // set, and then shows msg with false.
        if (data == null || data.size() == 0) {
            loadMoreView.showIdle(msg, true);
        } else {
            setData(data);
            if (needRefreshAll) {
                refreshAll();
            }
            loadMoreView.showIdle(msg, false);
        }
    }

    /**
     * 显示加载更多提示
     *
     * @param msg 显示的消息
     */
    public void showLoadingText(String msg) {
        if (loadMoreView == null)
            return;
        loadMoreView.showIdle(msg, false);
    }

    /**
     * 功能描述 显示没有更多数据的提示
     *
     * @param msg 显示的消息
     */
    public void showNoMoreText(String msg) {
        if (loadMoreView == null)
            return;
        loadMoreView.hide(msg);
    }

    public void appendData(List data, String msg) {
        // The two-argument form always refreshes the whole list.
        appendData(data, msg, true);
    }

    /** The same as {@link #appendData(List, String)}. */
    @SuppressWarnings("rawtypes")
    public void addMoreData(List data, String msg) {
        appendData(data, msg);
    }

    /** The same as {@link #appendData(List, String)}. */
    @SuppressWarnings("rawtypes")
    public void addLoadMoreData(List data, String msg) {
        appendData(data, msg);
    }

    /** The same as {@link #appendData(List, String)}: the footer shows msg after a load. */
    @SuppressWarnings("rawtypes")
    public void showLoadSuccessText(List data, String msg) {
        appendData(data, msg);
    }

    /** The same as {@link #showNoMoreDataMsg(String)}. */
    public void showNoMoreData(String msg) {
        showNoMoreDataMsg(msg);
    }

    /** The same as {@link #showLoadFailed()}. */
    public void showLoadMoreFailed() {
        showLoadFailed();
    }

    /** The same as {@link #resetLoadMore()}. */
    public void resetLoadMoreState() {
        resetLoadMore();
    }

    /** The same as {@link #setHeaderView(ItemViewDelegate)}. */
    public void setHeaderDelegate(ItemViewDelegate headerDelegate) {
        setHeaderView(headerDelegate);
    }

    /** The same as {@link #setHeaderView(ItemViewDelegate)}: the wrapper holds one header. */
    public void addHeaderDelegate(ItemViewDelegate headerDelegate) {
        setHeaderView(headerDelegate);
    }

    /** The same as {@link #getHeaderCount()}. */
    public int getHeadersCount() {
        return getHeaderCount();
    }

    /** The same as {@link #appendData(List, String)}. */
    @SuppressWarnings("rawtypes")
    public void addData(List data, String msg) {
        appendData(data, msg);
    }

    /**
     * 功能描述 加载更多请求失败
     */
    public void showLoadFailed() {
        if (loadMoreView == null) return;

        String wholeStr = ResourceUtils.getString(horizontal ? R.string.load_more_footer_fail_more_horizontal : R.string.load_more_footer_fail_more);
        String retryStr = ResourceUtils.getString(R.string.load_more_footer_fail_retry);

        SpannableString spannableString = new SpannableString(wholeStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap does nothing without a listener; otherwise it shows loading and requests
                // the page again with type 404.
                if (loadMoreListener == null) return;
                loadMoreView.showLoading(loadingText);
                loadMoreListener.onLoadMore(404);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link takes the theme color for the current host and drops the underline a
                // ClickableSpan draws by default.
                if (HostApp.isKaixinkan()) {
                    ds.setColor(ResourceUtils.getColor(R.color.ugc_lib_theme_color));
                } else {
                    ds.setColor(ResourceUtils.getColor(R.color.lib_theme_color));
                }
                ds.setUnderlineText(false);
            }
        };
        // The link covers the last retryStr.length() characters of wholeStr, so the whole text
        // must end with the retry text. With 14 characters in all and 4 in the retry text,
        // characters 10 to 13 become clickable. A retry text longer than the whole text gives a
        // negative start, which setSpan rejects with an exception.
        spannableString.setSpan(clickableSpan, spannableString.length() - retryStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        loadMoreView.showClickableError(spannableString);
    }

    public void showNoMoreDataMsg(String msg) {
        if (loadMoreView != null) {
            loadMoreView.showNoMoreData(msg);
        }
    }

    public void showFailedMsg(String msg) {
        if (loadMoreView != null) {
            loadMoreView.showError(msg);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Both the RecyclerView and the footer must exist, so nothing happens before the first
            // footer bind.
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
                    // An automatic retry needs the list at rest, unable to scroll further toward
                    // its end, and the footer in error. Without a network a toast is shown, but
                    // the request is still sent.
                    if (isBottom && isError && loadMoreListener != null) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showResource(R.string.no_net_error_msg);
                        }
                        loadMoreView.showLoading(loadingText);
                        loadMoreListener.onLoadMore(403);
                    }
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attachedRecyclerView = recyclerView;
        // Added here and removed again in onDetachedFromRecyclerView, so the listener follows the
        // adapter's attachment.
        attachedRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attachedRecyclerView.removeOnScrollListener(scrollListener);
    }

    public void resetLoadMore() {
        // Resets the footer's state when the footer exists; what the reset displays is decided by
        // LoadMoreView.
        if (loadMoreView != null)
            loadMoreView.resetState();
    }

    /**
     * @Description 滚动到底的加载更多监听器
     */
    public interface OnLoadMoreListener {

        /**
         * An empty annotation: it documents the type argument but enforces no set of values.
         */
        @interface LoadMoreType {
        }

        // type：403 加载更多，404 点击重试
        void onLoadMore(@LoadMoreType int type);
    }

}
