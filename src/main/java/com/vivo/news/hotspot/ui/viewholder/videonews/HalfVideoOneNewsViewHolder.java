/*
 * Lays out a card of exactly two news items: the first, when its newsType is 1 or 2, becomes a
 * weighted HalfVideoView, and the second becomes an ItemViewHolder picked by its imageType,
 * followed by a 58 dp spacer. Window visibility drives EventBus and network-listener registration,
 * starting and stopping playback, and exposure reports. HotSpotState events set the
 * autoplay-blocked flag, toggle the video mask or the item view, and decide whether to replay.
 * Network changes, comment-count events and video-type events are passed on to the video or item
 * views, but only while the matching state flags allow it.
 */
package com.vivo.news.hotspot.ui.viewholder.videonews;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.browser.ui.module.video.fullscreen.VideoTypeItem;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.HalfScreenItemViewFactory;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.ItemViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.itemview.HalfVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HalfVideoOneNewsViewHolder extends BaseViewHolder implements ConnectionStateListener{

    /**
     * Static image-type values compared in reportTypedNews. pageType is never assigned here, so it
     * keeps Java's default of 0.
     */
    private static int secondType = 1;
    private static int pageType;
    private Context context;
    private LinearLayout container; 
    // 当前item的信息
    private HotSpotNewsDetailBean newsDetail3;
    // 视频的view
    private HalfVideoView videoView = null;
    private ItemViewHolder itemViewHolder ;
    // 页面onPause的状态
    private boolean paused = false;
    // 卡片的visible状态
    private boolean visible = false;
    // 自动播放权益是否被禁用
    private boolean autoPlayBlocked = false;
    /**
     * Index of the last HotSpotState event. playVideo refuses to play when it is 2 and autoplay is
     * blocked.
     */
    private int eventType;

    public HalfVideoOneNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.half_video_with_one_news_ll);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean bean, Callback2 callback) {
        // Only a list of exactly two items is bound. Any other size returns before the reset
        // below, leaving the previous layout and state.
        if(bean == null || bean.newsList == null || bean.newsList.size() !=2){
            return;
        }
        // The holder is reused, so per-bind state and the child views are cleared before
        // rebuilding.
        videoView = null;
        autoPlayBlocked = false;
        eventType = 0;
        itemViewHolder = null;
        newsDetail3 = bean;
        container.removeAllViews();

        int newsNum = 0;
        HotSpotNormalNewsBean news = bean.newsList.get(0);
        // newsNum counts the video view (0 or 1) and becomes the item view's view type. Example:
        // with a video, the video sits at position 0 and the item has view type 1, which is what
        // HotSpotState.extra is compared against.
        if(news != null && (news.newsType == 1 || news.newsType == 2)){
            HalfVideoView halfVideoView = new HalfVideoView(context);
            HalfVideoBean halfVideoBean = HalfVideoBean.hotSpotNewsDetailBean2HalfVideoBean(bean, news);
            halfVideoBean.isShowAbstract = false;
            halfVideoBean.isShowSplitLine = true;
            halfVideoBean.isShowNps = false;
            // The callback is dereferenced here, so a video bind needs a non-null callback.
            halfVideoBean.playOptions = callback.getPlayer();
            halfVideoView.setPageType(3);
            halfVideoView.setPosition(0);
            halfVideoView.bindData(halfVideoBean, callback);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            container.addView(halfVideoView,lp);
            videoView = halfVideoView;
            newsNum++;
        }

        news = bean.newsList.get(1);
        if(news != null){
            ItemViewHolder viewHolder = HalfScreenItemViewFactory.create(context, news.imageType);
            news.isShowSplitLine = false;
            viewHolder.setPosition(3);
            viewHolder.setViewType(newsNum);
            viewHolder.bind(news, callback);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHolder.getItemHeight());
            container.addView(viewHolder.getItemView(), lp);
            itemViewHolder = viewHolder;
        }

        // A fixed 58 dp Space is appended after the items as bottom padding.
        View  emptyView = new Space(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(58));
        container.addView(emptyView, params);

    }

    /**
     * When attached and visible, the holder only registers on EventBus and returns before
     * setAttached. When visible but not attached, it registers both listeners, plays and reports
     * exposures. When not visible, it unregisters both and stops this card's video if it is the
     * one currently playing.
     */
    @Override
    public void onWindowVisibilityChanged(boolean visible, boolean attached) {
        super.onWindowVisibilityChanged(visible, attached);
        VivoLog.logDebug("HalfVideoOneNewsViewHolder", "onPageSelectedChanged: " + visible);
        if (attached && visible) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return;
        } else {
            if (visible) {
                this.visible = true;
                registerNetworkListener();
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Any video that VideoPlayManager is already playing is stopped before this card
                // starts its own.
                VideoPlayManager.getInstance().stopVideo();
                this.playVideo(false);
                // 上报 视频分屏曝光、 新闻曝光
                if(container != null && newsDetail3 != null && newsDetail3.newsList != null && newsDetail3.newsList.size() == 2){
                    HotSpotNormalNewsBean news = newsDetail3.newsList.get(0);
                    if(news != null && (news.newsType == 1 || news.newsType == 2)){
                        reportVisibleNews(news);
                    }
                    news = newsDetail3.newsList.get(1);
                    if(news != null){
                        reportTypedNews(news, news.imageType);
                    }
                }
            } else {
                this.visible = false;
                unregisterNetworkListener();
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                // 停止播放当前视频
                if (videoView != null &&
                        videoView.getArticleVideoItem() != null &&
                        videoView.getArticleVideoItem().equals(VideoPlayManager.getInstance().getCurrentVideo())) {
                    videoView.stopVideo();
                }
            }
        }
        if (videoView != null) {
            videoView.setAttached(visible, attached);
        }
    }

    private void reportVisibleNews(HotSpotNormalNewsBean news){
        HotSpotReporter.reportNormalNewsExposure(news, 2, 3);
    }

    /**
     * Example: an imageType equal to pageType (0) reports with 0, one equal to secondType (1)
     * reports with 4, and any other type is not reported.
     */
    private void reportTypedNews(HotSpotNormalNewsBean news, int type){
        if(pageType == type){
            HotSpotReporter.reportNormalNewsExposure(news, 0, 3);
        }else if(secondType == type){
            HotSpotReporter.reportNormalNewsExposure(news, 4, 3);
        }
    }

    /**
     * The hide argument is stored directly as the visible flag. True starts playback and false
     * stops the video, and the video view is told the same value either way.
     */
    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        VivoLog.logDebug("HalfVideoOneNewsViewHolder", "onVisibleChanged: " + hide);
        visible = hide;
        if (visible) {
            playVideo(false);
        } else {
            if (videoView != null) {
                videoView.stopVideo();
            }
        }
        if (videoView != null) {
            videoView.onVisibleChanged(hide);
        }
    }

    /**
     * Playback resumes only when the card is visible and autoplay is not blocked. The same check
     * guards stopping in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        VivoLog.logDebug("HalfVideoOneNewsViewHolder", "onFragmentResume ");
        paused = false;
        if (visible & !autoPlayBlocked) {
            playVideo(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VivoLog.logDebug("HalfVideoOneNewsViewHolder", "onFragmentPause ");
        paused = true;
        if (visible & !autoPlayBlocked) {
            if (videoView != null) {
                videoView.stopVideo();
            }
        }
    }

    /**
     * For index 2, an extra matching the video position toggles the mask, and one matching the
     * item's view type toggles the item view. An enabled event returns there without touching
     * playback. Otherwise playback is decided below.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState event) {
        super.handleEvent(event);
        autoPlayBlocked = event.enabled;
        eventType = event.index;
        if (event.index == 2) {
            if (videoView != null && event.extra == videoView.getPosition()) {
                if (event.enabled) {
                    videoView.showMask();
                    return;
                } else {
                    videoView.hideMask();
                }
            } else if(itemViewHolder != null && event.extra == itemViewHolder.getViewType()){
                if (event.enabled) {
                    itemViewHolder.onShow();
                    return;
                } else {
                    itemViewHolder.onHide();
                }
            }
        }

        // Example: a disabled event with index 1, while this same video (same title and type) is
        // still current, only restores the layout. Any other disabled event replays through the
        // handler. An enabled event resets the player and does not play.
        boolean receiveAction = true;
        if (event.enabled) {
            VideoPlayManager.getInstance().reset();
            receiveAction = false;
        } else {
            VideoData currentVideo = VideoPlayManager.getInstance().getCurrentVideo();
            FeedsVideoItem item = videoView != null ? videoView.getArticleVideoItem() : null;
            // 当前播放的仍是这条视频时只还原布局，不重新播放
            if (currentVideo instanceof FeedsVideoItem 
                    && item != null
                    && TextUtils.equals(currentVideo.getTitle(), item.getTitle())
                    && currentVideo.getVideoType() == item.getVideoType()) {
                if (event.index == 1) {
                    VideoPlayManager.getInstance().updateLayout(false);
                    receiveAction = false;
                }
            }
        }
        if (receiveAction) {
            playVideo(true);
        }
    }

    // 文章评论更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BundleHolder event) {
        final Bundle bundle = event.getBundle();
        final int commentCnt = bundle.getInt("commentCounts", 0);
        String docId = bundle.getString("id", "");
        if(videoView == null || itemViewHolder == null){
            return;
        }
        if (docId.equals(videoView.getHalfVideoViewDocId())) {
            videoView.onNpsClick(commentCnt);
        } else {
            itemViewHolder.setCommentCount(commentCnt);
        }
    }

    /**
     * Opens the video's detail page only when the event's type matches the video's, its non-empty
     * url equals the video id, and its position is 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(VideoTypeItem item) {
        if (videoView != null &&
                videoView.getVideoType() == item.type &&
                !TextUtils.isEmpty(item.url) &&
                item.url.equals(videoView.getVideoId())) {
            if (item.position == 4) {
                videoView.openDetailPage();
            }
        }
    }

    /**
     * Connection changes are ignored while paused, invisible or blocked. Otherwise the video view
     * decides whether to play or stop from the new state.
     */
    @Override
    public void onConnectionChanged(boolean state) {
        if (paused || !visible || autoPlayBlocked) {
            return;
        }
        if (videoView != null) {
            videoView.handlePlayToggle(state);
        }
    }

    public void registerNetworkListener() {
        // 注册网络变化的监听
        NetworkStateManager.getInstance().addListener(this);
    }

    public void unregisterNetworkListener() {
        // 取消注册网络变化的监听
        NetworkStateManager.getInstance().removeListener(this);
    }

    /**
     * Playback is skipped only when the last event index is 2 and autoplay is blocked.
     * runOnHandler is passed unchanged to the video view, and event-driven replays pass true.
     */
    private void playVideo(boolean runOnHandler) {
        if (eventType == 2) {
            if (autoPlayBlocked) {
                VivoLog.logDebug("HalfVideoOneNewsViewHolder", "If the user enters the details page manually, the play operation of the list page will be abandoned");
                return;
            }
        }
        if (videoView != null) {
            videoView.playVideo(runOnHandler);
        }
    }

}
