/*
 * Measures how long each video row stays on screen and reports rows shown long enough as exposed.
 * Attachment, scrolling, the first layout and regained window focus reach exposeItem, which stamps
 * each attached row's start time. Detachment, lost focus, data changes and release reach
 * reportItem, which adds the elapsed time to the row's showTime and queues the row once it has 500
 * ms or is forced. stopExpose closes the timing of every attached row and hands a copy of the
 * queue to the ExposeCallback. The reported flag keeps a video from being queued twice, and
 * reportEnable gates both stamping and flushing.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.log.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * 有功能可上报曝光的基类
 */
public class CommonExposeAdapter<T extends BaseVideo> extends BaseRecyclerAdapter<T> implements ViewTreeObserver.OnWindowFocusChangeListener {
    /** 展示区域尺寸 */
    private Rect groupRect = new Rect();
    /** 是否可以进行曝光 */
    private boolean reportEnable = true;
    /**
     * Log prefix that tells adapter instances apart; the tag constructor adds its own tag to it.
     */
    private String TAG;
    /** 待上报的曝光数据 */
    private LinkedList<BaseVideo> reportedVideos = new LinkedList<>();
    /** 表示列表的方向：HORIZONTAL/VERTICAL */
    private int orientation = -1;
    /**
     * Receives each flushed batch; while it is null, stopExpose keeps the queue instead of
     * emptying it.
     */
    private ExposeCallback exposeCallback;
    /**
     * Set by onAttachedToRecyclerView; reportItem does nothing until it is set.
     */
    private RecyclerView mRecyclerView;
    /**
     * Null until the adapter is attached; startExpose, stopExpose and row detachment do nothing
     * while it is null.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The observer the focus listener was added to, kept so release removes it from the same one;
     * it is read again when the RecyclerView attaches to a window.
     */
    private ViewTreeObserver mTreeObserver;
    /**
     * Rows placed ahead of the data, such as a wrapper's header, which getRealPosition subtracts.
     * Example: with 1 header, layout position 3 is data index 2.
     */
    private int mHeaderCount;
    /** The row whose video is playing, or -1. */
    private int playingPosition = -1;

    /**
     * Id of a child view that exposeItem looks up in each row; the default -1 skips the lookup. A
     * missing view is only logged, and the row is still timed.
     */
    public int getExposeViewId() {
        return -1;
    }

