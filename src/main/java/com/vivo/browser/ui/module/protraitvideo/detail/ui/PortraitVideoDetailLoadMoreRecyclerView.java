/*
 * Vertical list with a loading footer that pages in more items as the user reaches the end. The
 * scroll listener arms a load when the last item is fully visible, and starts a preload when
 * scrolling stops one item before the end. The touch listener starts the real load on finger lift
 * once a load is armed. Each LoadListener callback reports whether a load began, which sets the
 * loading flag. The owner must then call onLoadFinished or onLoadFinishedWithScene to clear that
 * flag and set the footer's final state. onTouchEvent swallows multi-touch so a second finger
 * cannot disturb paging.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.home.videotab.view.FooterRecyclerView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 视频详情页加载更多列表。
 */
public class PortraitVideoDetailLoadMoreRecyclerView extends FooterRecyclerView {
    private static final String TAG = "PortraitVideoDetailLoadMoreRecyclerView";

    private final PortraitVideoDetailLoadingLayout loadingLayout;

    private LoadListener loadListener;
    /**
     * True from a LoadListener call that returned true until the next onLoadFinished call; while
     * true, no further load or preload is requested.
     */
    private boolean loading = false;
    /**
     * Set in onScrolled when the end is reached and cleared only by a finished load, so a later
     * finger lift still starts loading after the user scrolls back a little.
     */
    private boolean canLoadMore = false;
    /**
     * Main-thread handler used only for the delayed realign in onLoadFinished; onScrolled clears
     * its queue, so any user scroll cancels a pending realign.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int scene;

    /**
     * Set when a second finger goes down; while true, onTouchEvent consumes events without passing
     * them to the list.
     */
    private boolean blockTouch = false;

    private ArrayList<LoadMoreListView.ScrollListener> scrollListeners = new ArrayList<>();


    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            LogUtils.d(TAG, "onScroll totalItemCount = " + totalItemCount
                    + " lastVisibleItem:" + lastVisibleItem + " is loading:" + loading);
            // Example: with 10 items, position 9 fully visible arms loading and shows the release
            // hint; any other position shows the pull hint.
            if (lastVisibleItem == totalItemCount - 1) {
                canLoadMore = true;
                loadingLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
            } else if (lastVisibleItem <= totalItemCount - 1) {
                loadingLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
            }

