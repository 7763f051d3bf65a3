/*
 * Drives auto-play in a video list. While the user drags, onScroll measures how much of the top
 * row is still on screen and moves the selection forward or back. On each change it flips the
 * items' isSelectVideo flags, stops the video that is leaving, and posts a StringPair of the new
 * and old docIds on EventBus. When scrolling goes idle, or after selectPositionAndScroll jumps or
 * animates to a row, playCurrentVideo finds the container of the row at playPosition, and
 * playVideoInView starts it through VideoPlayManager with the next video queued. An animated
 * selection disables touch on ImmersiveLoadMoreListView, and the idle callback turns it back on;
 * playPosition, maxVisiblePosition and lastVisibleRatio carry state between all these calls.
 */
package com.vivo.browser.feeds.ui.listener;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dataanalytics.articledetail.NewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.VideoActionReporter;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.event.AutoPlayVideoEvent;
import com.vivo.browser.feeds.module.autoplay.model.StringPair;
import com.vivo.browser.feeds.module.autoplay.widget.ImmersiveLoadMoreListView;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.content.base.communication.emoji.theme.EmojiThemeLight;
import com.vivo.support.browser.ui.threading.TaskExecutor;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.player.ViewReadyListener;
import com.vivo.content.common.player.config.PlayOptions;
import com.vivo.content.common.player.config.PlayOptionsFactory;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import org.greenrobot.eventbus.EventBus;

public class VideoImmersiveAutoPlayScrollListener implements AbsListView.OnScrollListener {
    private static final String TAG = "VideoImmersiveAutoPlayScrollListener";
    /**
     * Multiplied by the number of rows moved in selectPositionAndScroll to get a smoothScrollBy
     * duration in milliseconds, e.g. 3 rows give 900 ms.
     */
    private static final int DURATION_PERFRAME = 300; // 每一个视频滑动时间
    private LoadMoreListView listView;
    private String channelId;
    private int channelType;
    public FeedFragment fragment;
    /**
     * Visible share of the top row in the previous drag callback, from 0 to 1. A smaller new value
     * means the row is leaving, a larger one that it is coming back; it starts at 1, a fully shown
     * row.
     */
    private double lastVisibleRatio = 1;
    /**
     * Highest firstVisibleItem reached while moving forward, lowered again when the user drags
     * back, so firstVisibleItem below it marks backward movement past a row boundary.
     */
    private int maxVisiblePosition = 0;
    /**
     * Index in the header-unwrapped adapter of the selected row, whose video is started on idle;
     * starts at row 0.
     */
    private int playPosition = 0;
    /**
     * Only idle and touch-scroll are stored here; a fling leaves the previous value, so a fling
     * that follows a drag is still handled by onScroll.
     */
    private int scrollState;
    /**
     * Visible share below which the top row hands over to the next one: 0.7 when firstVisibleItem
     * is 0, otherwise 1.0, so any later row hands over as soon as any part of it has left the
     * list.
     */
    private float playThreshold;

