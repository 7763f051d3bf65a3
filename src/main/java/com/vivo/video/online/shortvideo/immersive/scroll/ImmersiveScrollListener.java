/*
 * Scroll listener that turns the immersive RecyclerView's scrolling into one selected, playing
 * item at a time. onScrollStateChanged and onScrolled decide when a scroll has settled and call
 * updateSelectedPosition, which measures how much of the first child is on screen to choose
 * currentPosition; when that differs from lastPosition, dispatchSelectedItem finds the row and
 * calls onVideoSelected and the ad exposure report. onVideoSelected marks the selection in the
 * data list, swaps the cover overlays of the old and new rows, starts playback through the host's
 * adapter, preloads the next item and may request the next page. scrollToPosition and playNext
 * drive the same path from code, with flags that change how the next selection is handled.
 */
package com.vivo.video.online.shortvideo.immersive.scroll;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferencesHelper;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.shortvideo.feeds.player.ShortVideoPlayLauncher;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.ImmersivePlayManager;
import com.vivo.video.online.shortvideo.immersive.view.PicAdsCountDownTextView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.shortvideo.R;

import java.lang.reflect.Field;
import java.util.List;

public class ImmersiveScrollListener extends RecyclerView.OnScrollListener {

    private final static String TAG = "ImmersiveScrollListener";

    private OnlineVideoRecyclerView recyclerView;
    private HeaderAndFooterWrapper adapter;
    private ImmersiveFeedsAdapter selectionListener;
    /**
     * Last state from onScrollStateChanged; onScrolled selects immediately only while this is
     * DRAGGING.
     */
    private int scrollState;
    private LinearLayoutManager layoutManager;

    /**
     * Guards the IDLE branch so that a selection already made in onScrolled is not dispatched
     * again when the scroll goes idle.
     */
    private boolean isSettled; // RecyclerView是否停止滚动了
    /**
     * Its sign picks the threshold: a positive dy while item 0 is first visible lowers it to 70%.
     */
    private int lastScrollDy; // 上次滚动的长度

    /**
     * Both are adapter data indices; a selection is dispatched only when they differ.
     */
    private int currentPosition = 0;// 当前位置
    private int lastPosition = 0;// 上次选中的位置
    /**
     * Counters exposed through getters; onVideoSelected bumps at most one of them per selection,
     * and only when the seamless switch is on.
     */
    private int manualSwipeCount = 0;
    private int autoSwipeCount = 0;
    private float visibleThreshold;  // 可视阈值，70% 或 95%
    /**
     * Cleared at the end of onVideoSelected, so it normally covers a single selection.
     */
    private boolean skipNextSelect = false;  // 判断是否跳过下一次选择
    private boolean isOverByFullScreen = false;  // 判断是否被全屏页面覆盖
    /**
     * Only scrollToPosition sets it, so it stays in force and keeps forcing immediate playback on
     * later scroll-driven selections until the next scrollToPosition call.
     */
    private boolean needsDirectSelect = false; // 是否直接分发选中事件，不滚动到目标位置
    /**
     * Recomputed at the end of each refreshItemCover call; when true, the next call rebuilds every
     * row instead of animating one.
     */
    private boolean needsDataRefresh; //是否需要刷新数据
    private boolean isManualFlag = false; //是否手动上划

    private ImmersivePlayManager host;

    /**
     * adUuid of the last ad reported as viewed, so consecutive selections of the same ad report
     * only once; animateCover clears it whenever a cover is shown.
     */
    private String lastAdUuid;

    private LoadMoreListener loadMoreListener;