    /** RecyclerView滚动监听 */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each scroll stamps rows that just came into view; rows already stamped keep their
            // first time, since exposeItem only sets a zero attached time.
            startExpose();
        }
    };

    public CommonExposeAdapter(Context context) {
        super(context);
        TAG = "{" + CommonExposeAdapter.this + "}";
    }

    public CommonExposeAdapter(Context context, String tag) {
        super(context);
        TAG = "{" + CommonExposeAdapter.this + "@tag:" + tag + "}";
    }

    public CommonExposeAdapter(Context context, List<T> datas) {
        super(context, datas);
        TAG = "{" + CommonExposeAdapter.this + "}";
    }

    public CommonExposeAdapter(Context context, ExposeCallback callback) {
        super(context);
        this.exposeCallback = callback;
        TAG = "{" + CommonExposeAdapter.this + "}";
    }

    public CommonExposeAdapter(Context context, List<T> datas, ExposeCallback callback) {
        super(context, datas);
        this.exposeCallback = callback;
        TAG = "{" + CommonExposeAdapter.this + "}";
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        logInfo("onViewAttachedToWindow start, pos:" + position);
        // Stamps the start time of the row just attached; exposeItem subtracts the header count
        // from this adapter position.
        exposeItem(holder.itemView, position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!isReportEnable()) {
            logDebug("onViewDetachedFromWindow isReportEnable is false");
            return;
        }
        // Uses the layout position, turned into a data index by subtracting the header count.
        int position = getRealPosition(holder.getLayoutPosition());
        logInfo("onViewDetachedFromWindow start, position:" + position);
        if (mLayoutManager == null) {
            logDebug("onViewDetachedFromWindow mLayoutManager == null");
            return;
        }
        BaseVideo video = getItem(position);
        if (video == null) {
            logDebug("onViewDetachedFromWindow video == null error pos:" + position);
            return;
        }
        if (video.isReported()) {
            logInfo("onViewDetachedFromWindow video.isReported() error pos:" + position + ", video.isReported():" + video.isReported());
            return;
        }
        // A zero attached time means the row's interval was already closed, for example by a
        // stopExpose run, so there is nothing to add.
        if (video.getAttachedTime() == 0) {
            logDebug("onViewDetachedFromWindow video.getAttachedTime() == 0 error pos:" + position
                    + ", video.getAttachedTime():" + video.getAttachedTime());
            return;
        }
        // Not forced: the row is queued only if its accumulated showTime has reached 500 ms;
        // otherwise its time is kept for the next visit.
        reportItem(video, position, false);
        // Flushes once at least four rows are queued; the flush also closes the timing of every
        // row still attached.
        if (reportedVideos.size() > 3) {
            stopExpose();
        }
    }

    /**
     * 获取RecyclerView的可见区域
     */
    private void initGroupRect(RecyclerView recyclerView) {
        if (recyclerView == null) {
            logError("initGroupRect : recyclerView == null!");
            return;
        }
        Rect rect = new Rect();
        // Fills a fresh Rect with the visible part of the RecyclerView in global coordinates, then
        // replaces groupRect with it.
        recyclerView.getGlobalVisibleRect(rect);
        groupRect = rect;
        logInfo("initGroupRect: recyclerView.rect:" + groupRect);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        initGroupRect(mRecyclerView);

        // One-shot listener: after the next layout pass the rows exist, so the rect is measured
        // again and the laid-out rows are stamped. It removes itself first, so later layouts do
        // not repeat this.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mRecyclerView == null) {
                    logError("onGlobalLayout mRecyclerView == null!");
                    return;
                }
                logInfo("onGlobalLayout start." + "reGet rect");
                // 重新获取一下大小位置，只执行一次
                initGroupRect(mRecyclerView);
                startExpose();
            }
        });

        // Follows the RecyclerView's window: attaching picks up the observer now in use, and
        // detaching removes this listener and calls release, which flushes and drops the other
        // listeners.
        mRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                logInfo("onWindowAttached.");
                mTreeObserver = mRecyclerView.getViewTreeObserver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mRecyclerView.removeOnAttachStateChangeListener(this);
                logInfo("onWindowDetached.");
                if (mRecyclerView == null) {
                    return;
                }

                release();
            }
        });

        // Window focus changes reach onWindowFocusChanged through this observer; release removes
        // the listener again.
        mTreeObserver = mRecyclerView.getViewTreeObserver();
        mTreeObserver.addOnWindowFocusChangeListener(this);

        // 判断布局方向：横向or竖向
        mLayoutManager = recyclerView.getLayoutManager();
        // A LinearLayoutManager, GridLayoutManager included as its subclass, supplies its own
        // orientation. A StaggeredGridLayoutManager is taken as VERTICAL, and any other manager
        // leaves -1.
        if (mLayoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) mLayoutManager).getOrientation();
        } else if (mLayoutManager instanceof GridLayoutManager || mLayoutManager instanceof StaggeredGridLayoutManager) {
            orientation = LinearLayoutManager.VERTICAL;
        }

        recyclerView.addOnScrollListener(scrollListener);
        // Stamps rows already laid out; if there are none yet, the global layout listener does it
        // after the first layout.
        startExpose();
        logInfo("onAttachedToRecyclerView end." + "mOrientation:" + orientation);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        logDebug("onDetachedFromRecyclerView start");
        // Rows still attached are timed and flushed before release drops the callback and
        // listeners.
        stopExpose();
        release();
    }

    public boolean isExposable(BaseVideo video) {

        // Needs the row to be stamped (canReport), not yet reported, and at least 500 ms of
        // accumulated show time. For example, 300 ms and then 250 ms across two visits gives 550
        // and passes.
        if (video.isCanReport() && !video.isReported() && video.getShowTime() >= 500) {
            return true;
        }
        return false;
    }

    /**
     * 开启曝光
     */
    public void startExpose() {
        logInfo("startExpose start.");
        if (mLayoutManager == null) {
            logDebug("startExpose mLayoutManager == null");
            return;
        }
        // Walks only the children the layout manager holds now, so rows out of view are never
        // stamped here.
        int childCount = mLayoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mLayoutManager.getChildAt(i);
            int position = mLayoutManager.getPosition(child);
            View targetView = mLayoutManager.findViewByPosition(position);

            exposeItem(targetView, position);
        }
    }

    private void exposeItem(View itemView, int position) {
        if (itemView == null) {
            logDebug("startExposeItem: child is null");
            return;
        }
        // The argument is a layout position; subtracting the header count gives the data index,
        // and a header row gives a negative index.
        int realPos = getRealPosition(position);
        logInfo("startExposeItem start. realPos: " + realPos + ", layoutPos:" + position);

        // 上报item
        BaseVideo video = getItem(realPos);
        if (video == null) {
            logDebug("startExposeItem video = null, pos:" + realPos);
            return;
        }

        if (video.isReported()) {
            logInfo("startExposeItem isReported, pos:" + realPos);
            return;
        }

        if (!isReportEnable()) {
            logInfo("startExposeItem isReportEnable: " + isReportEnable() + ", pos:" + realPos);
            return;
        }

        if (getExposeViewId() != -1) {
            View exposeView = itemView.findViewById(getExposeViewId());
            if (exposeView == null) {
                logDebug("startExposeItem: provideExposeView is null");
            }
        }

        logInfo("startExposeItem start now.pos:" + realPos);
        // Only zero times are replaced, so a running attached time is kept. The start report time
        // is set once, since nothing in this class resets it.
        long time = System.currentTimeMillis();
        if (video.getAttachedTime() == 0) {
            video.setAttachedTime(time);
        }
        if (video.getStartReportTime() == 0) {
            video.setStartReportTime(time);
        }
        // Records the data index and marks the row as stamped, which isExposable requires.
        video.setPosition(realPos);
        video.setCanReport(true);
    }

    protected int getRealPosition(int position) {
        return position - mHeaderCount;
    }

    public void stopExpose() {
        logInfo("stopExpose start");
        // While reporting is off nothing is timed or flushed, and queued rows wait for a later
        // stopExpose.
        if (mLayoutManager == null || !isReportEnable()) {
            logDebug("stopExpose mLayoutManager is null: " + (mLayoutManager == null) + ", isReportEnable:" + isReportEnable());
            return;
        }
        // mRecyclerView is set whenever mLayoutManager is, since onAttachedToRecyclerView assigns
        // both.
        mLayoutManager = mRecyclerView.getLayoutManager();
        int childCount = mLayoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mLayoutManager.getChildAt(i);
            // Closes each attached row's interval; rows under 500 ms keep their time and are not
            // queued.
            int position = getRealPosition(mLayoutManager.getPosition(child));
            BaseVideo video = getItem(position);
            if (video == null){
                continue;
            }
            reportItem(video, position, false);
        }

        // 上报
        if (exposeCallback == null) {
            return;
        }
        logDebug("stopExpose onExpose before ");
        if (reportedVideos.size() == 0) {
            logDebug("stopExpose mVideos.size() == 0!");
            return;
        }

        long startime = System.currentTimeMillis();

        // The callback gets a shallow copy of the queue, with the same video objects. The queue is
        // then replaced, so rows queued afterwards start a new batch.
        exposeCallback.onExpose((List<BaseVideo>) reportedVideos.clone());
        logDebug("stopExpose onExpose success. cost " + (System.currentTimeMillis() - startime) + "ms, size: " + reportedVideos.size());

        // 清空待上报列表
        reportedVideos = new LinkedList<>();
    }

    public void stopExposeItem(int position) {
        logInfo("stopExpose start. position:" + position);
        // position is a data index here, not a layout position; no header count is subtracted.
        BaseVideo video = getItem(position);
        if (video == null) {
            return;
        }
        // Forced: the row is queued whatever its show time or the reporting flag, unless it was
        // already reported. stopExpose then flushes it, but only while reporting is on.
        reportItem(video, position, true);
        stopExpose();
    }

    public void updateShowTime(BaseVideo video, int position) {
        if (video.getAttachedTime() == 0) {
            logInfo("showTime: getAttachedTime == 0, pos:" + position);
            return;
        }
        long now = System.currentTimeMillis();
        // Example: attached at 10,000 ms and now at 10,750 ms adds 750 to showTime; a zero or
        // negative gap adds nothing. Either way the attached time is cleared, so each interval is
        // counted once.
        long temp = now - video.getAttachedTime();
        logInfo("showTime temp: " + temp + " pos:" + position);
        if (temp > 0) {
            video.setShowTime(video.getShowTime() + temp);
            // 重置时间
            video.setAttachedTime(0);
        } else {
            logInfo("showTime < 0 error pos:" + position);
            video.setAttachedTime(0);
        }
    }

    /**
     * 记录待上报的曝光item
     */
    private void reportItem(BaseVideo video, int position, boolean stopExpose) {
        if (video == null || mRecyclerView == null) {
            logInfo("reportItem video == null, pos:" + position);
            return;
        }

        // A negative index, such as a header row's, is never timed or queued.
        if (position < 0) {
            logError("reportItem position < 0 , pos:" + position);
            return;
        }

        if (video.isReported()) {
            logInfo("reportItem isReported, pos:" + position);
            return;
        }

        // 计算showTime
        updateShowTime(video, position);

        // Both queueing paths mark the video reported and record its view type at the data index,
        // so later calls skip it.
        if (stopExpose) {
            // 拿到viewType
            int viewType = getItemViewType(position);
            video.setReported(true);
            video.setItemType(viewType);
            logDebug("reportItem add success :pos:" + position + ", isReported:" + video.isReported() + ", isReportEnable:" + isReportEnable() +
                    ", showtime:" + video.getShowTime());
            reportedVideos.add(video);
            return;
        } else if (isExposable(video) && isReportEnable()) {

            int viewType = getItemViewType(position);
            video.setReported(true);
            video.setItemType(viewType);
            logDebug("reportItem add success :pos:" + position + ", isReported:" + video.isReported() + ", isReportEnable:" + isReportEnable() +
                    ", showtime:" + video.getShowTime());
            reportedVideos.add(video);
        } else {
            logDebug("reportItem can't add :pos:" + position + ", isReported:" + video.isReported() + ", isReportEnable:" + isReportEnable() +
                    ", showtime:" + video.getShowTime());
        }
    }

    private void logError(String message) {
        Logger.e("CommonExposeAdapter", TAG + message);
    }

    /**
     * Discards the message, as logInfo does; only logError reaches Logger.
     */
    private void logDebug(String message) {
    }

    private void logInfo(String message) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        logDebug("onWindowFocusChanged: hasFocus:" + hasFocus);
        // Losing window focus closes and flushes the attached rows; regaining it stamps them
        // again.
        if (!hasFocus) {
            stopExpose();
        } else {
            startExpose();
        }
    }

    public boolean isReportEnable() {
        return reportEnable;
    }

    /**
     * 看是否不是允许的状态，如果是则触发曝光；连续上报时，多次调用方法都是开启状态则忽略
     */
    public void setReportEnableWithCheck(boolean reportEnable) {
        logDebug("setReportEnableWithCheck : reportEnable:" + reportEnable);
        if (!isReportEnable() && reportEnable) {
            setReportEnable(true);
        } else if (isReportEnable() && !reportEnable) {
            setReportEnable(false);
        }
    }

    public void setReportEnable(boolean reportEnable) {
        logDebug("setReportEnable : reportEnable:" + reportEnable);
        // The flag is set before startExpose runs and after stopExpose runs, and both of those read it.
        if (reportEnable) {
            this.reportEnable = reportEnable;
            startExpose();
        } else {
            stopExpose();
            this.reportEnable = reportEnable;
        }
    }

    /**
     * The page became visible (true) or hidden (false) to the user: exposure timing starts, or
     * the shown rows are reported and timing stops. Repeating the current state does nothing.
     */
    public void setUserVisible(boolean visible) {
        setReportEnableWithCheck(visible);
    }

    /** The same as {@link #setReportEnable(boolean)}. */
    public void setExposeEnabled(boolean enabled) {
        setReportEnable(enabled);
    }

    /** Starts timing the rows now attached, for example after a refresh has laid them out. */
    public void checkExpose() {
        startExpose();
    }

    /**
     * Reports what was shown so far and, while exposure is on, starts timing the attached rows
     * afresh.
     */
    public void resetExpose() {
        stopExpose();
        if (isReportEnable()) {
            startExpose();
        }
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    /** The row whose video is playing, or -1 before one is set. */
    public int getPlayingPosition() {
        return playingPosition;
    }

    public void forbidReport() {
        logDebug("forbidenReport");
        // Turns reporting off without flushing, unlike setReportEnable(false). Queued rows stay
        // queued, and stamped rows keep their running attached times.
        reportEnable = false;
    }

    @Override
    public void beforeNotifyDataChanged() {
        logDebug("beforeNotifyHandler");
        // Flushes while positions still match the old data; afterNotifyDataChanged then stamps the
        // rows of the new data.
        stopExpose();
    }

    @Override
    public void clearData() {
        logDebug("clearData");
        // Flushes before the data is cleared, while the attached rows can still be looked up by
        // position.
        stopExpose();
        super.clearData();
    }

    @Override
    public void afterNotifyDataChanged() {
        logDebug("afterNotifyHandler");
        startExpose();
    }

    public void setExposeCallback(ExposeCallback callback) {
        this.exposeCallback = callback;
    }

    @Override
    public void removeItem(int position) {
        logDebug("removeData position:" + position);
        // Queues the removed row regardless of its show time and flushes, before the data shifts.
        stopExposeItem(position);
        super.removeItem(position);
        // Half a second later, the rows now on screen are stamped through startExpose.
        mRecyclerView.postDelayed(this::startExpose, 500);
    }

    public void setHeaderCount(int headerCount) {
        this.mHeaderCount = headerCount;
    }

    public void release(){
        // Flushes first, while the callback is still set.
        stopExpose();
        if (mRecyclerView == null) {
            Logger.e("CommonExposeAdapter", "release mRecyclerView == null");
            return;
        }
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so only a live one is asked.
        if (mTreeObserver.isAlive()) {
            mTreeObserver.removeOnWindowFocusChangeListener(this);
        } else {
            Logger.e("CommonExposeAdapter", "release: mTreeObserver.is not alive！");
        }
        mRecyclerView.removeOnScrollListener(scrollListener);
        logInfo("release. mTreeObserver is the same :" + (mTreeObserver == mRecyclerView.getViewTreeObserver()));
        exposeCallback = null;
    }
}