    public VideoImmersiveAutoPlayScrollListener(String channelId, int channelType,
                                                LoadMoreListView listView, FeedFragment fragment) {
        this.channelId = channelId;
        this.channelType = channelType;
        this.listView = listView;
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                LogUtils2.debug(TAG,"Idle.");
                this.scrollState = scrollState;
                // Touch is re-enabled here because an animated selectPositionAndScroll turns it
                // off; the row at playPosition is then started.
                if (view instanceof ImmersiveLoadMoreListView){
                    ((ImmersiveLoadMoreListView) view).setIsCanTouch(true);
                }
                playCurrentVideo(view);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.scrollState = scrollState;
                LogUtils2.debug(TAG,"Touch scroll.");
                break;
            case SCROLL_STATE_FLING:
                LogUtils2.debug(TAG,"Fling.");
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只处理手指拖动过程中的滑动
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL) return;
        // Footer rows are excluded, so a list holding only its load-more footer counts as empty,
        // and any playing video is then stopped via a post to the main thread.
        int dataCount = totalItemCount - listView.getFooterViewsCount();
        if (null == view || dataCount <= 0) {
            if (VideoPlayManager.getInstance().isPlaying()){
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayManager.getInstance().stopVideo();
                    }
                });
                return;
            }else{
                return;
            }
        }

        // Only a header-wrapped adapter is handled; otherwise adapter stays null and the method
        // returns. firstVisibleItem is then used directly as an index into the wrapped adapter.
        Adapter sourceAdapter = view.getAdapter();
        Adapter adapter = null;
        if (sourceAdapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter)sourceAdapter).getWrappedAdapter();
        }

        if (!(adapter instanceof BaseAdapter)) {
            return;
        }
        View firstChild = view.getChildAt(0);
        if (null == firstChild) {
            return;
        }

        Object object = adapter.getItem(firstVisibleItem);
        if (!(object instanceof ImmersiveVideoItem)) {
            return;
        }

        if (firstVisibleItem == 0){
            playThreshold = 0.7f;
        }else{
            playThreshold = 1.0f;
        }

        // Share of the top row inside the list bounds, e.g. 0.6 when 40% of it has scrolled off
        // the top.
        double ratio = getVisibleRatio(view, firstChild);
        // Forward movement means the same top row is shrinking, or a later row has become the top
        // one. Example with threshold 1.0: top row 3 at 0.95 visible selects row 4.
        if ((ratio < lastVisibleRatio && maxVisiblePosition == firstVisibleItem) || firstVisibleItem > maxVisiblePosition){
            // 向上滑动过程
            if (firstVisibleItem > maxVisiblePosition){
                maxVisiblePosition = firstVisibleItem; // 维护最大的列表位置
            }
            lastVisibleRatio = ratio; // 用来跟下次的ratio进行比较
            // Once the top row falls below the threshold, its video is reset, or stopped if it is
            // in its after-ad phase, and the row below becomes the selected one.
            if (ratio < playThreshold) {
                ImmersiveVideoItem commonItem = (ImmersiveVideoItem) object;
                FeedsVideoItem object2 = commonItem.getVideoItem();
                if (object2 != null) {
                    if (VideoPlayManager.getInstance().isCurrentVideo((VideoData) object2)) {
                        VideoPlayManager.getInstance().reset();
                    } else if(VideoPlayManager.getInstance().isAfterAdPlaying((VideoData) object2)) {
                        VideoPlayManager.getInstance().stopVideo();
                    }
                }

                // With no next row, or a next row that is not a video item, nothing is selected
                // and playPosition stays as it was.
                if (firstVisibleItem + 1 <= 0 || firstVisibleItem + 1 >= adapter.getCount()) {
                    return;
                }
                Object object1 = adapter.getItem(firstVisibleItem + 1);
                if (!(object1 instanceof ImmersiveVideoItem)) {
                    return;
                }

                // Only a change of target flips the flags and posts the StringPair (new docId
                // first, old second), so repeated callbacks within the same row post nothing more.
                if (playPosition != (firstVisibleItem + 1)) {
                    commonItem.isSelectVideo = false;
                    ImmersiveVideoItem nextCommonItem = (ImmersiveVideoItem)object1;
                    nextCommonItem.isSelectVideo = true;
                    playPosition = firstVisibleItem + 1;
                    EventBus.getDefault().post(new StringPair(((ArticleFeed)nextCommonItem).docId, ((ArticleFeed)commonItem).docId));
                }
            }
        }

        // Backward movement means the same top row is growing, or the top row now sits above
        // maxVisiblePosition. The forward branch has already set lastVisibleRatio to ratio and
        // raised maxVisiblePosition to at least firstVisibleItem, so the two branches never both
        // act in one call.
        if ((ratio > lastVisibleRatio && maxVisiblePosition == firstVisibleItem) ||
            firstVisibleItem < maxVisiblePosition){
            // 向下滑动过程
            if (firstVisibleItem == 0 && ratio > 0.7f){
                if (firstVisibleItem + 1 <= 0 || firstVisibleItem + 1 >= adapter.getCount()) {
                    return;
                }
                Object object1 = adapter.getItem(firstVisibleItem + 1);
                if (!(object1 instanceof ImmersiveVideoItem)) {
                    return;
                }

                FeedsVideoItem object2 = ((ImmersiveVideoItem)object1).getVideoItem();
                if (object2 != null) {
                    if (VideoPlayManager.getInstance().isCurrentVideo((VideoData) object2)) {
                        VideoPlayManager.getInstance().reset();
                    } else if(VideoPlayManager.getInstance().isAfterAdPlaying((VideoData) object2)) {
                        VideoPlayManager.getInstance().stopVideo();
                    }
                }

                // 更新下一个的isSelectVideo，可视窗口view自己的变成true
                if (playPosition != firstVisibleItem){
                    ImmersiveVideoItem commonVideoItem = (ImmersiveVideoItem) adapter.getItem(firstVisibleItem);
                    commonVideoItem.isSelectVideo = true;
                    commonVideoItem = (ImmersiveVideoItem) adapter.getItem(firstVisibleItem + 1);
                    commonVideoItem.isSelectVideo = false;
                    playPosition = firstVisibleItem;
                    EventBus.getDefault().post(new StringPair(((ArticleFeed) adapter.getItem(firstVisibleItem)).docId, ((ArticleFeed) adapter.getItem(firstVisibleItem + 1)).docId));
                }

            }else if (firstVisibleItem < maxVisiblePosition){
                // Dragging back across a row boundary selects the row under the new top one
                // (firstVisibleItem + 1) and stops the video two rows down. Example: with
                // maxVisiblePosition 5 and playPosition 6, the top row becomes 4, so row 5 is
                // selected and row 6's video stops.
                maxVisiblePosition = firstVisibleItem;
                if (firstVisibleItem + 2 <= 0 || firstVisibleItem + 2 >= adapter.getCount()) {
                    return;
                }
                Object object1 = adapter.getItem(firstVisibleItem + 2);
                if (!(object1 instanceof ImmersiveVideoItem)) {
                    return;
                }

                FeedsVideoItem object2 = ((ImmersiveVideoItem)object1).getVideoItem();
                if (object2 != null) {
                    if (VideoPlayManager.getInstance().isCurrentVideo((VideoData) object2)) {
                        VideoPlayManager.getInstance().reset();
                    } else if(VideoPlayManager.getInstance().isAfterAdPlaying((VideoData) object2)) {
                        VideoPlayManager.getInstance().stopVideo();
                    }
                }

                // 更新下一个的isSelectVideo，可视窗口view自己的变成true
                if (playPosition != firstVisibleItem){
                    // The top row and the row two below are cleared, so only firstVisibleItem + 1
                    // stays selected.
                    ImmersiveVideoItem commonVideoItem = (ImmersiveVideoItem) adapter.getItem(firstVisibleItem);
                    commonVideoItem.isSelectVideo = false;
                    commonVideoItem = (ImmersiveVideoItem) adapter.getItem(firstVisibleItem+1);
                    commonVideoItem.isSelectVideo = true;
                    commonVideoItem = (ImmersiveVideoItem) adapter.getItem(firstVisibleItem+2);
                    commonVideoItem.isSelectVideo = false;
                    playPosition = firstVisibleItem + 1;
                    EventBus.getDefault().post(new StringPair(((ArticleFeed)adapter.getItem(firstVisibleItem+1)).docId, ((ArticleFeed)adapter.getItem(firstVisibleItem+2)).docId));
                }
            }
            // Stored for the backward case; the early returns above leave the previous value in
            // place.
            lastVisibleRatio = ratio; // 用来跟下次的ratio进行比较
        }

    }

    /**
     * 指定选中条目，index从0开始
     */
    public void selectPosition(int index, boolean animate, boolean forcePlay) {
        // An EmojiThemeLight event is posted before each selection. force is false, so asking for
        // the current row again only replays it.
        EventBus.getDefault().post(new EmojiThemeLight());
        selectPositionAndScroll(index, animate, false, forcePlay);
    }

    public void selectPositionAndScroll(int index, boolean animate, boolean force, boolean forcePlay) {
        // Indexes outside the list's total count, which includes header and footer rows, are
        // ignored.
        if (index < 0 || index >= listView.getCount()) {
            return;
        }
        // The same row without force goes straight to playback. Otherwise the selection flags,
        // playPosition and scrolling are updated, but only when both the old and new items are
        // ImmersiveVideoItems.
        if (playPosition != index || force) {
            ListAdapter sourceAdapter = listView.getAdapter();
            Adapter adapter = null;
            if (sourceAdapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter)sourceAdapter).getWrappedAdapter();
            }else{
                return;
            }

            if (!(adapter instanceof BaseAdapter)) {
                return;
            }

            // 先查看当前position是否已经有item在被他人通知选中了，是的话需要把他从选中状态中抽出来
            // 这里分为当前被选中需要替换和从别处刷新返回当前两步
            Object prevObject = adapter.getItem(playPosition);
            Object object = adapter.getItem(index);
            if (prevObject instanceof ImmersiveVideoItem && object instanceof ImmersiveVideoItem){
                // Equal positions reach this point only when force is set, so the row above index
                // is cleared before this one is selected again.
                if (playPosition == index){
                    if (force){
                        int prevPosition = index - 1;
                        if (prevPosition >= 0)
                            ((ImmersiveVideoItem)adapter.getItem(prevPosition)).isSelectVideo = false;
                    }
                    // 若之前被选中，现在要被再此选中，就更新
                    ImmersiveVideoItem currCommonItem = (ImmersiveVideoItem)object;
                    currCommonItem.isSelectVideo = true;
                }else {
                    // 把之前选中的unselect，把现在选中的select
                    ImmersiveVideoItem currCommonItem = (ImmersiveVideoItem)object;
                    currCommonItem.isSelectVideo = true;
                    ((ImmersiveVideoItem)prevObject).isSelectVideo = false;
                }

                // Views of the old and new rows are looked up before playPosition changes; either
                // is null when its row is off screen.
                int firstVisiblePos = listView.getFirstVisiblePosition();
                View firstChild = listView.getChildAt(0);
                View currentView = listView.getChildAt(playPosition - firstVisiblePos);
                View goalView = listView.getChildAt(index - firstVisiblePos);
                int prevPlayPos = playPosition;
                playPosition = index;
                EventBus.getDefault().post(new StringPair(((ArticleFeed)object).docId, ((ArticleFeed)prevObject).docId));
                if (animate) {
                    if (null != listView && listView instanceof ImmersiveLoadMoreListView){
                        ((ImmersiveLoadMoreListView) listView).setIsCanTouch(false);
                    }
                    // From the very top with row 0 playing, the distance is the full rows for
                    // index - 1 plus the visible share of row 0. Example: row height 1000, ratio
                    // 0.6 and index 2 scroll 1600 px over 600 ms.
                    if (firstVisiblePos == 0 && prevPlayPos == 0){
                        double ratio = getVisibleRatio(listView, firstChild);
                        int distance = (int) (firstChild.getMeasuredHeight() * (index-1)
                                + firstChild.getMeasuredHeight() * ratio);
                        listView.smoothScrollBy(distance, DURATION_PERFRAME * index);
                    }else {
                        // Otherwise the list scrolls by the offset between the two rows' tops, or
                        // 0 when either is off screen. Time is 300 ms per row from the first
                        // visible one, e.g. 600 ms for a row 2 below it, with 300 ms as the floor
                        // for that row itself or an off-screen row.
                        int distance = 0;
                        if (null != currentView && null != goalView){
                            distance = goalView.getTop() -  currentView.getTop();
                        }

                        int sc = playPosition - firstVisiblePos;
                        if (sc < listView.getChildCount() && sc >= 0){
                            int total = DURATION_PERFRAME * sc;
                            listView.smoothScrollBy(distance, total <= 0? DURATION_PERFRAME : total);
                        }else {
                            listView.smoothScrollBy(distance, DURATION_PERFRAME);
                        }
                    }

                     // At the bottom the list may not move, so touch is re-enabled and playback
                     // started here rather than waiting for the idle callback.
                     if (!listView.canScrollList(1)){ // 下方没有可滑动的数据的时候
                         if (null != listView && listView instanceof ImmersiveLoadMoreListView){
                             ((ImmersiveLoadMoreListView) listView).setIsCanTouch(true);
                         }
                         playCurrentVideo(listView);
                     }

                }else {
                    // Without animation, forcePlay jumps the list to the row; playback is posted
                    // so it runs in a later main-thread turn, after the jump has been requested.
                    if (forcePlay)
                        listView.setSelection(playPosition);

                    ThreadManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            playCurrentVideo(listView);
                        }
                    });
                }

                // Each change of selection is reported with "2", through the pendant report in
                // pendant mode and the video click report otherwise.
                if(fragment != null && fragment.isPendantMode()){
                    NewsReportUtil.reportPendantVideoClick("2", (ImmersiveVideoItem)object);
                }else{
                    NewsReportUtil.reportVideoClick("2", (VideoArticleItem)(ImmersiveVideoItem)object);
                }
            }

        } else {
            // Same row and no force: it is only replayed.
            playCurrentVideo(listView);
        }
    }

    /**
     * 获取当前的播放视频item位于整个list中的位置
     */
    public int getPlayPosition(){
        return playPosition;
    }

    /**
     * Starts the row at playPosition if it is on screen and holds a video_view_container; a
     * visible row without that container stops the current video instead. The adapter here is the
     * list's own one, not unwrapped.
     */
    private void playCurrentVideo(AbsListView view) {
        if (!(view instanceof ImmersiveLoadMoreListView)){
            return;
        }
        // The child index is playPosition minus the first visible position; out of range means the
        // row is off screen and nothing happens.
        int firstVisiblePos = view.getFirstVisiblePosition();
        View viewContainer = null;
        if (playPosition - firstVisiblePos < view.getChildCount() && playPosition - firstVisiblePos >= 0){
            viewContainer = view.getChildAt(playPosition - firstVisiblePos);
        }

        if (viewContainer == null) {
            return;
        }
        if (!(viewContainer instanceof ViewGroup)) {
            return;
        }
        /* get video's container view */
        ViewGroup videoContainer = viewContainer.findViewById(R.id.video_view_container);

        if (videoContainer == null){
            ThreadManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    VideoPlayManager.getInstance().stopVideo();
                }
            });
            return;
        }

        Adapter adapter = view.getAdapter();
        if (adapter == null){
            return;
        }

        Object object = adapter.getItem(playPosition);
        if (!(object instanceof ImmersiveVideoItem)){
            return;
        }
        ImmersiveVideoItem commonVideoItem = (ImmersiveVideoItem)object;
        FeedsVideoItem videoItem = commonVideoItem.getVideoItem();
        if (videoItem == null) {
            return;
        }

        FeedsVideoItem nextVideo = null;
        // Scans forward for the video to queue next. AdBase items are skipped even when they are
        // ImmersiveVideoItems, and the first other ImmersiveVideoItem ends the scan even if its
        // video item is null.
        for (int i = playPosition + 1; i >= 0 && i < adapter.getCount(); i++) {
            object = adapter.getItem(i);
            if (object instanceof AdBase) {
                continue;
            }
            if (!(object instanceof ImmersiveVideoItem)){
                continue;
            }else{
                ImmersiveVideoItem nextVideoItem = (ImmersiveVideoItem)object;
                nextVideo = nextVideoItem.getVideoItem();
                break;
            }
        }
        /* play video in container view */
        playVideoInView(view.getContext(), videoContainer, commonVideoItem, videoItem, nextVideo, adapter, playPosition);
        videoItem.setListIndex(playPosition);
    }

    /**
     * Starts videoItem unless VideoPlayManager already has it as the current video or in its
     * after-ad phase, in which case it only logs. It tags the item with channel type and origin
     * and queues nextVideo before playing, then sends the behaviour report, the auto-play event
     * and the read stamp.
     */
    private void playVideoInView(Context context, ViewGroup videoContainer,
                                 ImmersiveVideoItem item, FeedsVideoItem videoItem, FeedsVideoItem nextVideo,
                                 Adapter adapter, int item_position) {
        // In the news app a paused player is resumed first, whether or not a new video is then
        // started.
        if (AppPackageUtils.isNewsApp() && VideoPlayManager.getInstance().isPausedFlag()){
            VideoPlayManager.getInstance().onResume();
        }

        /* play video */
        if (!(VideoPlayManager.getInstance().isCurrentVideo((VideoData) videoItem))
               && !(VideoPlayManager.getInstance().isAfterAdPlaying((VideoData) videoItem))) {
            // 播放列表视频
            PlayOptions playVideoConfig;
            // Advertisement type 1 uses play options 8 with an empty view-ready listener.
            // Everything else uses options 7 and is marked relative whenever playPosition is above
            // 0, so only row 0 is not.
            if (item.getAdBase() != null && item.getAdBase().advertisementType == 1) {
                playVideoConfig = PlayOptionsFactory.create(8);
                playVideoConfig.setViewReadyListener(new ViewReadyListener() {
                    @Override
                    public void onViewReady(View rootView) {

                    }
                });
            } else {
                playVideoConfig = PlayOptionsFactory.create(7);
                item.setIsRelativeVideo(playPosition > 0);
            }

            videoItem.setDisplayType(channelType);
            videoItem.setOriginAndSource("3", channelId);
            VideoPlayManager.getInstance().setNextItem(nextVideo);
            VideoPlayManager.getInstance().playVideo(context, videoContainer,
                    PreloadVideoCache.mergeCachedVideo(videoItem), playVideoConfig);
            // 视频开始自动播放行为上报
            if (!TextUtils.isEmpty(videoItem.getBehaviorReportUrl())) {
                VideoActionReporter.reportVideoAction(videoItem.getBehaviorReportUrl(), 0);
            }
            if (AppPackageUtils.isNewsApp() && item.source != 99) {
                EventBus.getDefault().post(new AutoPlayVideoEvent(item));
            }
            // The read stamp uses playPosition as the list position and scene 3; a missing
            // openFromChannel gives an empty channel name and id.
            ReadReportManager.getInstance().reportStamp(new NewsDetailReadStamp()
                    .fillFromArticle(item, 0)
                    .setListPosition(playPosition)
                    .setChannelName(item.openFromChannel == null ? "" : item.openFromChannel.getChannelName())
                    .setChannelId(item.openFromChannel == null ? "" : item.openFromChannel.getChannelId())
                    .setScene( 3 ));

        } else {
            LogUtils2.info(TAG, "Current video is playing.");
        }
    }

    /**
     * get the scale that child view is on parent view
     */
    private double getVisibleRatio(View parentView, View childView) {
        if (childView == null || parentView == null) {
            return 0;
        }
        // Both rectangles use screen coordinates, so they can be compared however deeply the row
        // is nested.
        int[] childPos = new int[2];
        childView.getLocationOnScreen(childPos);
        int childViewLeft = childPos[0];
        int childViewTop = childPos[1];
        int itemWidth = childView.getMeasuredWidth();
        int itemHeight = childView.getMeasuredHeight();
        Rect itemRect = new Rect(childViewLeft, childViewTop,
                childViewLeft + itemWidth, childViewTop + itemHeight);
        int[] containerPos = new int[2];
        parentView.getLocationOnScreen(containerPos);
        int listX = containerPos[0];
        int listY = containerPos[1];
        int listWidth = parentView.getMeasuredWidth();
        int listHeight = parentView.getMeasuredHeight();
        Rect listRect = new Rect(listX, listY, listX + listWidth, listY + listHeight);
        Rect intersect = new Rect();
        // Example: list at y 0 to 2000 and row at y -300 to 700, with equal widths, give 700/1000
        // = 0.7. No overlap, a null view or a zero area returns 0.
        boolean intersected = intersect.setIntersect(listRect, itemRect);
        if (intersected) {
            // 计算交集与itemView的比值
            double percent;
            double itemArea = itemRect.width() * itemRect.height();
            double intersectArea = intersect.width() * intersect.height();
            if (itemArea == 0 || intersectArea == 0) {
                return 0;
            }
            percent = intersectArea / itemArea;
            return percent;
        }
        return 0;
    }
}