    /**
     * 
     * @param host 宿主
     * @param recyclerView RecyclerView实体
     * @param loadMoreListener 加载更多监听器
     * @param selectionListener Item选中回调
     */
    public ImmersiveScrollListener(ImmersivePlayManager host, OnlineVideoRecyclerView recyclerView,
            LoadMoreListener loadMoreListener, ImmersiveFeedsAdapter selectionListener) {
        this.host = host;
        this.recyclerView = recyclerView;
        // The casts require the RecyclerView to already hold a HeaderAndFooterWrapper adapter and
        // a LinearLayoutManager when the listener is built; both are read once here and not
        // refreshed.
        adapter = (HeaderAndFooterWrapper) this.recyclerView.getAdapter();
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.loadMoreListener = loadMoreListener;

        this.selectionListener = selectionListener;
        // Tries to limit flings through a private field. The lookup uses the RecyclerView class,
        // and any exception is only logged.
        setMaxFlingVelocity(this.recyclerView, 1);// 限制滑动速率
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // A scroll that ended while isSettled was still false gets its selection here; if
                // onScrolled had already settled it, nothing is dispatched again.
                if (!isSettled) {
                    isSettled = true;
                    updateSelectedPosition();
                }
                scrollState = RecyclerView.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        host.setNextViewVisible(false);
        lastScrollDy = dy;
        int firstVis = layoutManager.findFirstVisibleItemPosition();
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return;
        }

