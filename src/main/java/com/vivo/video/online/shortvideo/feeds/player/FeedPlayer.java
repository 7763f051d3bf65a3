/*
 * Keeps a single video player inside a FrameLayout floating over a RecyclerView and moves it onto
 * the item being played. startPlay and onVideoShown go through bindPlayer, which calls setupPlayer
 * to stop the old player and build a new control view, wrapper, reporter and completion callback,
 * then attaches the player to the container. updateContainerLayout sizes and translates the
 * container to the item; a scroll listener repeats this on every scroll and removes the player
 * once the item leaves the visible range. On completion the player starts a post-roll ad through
 * PostAdsFloatController or notifies the immersive listener.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.FeedsVisibilityListener;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.immersive.scroll.CountDownEndListener;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.list.AttentionDynamicsControlView;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListControlView;
import com.vivo.video.online.shortvideo.player.list.ShortVideoPlayerReporter;
import com.vivo.video.online.shortvideo.postads.PostAdsFloatController;
import com.vivo.video.online.shortvideo.recommend.RecommendVideoListener;
import com.vivo.video.online.shortvideo.recommend.ShortVideoRecommendReportBean;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.progress.PlayerProgressCache;
import com.vivo.video.player.utils.ScreenUtils;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportShortExtendExposeBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerPlayPauseExtendBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.shortvideo.R;

/**
 * 处理Feed流视频播放逻辑
 */
public class FeedPlayer implements FeedsVisibilityListener, RecommendVideoListener {
    private BaseRecyclerAdapter recyclerAdapter;
    protected PlayControlView<? extends ShortVideoBaseControlView> playerControl;
    protected FrameLayout container;
    protected RecyclerView recyclerView;

    /**
     * Raw control view from the last setupPlayer; onShow, onHide and shouldSkipPlay read it.
     */
    private ShortVideoBaseControlView controlView;
    private Activity activity;
    /**
     * When set, used instead of the item view for position and content lookup in
     * updateContainerLayout.
     */
    private View overlayView;
    private LiveOperateManager liveManager;
    private CountDownEndListener immersiveListener;
    private PostAdsFloatController postAdsManager;
    private AutoPlayController autoPlayController;
    /**
     * Set by replaceVideo and handed to the expose listener, then cleared, by the next
     * updateContainerLayout.
     */
    private OnlineVideo pendingVideo;
    protected com.vivo.video.baselibrary.imageloader.ImageLoadListener imageLoader;

    /** 可以播放的使用postion，也就是需要绑定的item位置 */
    private int adapterPosition;
    /** 在数据列表中的位置 */
    private int itemIndex;
    /**
     * Id of the last video that started a post-roll ad; read by onShow.
     */
    private String postAdsVideoId;

    /** 当前播放的Video */
    private OnlineVideo currentVideo;
    /** 当前是否播放的是推荐视频 */
    protected boolean recommendSelected;
    private RecommendCoverClickListener exposeListener;
    private int categoryId;