            // Drops the pending realign posted by onLoadFinished so it cannot fight a scroll the
            // user has started.
            handler.removeCallbacksAndMessages(null);
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                LogUtils.d(TAG, "onScrollStateChanged idle "
                        + "totalItemCount = " + totalItemCount
                        + "\nlastVisibleItem:" + firstVisibleItem
                        + "\nis loading:" + loading);
                // Compares the first visible position, so this branch is hit when the list has
                // settled on its last item, e.g. position 9 of 10.
                if (firstVisibleItem == totalItemCount - 1) {
                    if (loading) {
                        LogUtils.d(TAG, "start fake load");
                        //加载中且停在最后一项时，直接滚动到底部显示加载状态
                        LinearLayoutManager fakeLayoutManager = (LinearLayoutManager) getLayoutManager();
                        scrollToPosition(fakeLayoutManager.getItemCount() - 1);
                    }

                } else if (firstVisibleItem == totalItemCount -2) {
                    if (loadListener != null && !loading) {
                        loading = loadListener.onPreLoad();
                        LogUtils.d(TAG, "start pre load:" + loading);

                    }
                } else {
                    loadingLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
                }
            }
        }
    };

    public PortraitVideoDetailLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PortraitVideoDetailLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitVideoDetailLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering the scroll listener here means paging needs no setup beyond
        // setOnLoadListener.
        addOnScrollListener(scrollListener);

        // This single footer instance is the target of every state change made by the list.
        loadingLayout = new PortraitVideoDetailLoadingLayout(getContext());
        addFooterView(loadingLayout);

        //只响应 up 事件：若此前已滚动到最后一项，则开始加载下一页
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch listener runs before onTouchEvent, so this sees the lift even while
                // multi-touch blocking is active.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtils.d(TAG, "up!!");

                    if (canLoadMore) {
                        if (loadListener != null && !loading) {
                            loading = loadListener.onLoadMore();
                        }
                        // Also true when a load was already running, so an extra lift shows the
                        // refreshing footer again and scrolls back to it.
                        if (loading) {
                            loadingLayout.setState(ILoadingLayout.State.REFRESHING);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                            scrollToPosition(layoutManager.getItemCount() - 1);
                        }
                        LogUtils.d(TAG, "start load:" + loading);
                    }
                }
                // Returning false lets the event reach onTouchEvent, so the list's own scroll and
                // fling handling still sees the lift.
                return false;
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        LogUtils.d(TAG, "touch event:" + e);
        // getAction keeps the pointer index, so only primary-finger down, up and cancel match
        // here; each of them ends any multi-touch block.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "touch event: end block:");
                blockTouch = false;
        }

        // Masked actions catch secondary fingers. A second finger down starts blocking. Lifting it
        // rewrites this event in place to ACTION_UP, so the base gesture ends as if the first
        // finger lifted, and the method returns.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                blockTouch = true;
                LogUtils.d(TAG, "touch event: start block pointer:");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtils.d(TAG, "touch event: end block pointer:");
                // mock up event
                e.setAction(MotionEvent.ACTION_UP);
                super.onTouchEvent(e);
                blockTouch = false;
                return true;
        }

        // While blocked, move events are consumed and never scroll the list.
        if (blockTouch) {
            LogUtils.d(TAG, "touch event: consume");
            return true;
        }
        return super.onTouchEvent(e);
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setNeedNightMode(boolean isEnable) {
        if (loadingLayout != null) {
            loadingLayout.setNeedNightMode(isEnable);
        }
    }

    /**
     * Uses View.postDelayed, so these 500 ms state updates are not removed when onScrolled clears
     * the handler queue.
     */
    private void setStateDelayed(final ILoadingLayout.State state) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout != null) {
                    loadingLayout.setState(state);
                }
            }
        }, 500);

    }

    /**
     * 移除 footer 并清空 loadListener.
     */
    public void initAdapter() {
        // After this, no footer shows, and the null listener stops the scroll and touch paths from
        // starting loads.
        removeFooterView(loadingLayout);
        this.loadListener = null;

    }

    /**
     * 完成一次加载
     * @param result 加载结果
     */
    public void onLoadFinished(int result) {
        LogUtils.d(TAG, "end load:" + result);
        // Result 0 shows no-more-data, 1 returns to the pull hint, and any other value shows the
        // load error; each is applied 500 ms later.
        if (result == 0 && loadingLayout != null) {
            setStateDelayed(ILoadingLayout.State.NO_MORE_DATA);
        } else if (1 == result) {
            setStateDelayed(ILoadingLayout.State.PULL_TO_REFRESH);
        } else {
            setStateDelayed(ILoadingLayout.State.LOAD_ERROR);
        }
        //1 秒后重新对齐到首个可见项
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the view has been detached in the meantime.
                if (isAttachedToWindow()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    if (layoutManager != null) {
                        int fistVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        smoothScrollToPosition(fistVisibleItemPos);
                    }
                }
            }
        }, 1000);
        // Both flags clear at once rather than after the delays, so the next load needs the end to
        // be reached again.
        this.loading = false;
        this.canLoadMore = false;
    }

    /**
     * 加载完毕
     * @param result 加载结果
     * @param scene 加载场景
     */
    public void onLoadFinishedWithScene(int result, String scene) {
        LogUtils.d(TAG, "end load:" + result);
        if (result == 0 && loadingLayout != null) {
            setStateDelayed(ILoadingLayout.State.NO_MORE_DATA);
        } else if (1 == result) {
            setStateDelayed(ILoadingLayout.State.PULL_TO_REFRESH);
        } else {
            setStateDelayed(ILoadingLayout.State.LOAD_ERROR);
        }
        // Realign and play-on-settle apply only for the string scene "2" with a
        // ViewPagerLayoutManager; playOnSettle is true only when result is 1.
        if ("2".equals(scene) && isAttachedToWindow()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager instanceof ViewPagerLayoutManager) {
                ((ViewPagerLayoutManager)layoutManager).setPlayOnSettle(1 == result);
                int fistVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                // The smooth scroll runs only when idle, so an ongoing drag or fling is not
                // overridden.
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    smoothScrollToPosition(fistVisibleItemPos);
                }

                // This uses the int scene from setScene, not the string parameter of the same
                // name.
                if (this.scene == 5 && result == 0 && loadingLayout != null) {
                    ToastUtil.showShortToast(R.string.hot_spot_portrait_video_hot_list_no_more_data_toast);
                }
            }
        }

        this.loading = false;
        this.canLoadMore = false;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the inherited headerFooterAdapter field rather than the base RecyclerView's
        // adapter lookup.
        return headerFooterAdapter;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void updateNoMoreDataMsg() {
        // Scene 5 clears the footer's no-more-data text; other scenes use the skinned default
        // message.
        if (this.scene == 5) {
            loadingLayout.setNoMoreDataMsg("");
        } else {
            loadingLayout.setNoMoreDataMsg(SkinDrawables.getString(R.string.video_tab_no_data_msg));
        }
    }

    /**
     * 加载监听器
     */
    public interface LoadListener {
        /**
         * 外部执行加载后需要返回一个 true，才会进行后续交互动画
         * @return true 可以开始加载，会显示加载动画
         */
        boolean onLoadMore();

        /**
         * 预加载下一页
         * @return true 表示已开始加载
         */
        boolean onPreLoad();
    }
}