        // 滚动的距离大于10
        // 并且第一个view不是第一个
        if (Math.abs(dy) > 10 && firstVis != 0) {
            // Fast movement while item 0 is not the first visible item leaves the selection to the
            // IDLE callback.
            isSettled = false;

        } else {
            // Small steps, or any step while item 0 is first visible, select at once during a
            // drag; in any other state they wait for IDLE.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isSettled = true;
                updateSelectedPosition();
            } else {
                isSettled = false;
            }
        }
    }

    /**
     * 更新item位置信息
     */
    private void updateSelectedPosition() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return;
        }
        // Positive dy means the content moved toward later items, so leaving item 0 only needs it
        // to drop below 70% visible instead of 95%.
        if (firstVisiblePosition == 0 && lastScrollDy > 0) {
            // 第一个Item且向下滚动时，阈值为70%
            visibleThreshold = 0.70F;
        } else {
            visibleThreshold = 0.95F;
        }
        // Example: with the 0.95 threshold, a first child 90% on screen counts as scrolled past
        // and the next index becomes current, while at 96% the first child stays current.
        final double visiblePercent = calculateVisibleRatio(recyclerView, firstChild);
        if (visiblePercent < visibleThreshold) {// 则认为滚动的是后一个
            firstVisiblePosition++;
            int dataPosition = firstVisiblePosition;
            // An index at or past the data count, such as a footer row at 10 with ten items,
            // clamps to the last data index, 9.
            if (dataPosition > 0 && dataPosition < adapter.getDataCount()) {
                if (currentPosition != dataPosition) {
                    currentPosition = dataPosition;
                }
            } else { // 暂无更多视频
                currentPosition = adapter.getDataCount() - 1;
            }
        } else {
            // The first child stays current only while the index after it is still inside the
            // data; otherwise the last data index is chosen.
            int dataPosition = firstVisiblePosition + 1;
            if (dataPosition > 0 && dataPosition < adapter.getDataCount()) {
                if (currentPosition != firstVisiblePosition) {
                    currentPosition = firstVisiblePosition;
                }
            } else { // 暂无更多视频
                currentPosition = adapter.getDataCount() - 1;
            }
        }

        // Dispatching only on a real change keeps repeated settles on the same item from
        // restarting playback.
        if (currentPosition != lastPosition) {
            dispatchSelectedItem();
        }
    }


    // 根据状态和位置，发送事件
    private void dispatchSelectedItem() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View selectView = null;
        // currentPosition is an adapter index while getChildAt takes an index among attached
        // children, so the offset from the first visible position converts it; a row that is not
        // laid out means no dispatch.
        int relativeCurrentPosition = currentPosition - firstVisiblePosition;
        if (relativeCurrentPosition >= 0 && relativeCurrentPosition < recyclerView.getChildCount()) {
            selectView = recyclerView.getChildAt(relativeCurrentPosition);
        }
        if (selectView == null) {// 上一个已经滑过去了
            return;
        }
        // A null item at currentPosition stops before both the selection and the exposure report.
        OnlineVideo selectedVideo = (OnlineVideo) adapter.getItem(currentPosition);
        if (selectedVideo == null) {
            Logger.info(TAG, "video is null");
            return;
        }
        onVideoSelected(selectedVideo);
        reportAdExposure(selectView, selectedVideo);
    }


    private void reportAdExposure(View selectView, OnlineVideo video) {
        boolean isAd = video.getType() == 3;
        if (isAd) {
            AdsItem ad = video.getAd();
            // Only the adUuid is compared, so selecting the same ad twice in a row reports it
            // once.
            if (TextUtils.equals(lastAdUuid, video.ad.adUuid)) {
                return;
            }
            AdsReportSdk.getInstance().reportView(selectView.getContext(), selectView, JsonUtils.encode(ad), AdReportUtils.createReportParams(ad));
            lastAdUuid = video.ad.adUuid;
        }
    }


    /**
     * Type 3 items count when their AdsItem fileFlag is 1, 2 or 3, and type 9 items when their
     * GameAdsItem fileFlag is 1 or 6; every other type, or a missing ad object, returns false. A
     * true result makes onVideoSelected release playback and return without starting anything.
     */
    private boolean isAdDownloadable(OnlineVideo onlineVideo) {
        if (onlineVideo.getType() == 3) {
            AdsItem ad = onlineVideo.getAd();
            if (ad != null) {
                int fileFlag = ad.fileFlag;
                return fileFlag == 1
                        || fileFlag == 2
                        || fileFlag == 3;
            }
        } else if (onlineVideo.getType() == 9) {
            GameAdsItem gameAd = onlineVideo.getGameAd();
            if (gameAd != null) {
                int fileFlag = gameAd.fileFlag;
                return fileFlag == 1
                        || fileFlag == 6;
            }
        }
        return false;
    }


    /**
     * 根据Item的选中状态，设置 Item 视图的选中状态
     */
    public void markSelectedItem(int selectPosition) {
        if (adapter == null) {
            return;
        }
        List<OnlineVideo> list = adapter.getDataList();
        if (list == null || (list.size() == 0)) {
            return;
        }
        // Every item's flag is rewritten, so at most one stays selected; a selectPosition outside
        // the list clears them all.
        for (int i = 0; i < list.size(); i++) {
            if (i == selectPosition) {
                list.get(selectPosition).setImmersiveIsSelected(true);
            } else {
                list.get(i).setImmersiveIsSelected(false);
            }
        }
    }

    public void onVideoSelected(OnlineVideo video) {

        if (video == null) {
            return;
        }
        // These checks run before any selection state changes, so an empty host list leaves
        // lastPosition and the covers untouched.
        if (host == null || host.getVideoList() == null || host.getVideoList().size() == 0) {
            Logger.info(TAG, "video Size == 0");
            return;
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (selectionListener != null) {
            selectionListener.initAutoPlay();
        }
        markSelectedItem(currentPosition);// 设置选中位置
        // Both offsets convert data indices to child indices: the old row gets its cover shown and
        // its countdown paused, and the new row loses its cover and starts its countdown, unless a
        // full data refresh is pending.
        refreshItemCover(true, lastPosition - firstVisiblePosition);
        refreshItemCover(false, currentPosition - firstVisiblePosition);
        // lastPosition moves only here, so scrollToPosition measures its scroll distance from the
        // last dispatched row.
        lastPosition = currentPosition;

        // Downloadable ads stop all playback and return before the seamless-play branch, so no
        // preload or swipe count happens for them; the row is marked again after the release.
        if (isAdDownloadable(video)) {
            host.getAdapter().release();
            markSelectedItem(currentPosition);// 设置选中位置
            return;
        }

        // Returning here, like the download branch above, also skips the skipNextSelect reset at
        // the end.
        if (host.isVideoPlaying(currentPosition)) {
            Logger.info(TAG, "Current video is playing");
            return;
        }
        // With the seamless switch off, nothing is started here and neither swipe counter moves.
        if (PushSeamlessSwitch.isEnabled()) {
            boolean currentADs = video.getType() == 3;
            boolean currentGameAD = video.getType() == 9;
            boolean canScroll = recyclerView.canScrollVertically(1);
            // A requested skip, a direct select, or the end of the list starts the current item at
            // once after releasing the old player.
            if (skipNextSelect || needsDirectSelect || !canScroll) {
                // 跳过选择、直接选中或已无法继续上划时，直接播放
                host.getAdapter().release();
                host.getAdapter()
                        .startPlayAt(currentPosition, video);
            } else {
                if (currentADs) {
                    // Ads whose fileFlag is anything other than 5 stay stopped after this release.
                    host.getAdapter().release();
                    AdsItem ad = video.getAd();
                    // 广告素材状态为 5 时直接播放
                    if (ad != null && ad.fileFlag == 5) {
                        host.getAdapter()
                                .startPlayAt(currentPosition, video);
                    }
                } else if (currentGameAD) {
                    host.getAdapter().release();
                    GameAdsItem gameAd = video.getGameAd();
                    // 广告素材状态为 5 时直接播放
                    if (gameAd != null && gameAd.fileFlag == 5) {
                        host.getAdapter()
                                .startPlayAt(currentPosition, video);
                    }
                } else {
                    // Ordinary videos start by simulating a tap on the row's common_expose_cover
                    // image, reusing whatever click handler the row has; a missing row returns
                    // early and skips preloading, counting and the skipNextSelect reset.
                    ViewGroup selectView = (ViewGroup) recyclerView.getChildAt(currentPosition - firstVisiblePosition);
                    if (selectView == null) {
                        Logger.info(TAG, "selectView == null");
                        return;
                    }
                    ImageView videoImage = (ImageView) selectView.findViewById(R.id.common_expose_cover);
                    if (videoImage != null) {
                        videoImage.performClick();
                    }
                }
            }
            //是否预加载下一个
            preloadAt(currentPosition + 1);
            //自动上划手动上划统计
            if (isManualFlag) {
                // A switch made through scrollToPosition with isManual set counts as manual; any
                // other counts as auto unless it was a skipped selection.
                manualSwipeCount++;
            } else if (!skipNextSelect) {
                autoSwipeCount++;
            }
        }
        skipNextSelect = false; // 恢复非跳过下次选择的情形

    }

    private void preloadAt(int index) {
        // Returns when the adapter is missing or when index is past the list, e.g. index 10 with
        // ten items.
        if (adapter == null || adapter.getDataList() != null && adapter.getDataList().size() < index + 1) {
            return;
        }
        //预加载
        OnlineVideo onlineVideo = (OnlineVideo) adapter.getItem(index);
        ShortVideoPlayLauncher.play(onlineVideo);

        //判断是否需要预加载下一页
        if (adapter.getDataList().size() - index < 5) {
            // With ten items, preloading index 6 leaves 4 < 5 remaining, so the next page is
            // requested; index 5 leaves 5 and does not.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * @param toPosition 滚动到的位置
     * @param isManual 是否手动切换
     * @param shouldSkipNextSelect 是否跳过下次的Item选中事件
     * @param needsDirectSelect 是否直接分发选中事件，不滚动到目标位置
     */
    public void scrollToPosition(int toPosition, boolean isManual,
                                 boolean shouldSkipNextSelect, boolean needsDirectSelect) {
        // The flags are stored before the range check, so they take effect even when the position
        // is rejected.
        this.isManualFlag = isManual;
        this.skipNextSelect = shouldSkipNextSelect;
        this.needsDirectSelect = needsDirectSelect;

        // The range is checked against the host's video list, not against the adapter's data
        // count.
        if (toPosition < 0 || toPosition > host.getVideoList().size() - 1) {
            return;
        }
        currentPosition = toPosition;

        if (this.needsDirectSelect) {
            dispatchSelectedItem();
        } else {
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            // The scroll distance is the top difference between the last selected row and the
            // target row, both still attached; e.g. rows 1000 px tall moving from 3 to 4 give
            // 1000. If either row is off-screen, delta stays 0 and no scroll happens.
            View firstView = recyclerView.getChildAt(lastPosition - firstVisiblePos);
            View currentView = recyclerView.getChildAt(currentPosition - firstVisiblePos);
            int delta = 0;
            if (currentView != null && firstView != null) {
                delta = currentView.getTop() - firstView.getTop();
            }
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    /**
     * 最大滑动加速率设置
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 计算View在container中可见面积的比例
     * 
     * @param container 父布局，一般为解析得到的RecyclerView实体
     * @param view 待定View
     * @return 可见比例，不相交时为0
     */
    private double calculateVisibleRatio(View container, View view) {
        if (view == null || container == null) {
            return 0;
        }

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int vLeft = viewLocation[0];
        int vTop = viewLocation[1];
        int vRight = vLeft + view.getMeasuredWidth();
        int vBottom = vTop + view.getMeasuredHeight();
        Rect viewRect = new Rect(vLeft, vTop, vRight, vBottom);

        int[] containerLocation = new int[2];
        container.getLocationOnScreen(containerLocation);
        int cLeft = containerLocation[0];
        int cTop = containerLocation[1];
        int cRight = cLeft + container.getMeasuredWidth();
        int cBottom = cTop + container.getMeasuredHeight();
        Rect containerRect = new Rect(cLeft, cTop, cRight, cBottom);

        // intersect代表两个区域的交集
        Rect intersect = new Rect();
        boolean isIntersect = intersect.setIntersect(containerRect, viewRect);
        if (isIntersect) {
            // Area ratio of the on-screen overlap to the view's measured size: a 1080×1000 child
            // with 300 px cut off by the container gives 1080·700 / 1080·1000 = 0.7.
            double viewSize = viewRect.width() * viewRect.height();
            double intersectSize = intersect.width() * intersect.height();

            // A zero-area view returns 0 rather than dividing by zero.
            if (viewSize == 0 || intersectSize == 0) {
                return 0;
            }

            final double precent = intersectSize / viewSize;

            Logger.info(TAG, "view precent : " + precent);
            return precent;
        } else {
            return 0;
        }
    }

    /**
     * 刷新指定Item的覆盖层，必要时刷新全部数据
     * 
     * @param isVisible 是否显示覆盖层
     * @param position 相对第一个可见Item的位置
     */
    public void refreshItemCover(boolean isVisible, int position) {
        // position is relative to the first visible child and may be negative or past the last
        // child; getChildAt then yields null and animateCover falls back to notifyItemChanged.
        ViewGroup childCon = (ViewGroup) recyclerView.getChildAt(position);
        if (needsDataRefresh) {// 重新刷新，必须更新所有数据
            adapter.notifyDataSetChanged();
        } else {// 刷新指定的item 覆盖层
            animateCover(isVisible, childCon);
        }
        // The flag for the next call is set only after acting: it turns on when the row was more
        // than one step from the first visible child and the list cannot scroll further down, as
        // after a jump at the end of the list.
        needsDataRefresh = (Math.abs(position) > 1 && !recyclerView.canScrollVertically(1));
    }

    // 显示或隐藏Item的封面覆盖层
    private void animateCover(boolean isVisible, ViewGroup childCon) {
        if (childCon == null) {
            // At both calls from onVideoSelected, lastPosition still holds the old selection,
            // because it is updated only afterwards.
            adapter.notifyItemChanged(lastPosition);
            return;
        }
        ImageView videoCover = (ImageView) childCon.findViewById(R.id.seamless_item_video_cover_view);
        ImageView bottomCover = (ImageView) childCon.findViewById(R.id.seamless_item_bottom_cover_view);
        if (videoCover == null || bottomCover == null) {
            return;
        }
        // Showing a cover fades it in over 300 ms; hiding it fades it out over 200 ms.
        int CommonAnimDur = 200;
        int HideAnimDur = 300;
        // The covers are forced hidden whatever isVisible is, yet the countdown below still
        // follows isVisible.
        if (!PushSeamlessSwitch.isEnabled()) {// 未使能无缝切换
            videoCover.setVisibility(View.GONE);
            bottomCover.setVisibility(View.GONE);
        } else if (isVisible) {
            if (videoCover.getVisibility() == View.GONE) {
                videoCover.setVisibility(View.VISIBLE);
                bottomCover.setVisibility(View.VISIBLE);
                AlphaAnimation before = new AlphaAnimation(0, 1);
                before.setDuration(HideAnimDur);
                videoCover.startAnimation(before);
                AlphaAnimation after = new AlphaAnimation(0, 1);
                after.setDuration(HideAnimDur);
                bottomCover.startAnimation(after);
            }
            // Showing a cover clears lastAdUuid, so the ad on that row is reported again the next
            // time it is selected.
            lastAdUuid = "";
        } else {
            if (videoCover.getVisibility() == View.VISIBLE) {
                videoCover.setVisibility(View.GONE);
                bottomCover.setVisibility(View.GONE);

                AlphaAnimation before = new AlphaAnimation(1, 0);
                before.setDuration(CommonAnimDur);
                videoCover.startAnimation(before);

                AlphaAnimation after = new AlphaAnimation(1, 0);
                after.setDuration(CommonAnimDur);
                bottomCover.startAnimation(after);
            }
        }
        updateCountDown(isVisible, childCon);
    }


    /**
     * 
     * @param isVisible true,不显示页面；false, 显示页面，刷新页面
     */
    private void updateCountDown(boolean isVisible, ViewGroup childCon) {
        // Rows lacking either view are left unchanged.
        final ProgressBar progressBar = (ProgressBar) childCon.findViewById(R.id.ads_progress_picture);
        final PicAdsCountDownTextView countDownView = (PicAdsCountDownTextView) childCon.findViewById(R.id.count_down_text_view);
        if (progressBar == null || countDownView == null) {
            return;
        }

        if (isVisible) {
            progressBar.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
            countDownView.pause();
            countDownView.setMaxTime(countDownView.getCurrentTime());
        } else {
            progressBar.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.start(); //自动先进行依次倒计时
        }

        // Each call installs a fresh listener over the previous one; its onPause restores the max
        // time from the pictureAdsTime preference, defaulting to 5, and tells the host the
        // countdown ended.
        countDownView.setOnTimingListener(new PicAdsCountDownTextView.TimingListener() {
            @Override
            public void onStart() {}

            @Override
            public void onPause() {
                int time = PreferencesHelper.getInstance().getDefault().getInt("pictureAdsTime", 5);
                countDownView.setMaxTime(time); // 时间还原
                host.onCountDownEnd();
            }

            @Override
            public void onProgress(int currentTime) {
                progressBar.setSecondaryProgress(100);
                progressBar.setProgress(currentTime);
            }
        });
    }

    /**
     * 滚动到下一项
     */
    public void playNext() {
        int targetPosition = currentPosition + 1;
        // The bound uses the wrapper's item count, which may include header and footer rows;
        // scrollToPosition then rejects targets outside the host's list.
        if (targetPosition < recyclerView.getAdapter().getItemCount()) {
            scrollToPosition(targetPosition, false, false, false);
        }
    }

    public int getManualSwipeCount() {
        return manualSwipeCount;
    }


    public int getAutoSwipeCount() {
        return autoSwipeCount;
    }

    public void setOverByFullScreen(boolean overByFullScreen) {
        this.isOverByFullScreen = overByFullScreen;
        Logger.info(TAG, "mIsOverByFullScreenFragment: " + isOverByFullScreen);
    }
}