    public FeedPlayer(FrameLayout container, RecyclerView recyclerView, BaseRecyclerAdapter adapter, int categoryId) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.recyclerAdapter = adapter;
        // The RecyclerView's context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) this.recyclerView.getContext();
        this.categoryId = categoryId;
        // Scroll listeners are added here, so building a FeedPlayer is enough for the container to
        // follow scrolling.
        initAutoPlay();
    }

    /**
     * 在希望播放的位置播放视频
     */
    public PlayControlView<? extends BasePlayControlView> startPlayAt(int position, OnlineVideo video) {
        currentVideo = video;
        // Uses the adapter position as the data index as well, which suits lists where the two
        // match.
        return startPlay(position, position, video);
    }

    /**
     * 在adapter的position位置播放视频，index为视频在数据列表中的位置
     */
    public PlayControlView<? extends BasePlayControlView> startPlay(int position, int index, OnlineVideo video) {
        // Reset before binding because createPlayerControl copies recommendSelected into the
        // reporter; onVideoShown sets it to true instead.
        recommendSelected = false;
        currentVideo = video;
        PlayControlView<? extends BasePlayControlView> control = bindPlayer(position, index, video);
        // Must follow bindPlayer, which stores adapterPosition, so the container moves to the new
        // item.
        updateContainerLayout();
        return control;
    }

    public PlayControlView<? extends BasePlayControlView> getPlayerControl() {
        return playerControl;
    }

    public void release() {
        clearPlayer();
    }

    public void pause() {
        // Only when the container holds a view and a player has been bound.
        if (isAttached() && playerControl != null) {
            playerControl.getView().restoreLayerAfterGesture();
        }
    }

    /**
     * 更新播放器位置
     */
    public void refresh() {
        if (isAttached()) {
            updateContainerLayout();
        }
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public PlayControlView<? extends BasePlayControlView> getActivePlayerControl() {
        // A post-roll ad control takes priority unless it is locked; otherwise the feed control is
        // returned, which is null before the first bind.
        if (postAdsManager != null && isPostAdsEnabled()) {
            PlayControlView control = postAdsManager.getPlayerControl();
            if (control != null && !control.isLocked()) {
                return control;
            }
        }
        return playerControl;
    }

    public boolean isAttached() {
        // Attachment is judged only by the container having children; clearPlayer empties it.
        return container.getChildCount() != 0;
    }

    private void initAutoPlay() {
        // Auto play is opt-in per subclass through isAutoPlayEnabled; the layout-tracking listener
        // below is added in every case.
        if (isAutoPlayEnabled()) {
            autoPlayController = new AutoPlayController(recyclerView, recyclerAdapter, this);
            autoPlayController.attachScrollListener();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll callback, keeping the container over the playing item and
                // clearing it once the item scrolls away.
                updateContainerLayout();
            }
        });
    }

    private void clearPlayer() {
        if (isAttached()) {
            container.removeAllViews();
            // The event is reported only when a player bean exists to supply the video id.
            if (playerControl != null && playerControl.getPlayerBean() != null) {
                PostAdsManager.reportFacade(
                        playerControl.getPlayerBean().videoId,
                        "075|003|01|051");
            }
        }
    }

    private PlayControlView<? extends BasePlayControlView> bindPlayer(int adapterPosition, int dataIndex, OnlineVideo video) {
        // setupPlayer returns early on a null video, leaving the previous playerControl in place.
        setupPlayer(adapterPosition, dataIndex, video);
        PlayerBean bean = PlayControlViewFactory.toPlayerBean(video);
        PostAdsManager.reportPrePostAds();
        if (bean != null) {
            // Type 10 videos keep the container invisible, overriding the VISIBLE set in
            // setupPlayer; all other types show it.
            if (video.getType() == 10) {
                container.setVisibility(View.INVISIBLE);
            } else {
                container.setVisibility(View.VISIBLE);
            }
            if (liveManager != null) {
                // The live GIF is switched off whenever a new player attaches.
                liveManager.updateLiveGif(false);
            }
            playerControl.attachToView(container, bean, false);
        }
        return playerControl;
    }

    protected void reportPlayStart(int position, OnlineVideo video) {
        // The ad type is mapped from the raw video type before the play-start event is sent with
        // position and category.
        int adType = ReportHelper.mapAdType(video.type);
        ReportFacade.onTraceDelayEvent("003|013|01|051", new ReportPlayerPlayPauseExtendBean(
                video.getVideoId(), adType, 0, 0, categoryId, position, video.getAlbumId(), video.getVideoType()));
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public void setImmersiveListener(CountDownEndListener listener) {
        immersiveListener = listener;
    }

    public void setImageLoader(com.vivo.video.baselibrary.imageloader.ImageLoadListener imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onVideoShown(OnlineVideo video) {
        // A null video is ignored and the current player stays.
        if (video == null) {
            return;
        }
        recommendSelected = true;
        // Rebinds into the same slot with the same adapterPosition and itemIndex; currentVideo is
        // not changed, so layout still follows the earlier video's type.
        bindPlayer(adapterPosition, itemIndex, video);
        if (exposeListener != null
                && recyclerView.findViewHolderForAdapterPosition(adapterPosition) instanceof CommonViewHolder ) {
            CommonViewHolder holderForRefresh = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            exposeListener.onCoverClick(video, holderForRefresh, itemIndex);
        }
        // The bounds check keeps an index from a longer, older list from throwing
        // IndexOutOfBoundsException.
        if (getRecyclerAdapter() != null && getRecyclerAdapter().getDataList() != null && itemIndex < getRecyclerAdapter().getDataList().size()) {
            getRecyclerAdapter().getDataList().set(itemIndex, video);
        }
        animateRecommendIn();
    }

    public void replaceVideo(OnlineVideo onlineVideo) {
        // The adapter's list entry at itemIndex is replaced at once, while the expose listener is
        // told later, from updateContainerLayout.
        this.pendingVideo = onlineVideo;
        if (getRecyclerAdapter() != null && getRecyclerAdapter().getDataList() != null && itemIndex < getRecyclerAdapter().getDataList().size()) {
            getRecyclerAdapter().getDataList().set(itemIndex, onlineVideo);
        }

        if (playerControl != null && playerControl.getView() != null) {
            // Plays the new bean on the existing control view without rebuilding it, so the
            // reporter and callbacks stay those of the earlier bind.
            playerControl.getView().getPlayerController().playBeanNow(PlayerBeanConverter.toPlayerBean(onlineVideo, false));
        }
    }

    protected BaseRecyclerAdapter getRecyclerAdapter() {
        return recyclerAdapter;
    }

    public void setExposeListener(RecommendCoverClickListener listener) {
        this.exposeListener = listener;
    }

    @Override
    public void onVideoSkipped(OnlineVideo video) {
        reportRecommendExposure(video);
        reportVideoExposure(video);
    }

    private void animateRecommendIn() {
        if (playerControl == null || playerControl.getView() == null) {
            return;
        }
        // Slides the player from the left-begin offset back to translationX 0 over 300 ms.
        int recommendOut = ResourceUtils.getDimensionOffset(R.dimen.short_video_recommend_animation_left_begin);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(playerControl.getView(), "translationX", recommendOut, 0);
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    private void animateRecommendOut() {
        if (playerControl == null || playerControl.getView() == null) {
            return;
        }

        OnlineVideo recommendVideo = null;
        // Only a list control view that carries a recommended video animates, sliding from the
        // negated right-begin offset to 0; setupPlayer installs this as the replay listener.
        if (playerControl.getView() instanceof ShortVideoListControlView) {
            recommendVideo = ((ShortVideoListControlView) playerControl.getView()).getRecommendOnlineVideo();
        }
        if (recommendVideo == null) {
            return;
        }
        int recommendOut = ResourceUtils.getDimensionOffset(R.dimen.short_video_recommend_animation_right_begin);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(playerControl.getView(), "translationX", -recommendOut, 0);
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    private void reportRecommendExposure(OnlineVideo video) {
        if (video == null) {
            return;
        }
        ShortVideoRecommendReportBean bean = new ShortVideoRecommendReportBean();
        bean.setContentId(video.videoId);
        bean.setPos(String.valueOf(itemIndex));
        bean.setType(String.valueOf(video.videoType));
        bean.setUpId(video.uploaderId);
        String reportId;
        // Report id and fields depend on the control view type, and only the non-attention path
        // adds the channel; playerControl must be non-null here.
        if (playerControl.getView() instanceof AttentionDynamicsControlView) {
            reportId = "066|018|02|051";
        } else {
            reportId = "101|002|02|051";
            bean.setChannel(String.valueOf(categoryId));
        }
        ReportFacade.onTraceDelayEvent(reportId, bean);
    }

    /**
     * 上报视频曝光
     */
    public void reportVideoExposure(OnlineVideo video) {
        if (video == null) {
            return;
        }
        String reportId;
        Object reportBean;
        // As in reportRecommendExposure, the attention control view chooses a different event id
        // and bean; playerControl must be non-null.
        if (playerControl.getView() instanceof AttentionDynamicsControlView) {
            reportId = "066|005|02|051";
            reportBean = new AttentionDynamicsVideoReportBean(video.videoId, video.uploaderId, String.valueOf(itemIndex),
                    String.valueOf(video.videoType));
        } else {
            reportId = "003|005|02|051";
            reportBean = new ReportShortExtendExposeBean(
                    itemIndex, ReportHelper.getReportId(video), video.getStartReportTime(), video.getShowTime(),
                    categoryId, ReportHelper.mapAdType(video.type), video.getAlbumId(),
                    video.getVideoType(), ReportHelper.toReverseFlag(video.getFollowed()));
        }
        ReportFacade.onTraceDelayEvent(reportId, reportBean);
    }

    @Override
    public void onShow() {
        // Hands the last post-roll video id to PostAdsManager.markReported; isPostAdsNeeded and
        // startPostAds consult isReported for such ids.
        PostAdsManager.markReported(postAdsVideoId);

        if (controlView instanceof ShortVideoListControlView) {
            ((ShortVideoListControlView) controlView).shouldPauseOnEvent();
        }
    }

    @Override
    public void onHide() {
        if (controlView instanceof ShortVideoListControlView) {
            ((ShortVideoListControlView) controlView).hideAllLayers();
        }
    }

    /**
     *
     * @param fromWifiAutoPlay true: 不检查网络状态，直接播放
     */
    public void triggerAutoPlay(boolean fromWifiAutoPlay) {
        // Does nothing when isAutoPlayEnabled was false at construction.
        if (autoPlayController != null) {
            autoPlayController.playVisibleItem(fromWifiAutoPlay);
        }
    }

    public void setLiveManager(LiveOperateManager liveManager) {
        this.liveManager = liveManager;
    }

    public FrameLayout getContainer() {
        return container;
    }

    protected boolean isPostAdsEnabled() {
        // Subclasses return false to turn off post-roll ads and the ad control in
        // getActivePlayerControl.
        return true;
    }

    protected boolean isAutoPlayEnabled() {
        return true;
    }

    public String getReportChannel() {
        // Subclasses can supply channel and source; both are passed to ShortVideoPlayerReporter.
        return null;
    }

    public String getReportSource() {
        return null;
    }

    private void setupPlayer(int position, int index, OnlineVideo video) {
        if (video == null) {
            return;
        }
        // Stored first so updateContainerLayout, reporting and later rebinds use the new slot.
        adapterPosition = position;
        itemIndex = index;
        container.setVisibility(View.VISIBLE);
        if (playerControl != null) {
            // A full-screen outgoing player gets progress 0 saved for its bean before playback
            // stops.
            if (playerControl.isFullScreen() && playerControl.getPlayerBean() != null) {
                PlayerProgressCache.saveProgress(playerControl.getPlayerBean(), 0);
            }
            playerControl.stopPlayback();
        }
        if (postAdsManager != null) {
            // A post-roll ad left from the previous video is released before the new player is
            // built.
            postAdsManager.release();
        }
        controlView = createControlView(activity, video);
        if (controlView instanceof ShortVideoListControlView) {
            ((ShortVideoListControlView) controlView).setRecommendClickListener(this);
            controlView.setCategoryId(categoryId);
        }
        controlView.setPlayPosition(index);
        // Replay triggers the slide-out animation of a recommended video.
        controlView.setReplayListener(view -> animateRecommendOut());

        playerControl = new PlayControlWrapper<>(controlView);
        int adType = ReportHelper.mapAdType(video.type);
        reportPlayStart(index, video);
        PlayerBean bean = PlayControlViewFactory.toPlayerBean(video);
        playerControl.setReportHandler(createPlayerControl(index, video, bean, adType));
        // The callback captures this bind's video, position, index and bean, so a later onAdClose
        // rebuilds the same item.
        playerControl.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {
                // In the background with background play supported and portrait, neither the
                // post-roll ad nor the countdown callback runs.
                if (shouldSkipPlay()) {
                    return;
                }
                if (isPostAdsNeeded(video)) {
                    startPostAds(video, position, index, bean);
                } else {
                    if (immersiveListener != null) {
                        immersiveListener.onCountDownEnd();
                    }
                }
            }
        });
    }

    private boolean shouldSkipPlay() {
        // Example: app in background, background play supported, portrait gives true; in
        // foreground, or landscape, gives false.
        boolean supportBackgroundPlay = controlView.isSupportBackgroundPlay();
        boolean isLandscape = controlView.isLandscape();
        return !ActivityLifecycleTracker.getInstance().isForeground()
                && supportBackgroundPlay
                && !isLandscape;
    }

    private boolean isPostAdsNeeded(OnlineVideo video) {
        if (video == null) {
            return false;
        }
        // Only type 1 videos with a fetched ad item that is not yet reported qualify, and only
        // when post ads are enabled.
        boolean isVideo = video.getType() == 1;
        PostAdsItem item = PostAdsManager.getVideoAd(video.videoId, true);
        boolean reported = PostAdsManager.isReported(video.videoId);
        return isPostAdsEnabled() && isVideo && item != null && !reported;
    }

    private void startPostAds(OnlineVideo video, int position, int index, PlayerBean bean) {
        // An existing controller that is not paused means an ad is already running, so no second
        // one starts.
        if (postAdsManager != null && !postAdsManager.isPaused()) {
            return;
        }

        if (PostAdsManager.isReported(video.videoId)) {
            return;
        }

        // A positive time means an ad was in progress on the view; it is resumed by loading with
        // true and seeking to that time.
        int postAdsCurrentTime = playerControl.getView().getPostAdsCurrentTime();
        this.postAdsManager = new PostAdsFloatController(
                playerControl.getView().getStreamType(), playerControl.getView().getOnlineVideos(),
                container, playerControl, video,
                new PostAdsFloatController.PostAdsFloatListener() {
                    @Override
                    public void onAdClick() {
                        // After a click the ad's player control becomes playerControl; the event
                        // with code 4 is sent only when no earlier ad time was carried over.
                        playerControl = postAdsManager.getPlayerControl();
                        if (postAdsCurrentTime <= 0) {
                            PostAdsManager.getFetcher(video.getVideoId())
                                    .reportEvent(4, null);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing rebuilds the feed player for the same item; setupPlayer also
                        // releases this controller through the postAdsManager field.
                        setupPlayer(position, index, video);
                        playerControl.attachToViewWithoutFlag(container, bean);
                    }
                });
        postAdsVideoId = video.videoId;
        postAdsManager.load(postAdsCurrentTime > 0, this);

        if (postAdsCurrentTime > 0) {
            postAdsManager.seekTo(postAdsCurrentTime);
        }
    }

    public int getPostAdsRemainingTime() {
        // Example: controller time 3 returns 3 without asking the view; controller time 0 and view
        // left time 5 returns 5.
        int time = 0;
        if (postAdsManager != null) {
            time = postAdsManager.getCurrentTime();
        }

        if (time > 0) {
            return time;
        }

        if (playerControl != null && playerControl.getView() != null) {
            return playerControl.getView().getPostAdsLeftTime();
        }
        return 0;
    }

    public PostAdsItem getPostAdsItem2() {
        // The view's ad item takes precedence over the controller's current item.
        if (playerControl != null && playerControl.getView() != null
                && playerControl.getView().getPostAdsItem() != null) {
            return playerControl.getView().getPostAdsItem();
        }
        if (postAdsManager != null) {
            return postAdsManager.getCurrentItem();
        }
        return null;
    }

    public void cancelPostAds() {
        if (postAdsManager != null) {
            postAdsManager.release();
        }
    }

    public boolean matchesPostAds(String videoId) {
        if (postAdsManager != null) {
            // Without a controller no video matches.
            return postAdsManager.canShowFor(videoId);
        }
        return false;
    }

    public void updateContainerLayout() {
        // Geometry uses the layout position, while the pendingVideo handoff below uses the adapter
        // position.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(adapterPosition);
        // pendingVideo is cleared even when the holder lookup returns null, so it is delivered at
        // most once.
        if (exposeListener != null && pendingVideo != null
                && recyclerView.findViewHolderForAdapterPosition(adapterPosition) instanceof CommonViewHolder ) {
            CommonViewHolder holderForRefresh = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            if (holderForRefresh != null) {
                exposeListener.onCoverClick(pendingVideo, holderForRefresh, itemIndex);
            }
            pendingVideo = null;
        }

        if (vh == null) {
            // An item no longer laid out removes the player, except in landscape, where the
            // container is left as is.
            if (!ScreenUtils.isLandscape(activity)) {
                clearPlayer();
            }
            return;
        }

        View viewHolder = vh.itemView;
        if (viewHolder == null) {
            clearPlayer();
            return;
        }
        if (overlayView != null) {
            // An overlay view, when set, replaces the item view as both position reference and
            // content source.
            viewHolder = overlayView;
        }

        int [] location = new int[2];
        int [] recyclerViewLocation = new int[2];
        viewHolder.getLocationOnScreen(location);
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        int top = location[1];
        int recyclerViewTop = recyclerViewLocation[1];

        // 当焦点item已经移到可视区域的外面的时候，移除播放器
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Requires a LinearLayoutManager, per the cast above; the range is inclusive, so a partly
        // visible item keeps the player.
        if (adapterPosition >= linearLayoutManager.findFirstVisibleItemPosition()
                && adapterPosition <= linearLayoutManager.findLastVisibleItemPosition()) {
            View content = viewHolder.findViewById(R.id.fl_content);
            if (content != null) {
                // The container's layout params must be RelativeLayout.LayoutParams; the container
                // takes the size of the fl_content view.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.width = content.getWidth();
                layoutParams.height = content.getHeight();
                if (currentVideo != null && currentVideo.getType() == 10) {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_margin_right), layoutParams.bottomMargin);
                } else {
                    layoutParams.setMargins(0,0,0,0);
                }
            }
            if (currentVideo != null && currentVideo.getType() == 10) {
                // Example: item top 500 on screen and RecyclerView top 200 give translationY 300,
                // plus the top-margin dimension for type 10 videos.
                container.setTranslationY(top - recyclerViewTop + ResourceUtils.getDimensionPixelSize(R.dimen.short_live_video_player_margin_top));
            } else {
                container.setTranslationY(top - recyclerViewTop);
            }
        } else {
            clearPlayer();
        }
    }

    /**
     * recommendSelected is read at bind time, so the reporter records whether this bind came from
     * a recommendation.
     */
    protected ReportHandler createPlayerControl(int position, OnlineVideo video, PlayerBean bean, int adType) {
        return new ShortVideoPlayerReporter(
                video, categoryId, adType, position, bean,
                new PlayReportExtraBean(
                        video.getClickUrl(), video.getUserId(),
                        8, video.getAlbumId()),
                recommendSelected, getReportChannel(), getReportSource());
    }

    protected ShortVideoBaseControlView createControlView(Context context, OnlineVideo video) {
        // The image loader must be set before binding to reach the new control view; the activity
        // field, not the context argument, is passed to the factory.
        ShortVideoBaseControlView controlView = PlayControlViewFactory.createControlView(activity, video, 8, this);
        controlView.setImageLoaderHelper(imageLoader);
        return controlView;
    }

}
