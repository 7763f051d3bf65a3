/*
 * Player control for videos shown in a short-video list, built on ShortVideoBaseControlView.
 * Playback progress arrives through onEventCode, which may request post ads and, past 80% of the
 * duration, prefetch a recommendation from RecommendVideoManager. On replay, isReplayEnabled takes
 * one recommendation from the manager, and createReplayView shows it in a recommend view that is
 * built once (subclasses choose its type) or else falls back to the default replay view. Music
 * hosts get a center-cropped image style, the player pool and no title. An EventBus detail-entry
 * event marks the control released and removes it from its parent.
 */
package com.vivo.video.online.shortvideo.player.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.shortvideo.detail.event.ShortEnterDetailEvent;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.postads.PostAdsTrigger;
import com.vivo.video.online.shortvideo.postads.PostAdsListFloatView;
import com.vivo.video.online.shortvideo.recommend.RecommendVideoListener;
import com.vivo.video.online.shortvideo.recommend.RecommendVideoManager;
import com.vivo.video.online.shortvideo.recommend.ShortVideoPlayerRecommendView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.view.PlayerReplayFloatView;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;
import com.vivo.video.shortvideo.R;

import org.greenrobot.eventbus.Subscribe;

public class ShortVideoListControlView extends ShortVideoBaseControlView {
    /**
     * Image style returned only for music hosts: memory and disk caching, a black placeholder and
     * error image, and center-crop scaling.
     */
    private ImageOptions imageLoaderOptions3 = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.lib_sm_video_black).errorImage(R.drawable.lib_sm_video_black)
            .scaleType(ImageView.ScaleType.CENTER_CROP).imageType(1).build();

    /**
     * Recommendation taken by the latest isReplayEnabled call; null makes createReplayView fall
     * back to the default replay view.
     */
    private OnlineVideo recommendVideo;
    /**
     * Built on first use and reused for later replays, so each replay rebinds it to the newest
     * recommendation.
     */
    private ShortVideoPlayerRecommendView playerRecommendView;
    private RecommendVideoListener recommendClickListener;
    /**
     * Asked for post ads on every progress event that the superclass does not consume.
     */
    private PostAdsTrigger exposureTracker = new PostAdsTrigger();

    public ShortVideoListControlView(@NonNull Context context) {
        super(context);
    }

    public ShortVideoListControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoListControlView(@NonNull Context context, OnlineVideo video) {
        super(context);
        this.currentVideo = video;
    }

    @Override
    public void onBeanChanged(PlayerBean newBean) {
        super.onBeanChanged(newBean);
        if (HostApp.isMusic()) {
            // In music hosts the title is hidden again after every bean change, because the
            // superclass may have just set it up.
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ImageOptions getImageLoaderOptions() {
        if (HostApp.isMusic()) {
            return imageLoaderOptions3;
        }
        return super.getImageLoaderOptions();
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        if (HostApp.isMusic()) {
            return true;
        }
        return super.isPlayerPoolEnabled();
    }

    @Override
    protected boolean isAutoPlayAllowed() {
        // Auto play is allowed only while the pull-refresh config says pulling up is possible.
        return PullRefreshConfig.getInstance().canPullUp();
    }

    @Override
    protected ImageView getPrevBtn() {
        // Null means this control shows no previous or next button.
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Subscribe
    public void onShortEnterDetailEvent(ShortEnterDetailEvent event){
        // Marks the control released before taking it out of its parent view.
        released = true;
        ViewUtils.removeFromParent(this);
    }

    /**
     * Returning true enables the recommendation prefetch in onEventCode; a subclass that returns
     * false skips it.
     */
    public boolean onCommentSent() {
        return true;
    }

    public boolean shouldRequestPostAds() {
        return true;
    }

    @Override
    public boolean onEventCode(int event) {
        // Without a controller there is no duration to measure, so the event counts as consumed.
        if (playerController == null) {
            return true;
        }

        if (super.onEventCode(event)) {
            return true;
        }
        PlayerBean playerBean = playerController.getCurrentBean();
        // The post-ad request runs before the null bean check, so it happens even when no bean is
        // loaded.
        if (shouldRequestPostAds() && exposureTracker != null) {
            exposureTracker.requestPostAds(this);
        }

        if (playerBean == null) {
            return true;
        }

        if (onCommentSent()) {
            int duration = playerController.getDuration();
            // Progress in per mille. The long casts keep 1000 * event from overflowing int, and a
            // zero duration gives 0 instead of dividing by zero. Example: event 8500 with duration
            // 10000 gives 850, which lies in (800, 1000], so a recommendation for this video is
            // requested; event 12000 would give 1200 and be skipped.
            int progress = (duration == 0) ? 0 : (int) (1000L * (long) event / (long) duration);

            // 播放进度超过80%时预取推荐视频
            if (progress > 800 && progress <= 1000) {
                RecommendVideoManager.getInstance().requestRecommend(playerBean.videoId);
            }
        }

        return false;
    }

    @Override
    protected int getReportFrom() {
        return 1;
    }

    @Override
    public PostAdsFloatView createPostAdsFloatView(PostAdsItem item) {
        return new PostAdsListFloatView(getContext(), item);
    }

    @Override
    protected void onVideoSelected(OnlineVideo video) {
        super.onVideoSelected(video);
        // The selected video is converted to a PlayerBean and loaded into this control after the
        // superclass has handled the selection.
        loadPlayBean(PlayerBeanConverter.toPlayerBean(video, true));
    }

    @Override
    public void onPlayerStateChangedEvent(PlayerStateChangeEvent event) {
        super.onPlayerStateChangedEvent(event);
        // A facade report is sent only for player state 2, and only when a controller with a
        // current bean exists.
        if (event.state == 2) {
            if (playerController != null && playerController.getCurrentBean() != null) {
                PostAdsManager.reportFacade(playerController.getCurrentBean().videoId, "075|003|01|051");
            }
        }
    }

    @Override
    protected boolean isReplayEnabled() {
        // Each call takes the next recommendation out of the manager and keeps it for
        // createReplayView; replay stays enabled whether or not one was available.
        recommendVideo = RecommendVideoManager.getInstance().pollRecommendVideo();
        return true;
    }

    @Override
    public PlayerReplayFloatView createReplayView() {
        if (recommendVideo == null) {
            return super.createReplayView();
        }

        if (playerRecommendView == null) {
            // Created through the overridable getPlayerRecommendView, so a subclass decides which
            // view class is used.
            playerRecommendView = getPlayerRecommendView();
        }
        playerRecommendView.bindVideo(recommendVideo);
        // The lambda reads the field when the click happens, so it passes on whichever
        // recommendation is current at that moment.
        playerRecommendView.setOnRecommendClickListener(v -> {
            if (recommendClickListener != null) {
                recommendClickListener.onVideoShown(recommendVideo);
            }

        });
        // With a listener set, onVideoSkipped is called each time this view is prepared for a
        // recommendation.
        if (recommendClickListener != null) {
            recommendClickListener.onVideoSkipped(recommendVideo);
        }
        return playerRecommendView;
    }

    protected ShortVideoPlayerRecommendView getPlayerRecommendView() {
        return new ShortVideoPlayerRecommendView(getContext());
    }

    public void setRecommendClickListener(RecommendVideoListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }

    /**
     * Returns the recommendation from the last isReplayEnabled call, which may be null.
     */
    public OnlineVideo getRecommendOnlineVideo() {
        return recommendVideo;
    }

    @Override
    public boolean isKeyVolumeEnabled() {
        return false;
    }

    // 隐藏推荐节目单
    public void shouldPauseOnEvent() {
        // Does nothing until createReplayView has built the recommend view.
        if (playerRecommendView != null) {
            playerRecommendView.setVisibility(GONE);
        }
    }

    // 显示推荐节目单
    public void hideAllLayers() {
        // Makes the recommend view visible again, if it has been built.
        if (playerRecommendView != null) {
            playerRecommendView.setVisibility(VISIBLE);
        }
    }
}
