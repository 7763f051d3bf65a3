/*
 * Layout manager that turns the list into one-item pages and reports page changes to a
 * PlaybackStateListener. A PagerSnapHelper snaps each scroll to a whole item. When scrolling stops
 * with a single page attached, it reports that position and whether it is the last item. Child
 * attach and detach callbacks also report positions, and on detach the sign of the last scroll
 * delta is passed along. The load-more list sets playOnSettle after a load so the scene-5 callback
 * can carry it.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private RecyclerView recyclerView;
    private PlaybackStateListener pageListener;

    /**
     * Last dy or dx passed to a scroll; its sign gives the direction passed on in detach
     * callbacks.
     */
    private int lastScrollDelta;

    /**
     * Starts true and is cleared on the first detach in the news app, so releaseView runs at most
     * once per instance.
     */
    private boolean pendingVideoStop = true;

    /**
     * Set by the list after a load; forwarded only in the scene-5 idle callback.
     */
    private boolean playOnSettle;
    private int scene;

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (pageListener != null) {
                pageListener.onIndexChanged(getPosition(view));
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (pendingVideoStop && AppPackageUtils.isNewsApp()) {
                pendingVideoStop = false;

                VideoPlayManager.getInstance().releaseView();
            }
            // A zero or positive delta sends true, a negative delta sends false, each with the
            // detached child's position.
            if (lastScrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onStateChanged(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onStateChanged(false, getPosition(view));
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation, int scene) {
        super(context, orientation, false);
        this.scene = scene;
        initSnapHelper();
    }

    public void setPlayOnSettle(boolean playOnSettle) {
        this.playOnSettle = playOnSettle;
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // The snap helper attaches to each new RecyclerView. The child listener is removed from
        // the previous view first, so one list never holds it twice.
        snapHelper.attachToRecyclerView(view);
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    @Override
    public void onScrollStateChanged(int state) {
        View snapView;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The snap view is the item the snap helper would align to; if there is none,
                // nothing is reported.
                snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }
                final int position = getPosition(snapView);
                if (pageListener != null) {
                    // 只在停在单页时通知
                    if (getChildCount() == 1) {
                        // With one child attached, no neighbouring page is partly visible; e.g. at
                        // position 9 of 10 items, isLast is true.
                        boolean isLast = position == getItemCount() - 1;
                        // Scene 5 also receives playOnSettle; other scenes receive only position
                        // and isLast.
                        if (scene == 5) {
                            pageListener.onIndexFlagsChanged(position, isLast, playOnSettle);
                        } else {
                            pageListener.onIndexStateChanged(position, isLast);
                        }
                    }
                }
                LogUtils.d("ViewPagerLayoutManager", "idle scroll pos:" + position);

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapView = snapHelper.findSnapView(this);
                LogUtils.d("ViewPagerLayoutManager", "dragging scroll pos:" + (snapView != null ? getPosition(snapView) : -1));

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapView = snapHelper.findSnapView(this);
                LogUtils.d("ViewPagerLayoutManager", "settling scroll pos:" + (snapView != null ? getPosition(snapView) : -1));

                break;
            default:
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        LogUtils.d("ViewPagerLayoutManager", "scroll vertaicall by :"+ dy +" state:" + state);

        // Recorded before the base scroll, so detach callbacks fired during this scroll see its
        // direction.
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setPageListener(PlaybackStateListener listener) {
        pageListener = listener;
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // 预取时可能抛出异常，捕获后只记录日志
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (Exception e) {
            LogUtils.w("ViewPagerLayoutManager", "layout manager error!", e);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Standard linear smooth scroller whose timing is only logged, not changed.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                int time = super.calculateTimeForScrolling(dx);
                LogUtils.i("ViewPagerLayoutManager", "time:" + time + "dx:" + dx);
                return time;
            }

        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
