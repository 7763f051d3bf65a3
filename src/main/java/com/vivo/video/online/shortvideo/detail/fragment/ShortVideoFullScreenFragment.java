/*
 * Plays a short video full screen in a fragment and, when playback completes, can switch to a
 * post-roll ad before leaving full screen. The static show methods replace any fragment under the
 * shared tag. parseIntentData reads the argument bundle, and initContentView then either resumes
 * an ad countdown or builds the main player through applyOrientation and bindControlView. EventBus
 * events swap the playing item or exit, and prev and next clicks post IntHolder events. When the
 * view is destroyed, onFinish or saveVideoState posts a VideoAdsParams event with the ad or player
 * state.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.holder.EmptyMarker;
import com.vivo.video.online.shortvideo.detail.holder.IntHolder;
import com.vivo.video.online.shortvideo.detail.holder.PageItemHolder;
import com.vivo.video.online.shortvideo.detail.holder.PlayerHolder;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.detail.presenter.DetailPageStack;
import com.vivo.video.online.shortvideo.player.fullscreen.AttentionDynamicsPlayerReporter;
import com.vivo.video.online.shortvideo.player.fullscreen.OnlineVideoPlayerReporter;
import com.vivo.video.online.shortvideo.player.fullscreen.ShortVideoFullScreenControlView;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.postads.PostAdsFullScreenFloatView;
import com.vivo.video.online.shortvideo.postads.PostAdsViewFactory;
import com.vivo.video.online.shortvideo.postads.fullscreen.ShortVideoPostAdsFullScreenControlView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.FullScreenFlag;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.event.ExitFullScreenEvent;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.report.AdReportListener;
import com.vivo.video.postads.ui.PostAdsFloatView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频全屏详情页", author = "jdoe")
public class ShortVideoFullScreenFragment extends FullScreenFragment {

    /**
     * Stays -1 until parseIntentData reads it; a value of 10 picks the attention reporter in
     * applyOrientation, and 18 makes shouldPlayPostAds return false.
     */
    protected int playerFrom = -1;
    protected OnlineVideo video;
    /**
     * Remaining ad countdown handed over by showWithPostAds. A positive value makes
     * initContentView or bindControlView resume an ad, and bindControlView resets it to 0 after
     * starting an image ad, so a later rebind plays the video normally.
     */
    protected int postAdsCurrentTime = 0;
    protected PostAdsItem postAdsItem;
    protected int dataStreamType;
    /**
     * Ad view time captured in onDestroyView; onFinish treats 0 as an ad that has already ended.
     */
    protected int savedPosition;

    protected FrameLayout playerContainer;
    /**
     * Set by the ad player's completion and by the fullscreen, countdown-end and show callbacks;
     * onFinish uses it to decide whether the ad player is resumed.
     */
    private boolean postAdsEnded;
    /**
     * Rebuilt on every bindControlView call and set to null whenever applyOrientation or
     * setActivityGesture hands the screen over.
     */
    public PlayControlWrapper<ShortVideoFullScreenControlView> player;
    /**
     * Created only in setActivityGesture; while it is non-null, onFinish reports ad state and
     * saveVideoState is skipped.
     */
    protected PlayControlView<ShortVideoPostAdsFullScreenControlView> postAdsPlayer;
    protected PostAdsFullScreenFloatView postAdsView;
    protected ImageLoadListener imageLoaderHelper;
    protected ShortVideoFullScreenControlView fullScreenControlView;


    /**
     * Pops the back stack if a fragment with the shared tag already exists, so only one
     * full-screen fragment stays stacked. A pop failure is logged and the new fragment is still
     * added.
     */
    public static void show(FragmentManager fragmentManager, OnlineVideo video, boolean landScape, boolean showPrevNext,
            int playerFrom) {
        ShortVideoFullScreenFragment fragment =
                (ShortVideoFullScreenFragment) fragmentManager.findFragmentByTag("full_screen_fragment_tag");
        if (fragment != null) {
            Logger.i("ShortVideoFullScreen", "Full screen is exist, pop it.");
            try {
                fragmentManager.popBackStack();
            } catch(Exception e) {
                Logger.e("ShortVideoFullScreen", "Full screen pop error.");
            }
        }

        // The fragment goes into R.id.detail_container on the back stack, so Back removes it.
        // commitAllowingStateLoss lets this run after the host has saved its state, at the cost of
        // that state possibly being lost.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ShortVideoFullScreenFragment newFragment = newInstance(video, landScape, showPrevNext, playerFrom);
        transaction.add(R.id.detail_container, newFragment, "full_screen_fragment_tag")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Same replace-and-add flow as show, but the fragment also carries the remaining ad time and
     * the ad item, so it resumes the ad instead of the video.
     */
    public static void showWithPostAds(FragmentManager fragmentManager, OnlineVideo video, boolean landScape,
            boolean showPrevNext, int playerFrom, int postAdsCurrentTime, PostAdsItem postAdsItem) {
        ShortVideoFullScreenFragment fragment =
                (ShortVideoFullScreenFragment) fragmentManager.findFragmentByTag("full_screen_fragment_tag");
        if (fragment != null) {
            Logger.i("ShortVideoFullScreen", "Full screen is exist, pop it.");
            try {
                fragmentManager.popBackStack();
            } catch(Exception e) {
                Logger.e("ShortVideoFullScreen", "Full screen pop error.");
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ShortVideoFullScreenFragment newFragment = newInstanceWithPostAds(video, landScape, showPrevNext, playerFrom, postAdsCurrentTime, postAdsItem);
        transaction.add(R.id.detail_container, newFragment, "full_screen_fragment_tag")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The bundle keys must match those read in parseIntentData. No ad time or item is stored here,
     * so parseIntentData reads 0 and null for them.
     */
    public static ShortVideoFullScreenFragment newInstance(OnlineVideo video, boolean landScape, boolean showPrevNext,
                                                   int playerFrom) {
        ShortVideoFullScreenFragment fragment = new ShortVideoFullScreenFragment();
        Bundle args = new Bundle();
        args.putParcelable("full_screen_video_bean", video);
        args.putBoolean("full_screen_land_scape", landScape);
        args.putBoolean("show_prev_next", showPrevNext);
        args.putInt("full_player_from", playerFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShortVideoFullScreenFragment newInstanceWithPostAds(OnlineVideo video, boolean landScape,
            boolean showPrevNext, int playerFrom, int postAdsCurrentTime, PostAdsItem postAdsItem) {
        ShortVideoFullScreenFragment fragment = new ShortVideoFullScreenFragment();
        Bundle args = new Bundle();
        args.putParcelable("full_screen_video_bean", video);
        args.putBoolean("full_screen_land_scape", landScape);
        args.putBoolean("show_prev_next", showPrevNext);
        args.putInt("full_player_from", playerFrom);
        args.putInt("post_ads_current_time", postAdsCurrentTime);
        args.putParcelable("post_ads_item", postAdsItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so dataStreamType is 0 when neither factory sets
     * it, and postAdsCurrentTime is 0 for fragments made by newInstance.
     */
    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        if (getArguments() != null) {
            video = getArguments().getParcelable("full_screen_video_bean");
            playerFrom = getArguments().getInt("full_player_from");
            postAdsCurrentTime = getArguments().getInt("post_ads_current_time");
            postAdsItem = getArguments().getParcelable("post_ads_item");
            dataStreamType = getArguments().getInt("full_screen_data_stream_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_fragment_player_full_screen;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        playerContainer = findView(R.id.player_full_screen_container);
        imageLoaderHelper = new ImageLoadListener(this);

        // Only a video ad with time left is resumed here. An image ad with time left goes through
        // applyOrientation, and bindControlView starts its countdown there.
        if (PostAdsItem.isVideoAd(postAdsItem) && postAdsCurrentTime > 0) {
            restorePostAds();
        } else {
            applyOrientation();
        }
    }

    /**
     * Stops both players before building a new control view, so the old and new players never play
     * at once. It returns early when the fragment has no context.
     */
    protected void applyOrientation() {
        if (player != null) {
            player.stopPlayback();
            player = null;
        }

        if (postAdsPlayer != null) {
            postAdsPlayer.stopPlayback();
            postAdsPlayer = null;
        }

        fullScreenControlView = createControlView();
        if (fullScreenControlView == null) {
            return;
        }
        playerContainer.removeAllViews();
        playerContainer.addView(fullScreenControlView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fullScreenControlView.setImageLoaderHelper(imageLoaderHelper);
        bindControlView(fullScreenControlView);

        // Report handlers need the video bean, so none is set when video is null. A playerFrom of
        // 10 selects AttentionDynamicsPlayerReporter; every other value uses
        // OnlineVideoPlayerReporter with the mapped ad type and category.
        if (video != null) {
            PlayerBean playerBean = PlayerBeanConverter.toPlayerBean(video, true);
            int categoryId = video.categoryId;
            int type = ReportHelper.mapAdType(video.type);
            if (playerFrom == 10) {
                player.setReportHandler(new AttentionDynamicsPlayerReporter(playerBean, video.getVideoType(),
                        video.getUploaderId(), video.getVideoId()));
            } else {
                player.setReportHandler(new OnlineVideoPlayerReporter(video, playerBean, type, categoryId,
                        playerFrom));
            }
        }
    }

    /**
     * Stops the previous player only when it drives a different controller, then wraps the given
     * view. It wires exit, the lock state that onExitFullScreen checks, and prev and next clicks.
     * The prev button is enabled only when DetailPageStack is non-empty.
     */
    protected void bindControlView(ShortVideoFullScreenControlView controlView) {
        if (player != null && player.getView().getPlayerController() != controlView.getPlayerController()) {
            player.stopPlayback();
        }
        player = new PlayControlWrapper<>(controlView);
        player.setRetryUrlModel(VideoHelper.createPlayerModel(video));
        controlView.setOnExitListener(v -> exitFullScreen());
        player.setLockStateListener(locked -> screenLocked = locked);
        controlView.setPrevClickListener(DetailPageStack.getInstance().size() > 0, v -> postPrevEvent());
        controlView.setNextClickListener(true, v -> postNextEvent());

        // 播放贴片广告
        if (postAdsCurrentTime > 0 && PostAdsItem.isImageAd(postAdsItem)) {
            // The earn-gold helper is stopped while the image ad covers the screen.
            if (EarnGoldHelper.isEarnGoldEnabled()) {
                EarnGoldHelper.onStop();
            }
            createPostAdsView();
            postAdsView.startCountdown(postAdsCurrentTime);
            bindPostAdsListener(postAdsView, video.getVideoId());
            // Reset so the ad is not started again on the next bind. Returning here skips the
            // completion listener, so the ad, not the video, drives the exit.
            postAdsCurrentTime = 0;
            return;
        }

        // Runs checks in order when playback completes: background auto-play wins, then playerFrom
        // 18 skips ads, and otherwise the fragment fetches a video ad for this video and either
        // starts it or exits.
        player.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {

                if (isAutoPlayAllowed(controlView)) {
                    return;
                }

                if (!shouldPlayPostAds()) {
                    return;
                }

                postAdsItem = PostAdsManager.getVideoAd(video.getVideoId(), true);
                if (postAdsItem != null) {
                    startPostAds();
                } else {
                    exitWithoutAds();
                }
            }
        });

        // Only the visible fragment turns looping off on its new player.
        if (getUserVisibleHint()) {
            pausePlayer(player);
        }

        if (!showPrevNext) {
            controlView.updateLoadingState(false);
            controlView.updateControlVisibility(false);
        }
    }

    /**
     * True only when the app is in the background, the view supports background play and
     * NetworkUtils reports no mobile or ethernet link. Example: app backgrounded on Wi-Fi with
     * background play supported gives true, so no ad is shown.
     */
    private boolean isAutoPlayAllowed(BasePlayControlView playControlView) {
        boolean stateCanContinue = playControlView.isSupportBackgroundPlay();
        boolean isMetered = NetworkUtils.isMobileOrEthernet();
        return !ActivityLifecycleTracker.getInstance().isForeground() && stateCanContinue && !isMetered;
    }

    /**
     * Only switches looping off; playback itself is not paused here.
     */
    public void pausePlayer(PlayControlWrapper<ShortVideoFullScreenControlView> controlView) {
        if (controlView == null) {
            return;
        }
        controlView.setLooping(false);
    }

    /**
     * Delivered on the main thread. It is ignored while the screen is locked, and only the
     * fragment the user can see exits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitFullScreen(ExitFullScreenEvent event) {
        if (screenLocked) {
            return;
        }

        if (this.getUserVisibleHint()) {
            exitFullScreen();
        }
    }

    /**
     * Reads the current FullScreenFlag value, disables the flag, and passes the old value as the
     * ad view's gesture flag. onDestroyView re-enables the flag.
     */
    private void restorePostAds() {
        boolean gestureRes = FullScreenFlag.isEnabled();
        FullScreenFlag.setEnabled(false);
        setActivityGesture(gestureRes);
        createPostAdsView();
        postAdsView.startCountdown(postAdsCurrentTime);
        bindPostAdsListener(postAdsView, video.getVideoId());
    }

    protected boolean useDefaultBehavior() {
        return false;
    }

    /**
     * Adds the ad overlay on top of whatever is already in playerContainer.
     */
    public void createPostAdsView() {
        postAdsView = new PostAdsFullScreenFloatView(getActivity(), postAdsItem);
        playerContainer.addView(postAdsView);
    }

    /**
     * videoId stays null when video is null and is passed on that way. Only video ads build the ad
     * player and report event 4; both ad kinds get the overlay counting down from the full
     * duration.
     */
    protected void startPostAds() {
        if (getActivity() == null) {
            return;
        }

        String videoId = null;
        if (video != null) {
            videoId = video.getVideoId();
        }

        if (PostAdsItem.isVideoAd(postAdsItem)) {
            setActivityGesture(false);
            PostAdsManager.reportEvent(videoId, 4);
        }
        createPostAdsView();
        postAdsView.startCountdown(postAdsItem.duration);
        bindPostAdsListener(postAdsView, videoId);
        PostAdsViewFactory.showWifiHint();
    }

    /**
     * Callbacks on the ad overlay. Fullscreen, countdown end and show mark the ad as ended, while
     * close leaves postAdsEnded unchanged. Every callback except volume leaves full screen.
     */
    private void bindPostAdsListener(PostAdsFloatView postAdsView, String videoId) {
        postAdsView.setImageViewListener(new AdReportListener(videoId) {
            @Override
            public void onFullscreen() {
                postAdsEnded = true;
                // Reports duration minus the overlay's current time. Example: duration 15 and
                // current time 5 reports 10.
                reportAction(postAdsItem.adType, postAdsItem.duration - postAdsView.getCurrentTime());
                exitAfterAds();
            }

            @Override
            public void onClose() {
                exitFullScreen();
            }

            @Override
            public void onCountdownEnd() {
                super.onCountdownEnd();
                postAdsEnded = true;
                exitFullScreen();
            }

            @Override
            public void onVolumeChanged(boolean longIconShow, boolean isMute) {
                super.onVolumeChanged(longIconShow, isMute);
                if (postAdsPlayer != null) {
                    // Mute follows the longIconShow flag passed in.
                    postAdsPlayer.setMuted(longIconShow);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                postAdsEnded = true;

                if (video != null) {
                    PostAdsManager.reportEvent(video.getVideoId(), 16);
                }
                exitAfterAds();
            }
        });
    }

    /**
     * Replaces the main player with an ad player, so player is null afterwards. The ad control
     * view gets gestureFlag. The ad is attached to the container only when the fragment is
     * visible.
     */
    public void setActivityGesture(boolean gestureFlag) {
        if (player != null) {
            player.stopPlayback();
            player = null;
        }

        ShortVideoPostAdsFullScreenControlView adsFullScreenControlView = PostAdsViewFactory.createFullScreenControlView(getContext(),
                gestureFlag);
        postAdsPlayer = new PlayControlWrapper<>(adsFullScreenControlView);
        PlayerBean playerBean = PlayerBeanConverter.postAdToPlayerBean(postAdsItem);

        // On ad completion it posts EmptyMarker, marks the ad ended, stops ad playback, reports
        // event 16 when video is known, and exits.
        postAdsPlayer.setOnPlayCompleteListener(new ReleaseCallback() {
            @Override
            public void onRelease() {
                EventBus.getDefault().post(new EmptyMarker());
                postAdsEnded = true;
                if (postAdsPlayer != null) {
                    postAdsPlayer.stopPlayback();
                }

                if (video != null) {
                    PostAdsManager.reportEvent(video.getVideoId(), 16);
                }
                exitAfterAdClick();
            }
        });
        if (getUserVisibleHint()) {
            postAdsPlayer.attachToView(playerContainer, playerBean, true);
        }
    }

    private void postPrevEvent() {
        EventBus.getDefault().post(new IntHolder(1));
    }

    private void postNextEvent() {
        EventBus.getDefault().post(new IntHolder(2));
    }

    /**
     * Handled on the posting thread, as EventBus does by default. A new control view is built, but
     * it is bound only when video is non-null; the holder's bean is then attached to the current
     * player.
     */
    @Subscribe
    public void onShortVideoPostAdsInfoEvent(PlayerHolder playerHolder) {
        if (playerHolder == null) {
            return;
        }

        if (getContext() == null || playerContainer == null) {
            return;
        }
        fullScreenControlView = createControlView();
        if (fullScreenControlView == null) {
            return;
        }
        fullScreenControlView.setImageLoaderHelper(imageLoaderHelper);

        if (video != null) {
            bindControlView(fullScreenControlView);
        }

        PlayerBean playerBean = playerHolder.player;
        player.attachToView(playerContainer, playerBean, false);
    }

    /**
     * Ignored unless the fragment is visible and attached. The reporter and the bean come from the
     * page item's video, and the new player attaches without the flag used for ads.
     */
    @Subscribe
    public void onShortVideoPlayInfoEvent(PageItemHolder playInfo) {
        if (!getUserVisibleHint()) {
            return;
        }

        if (playInfo == null) {
            return;
        }

        if (getContext() == null || playerContainer == null) {
            return;
        }

        ShortVideoDetailPageItem pageItem = playInfo.pageItem;
        if (pageItem == null) {
            return;
        }

        fullScreenControlView = createControlView();
        if (fullScreenControlView == null) {
            return;
        }
        fullScreenControlView.setImageLoaderHelper(imageLoaderHelper);
        bindControlView(fullScreenControlView);
        PlayerBean playerBean = PlayerBeanConverter.toPlayerBean(pageItem.video, true);
        int type = ReportHelper.mapAdType(pageItem.video.type);
        player.setReportHandler(new OnlineVideoPlayerReporter(pageItem.video, playerBean, type, pageItem.getVideo().categoryId,
                playerFrom));
        player.attachToView(playerContainer, playerBean, false);
    }

    /**
     * Returns null when detached; every caller returns early on null.
     */
    protected ShortVideoFullScreenControlView createControlView() {
        if (getContext() == null) {
            return null;
        }
        return new ShortVideoFullScreenControlView(getContext(), video);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop; register and unregister stay
        // paired across the lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when isFullScreenAllowed returns true. The ad time is saved first so onFinish can
     * see it, the player state is posted only when no ad player exists, and FullScreenFlag is
     * turned back on.
     */
    @Override
    public void onDestroyView() {
        if (isFullScreenAllowed()) {
            if (postAdsView != null) {
                savedPosition = postAdsView.getCurrentTime();
            }
            boolean onFinish = onFinish();
            if (!onFinish) {
                saveVideoState();
            }
            FullScreenFlag.setEnabled(true);
        }
        super.onDestroyView();
    }

    /**
     * Returns true whenever an ad player exists. With savedPosition 0 the ad counts as ended;
     * otherwise an unfinished ad is resumed before its state is posted.
     */
    protected boolean onFinish() {
        boolean result = false;
        if (postAdsPlayer != null) {
            if (savedPosition == 0) {
                postAdsEnded = true;
            }
            if (!postAdsEnded) {
                postAdsPlayer.onResume();
            }
            boolean playingState = postAdsPlayer.isPrepared();
            result = true;
            EventBus.getDefault().post(new VideoAdsParams(playingState, postAdsEnded, savedPosition, video, postAdsItem,
                    playerFrom));
        }
        return result;
    }

    /**
     * Resumes the main player and calls play only if it is prepared, then posts its state. Nothing
     * is posted when player is null.
     */
    protected void saveVideoState() {
        if (player != null) {
            player.onResume();
            boolean playingState = player.isPrepared();
            if (playingState) {
                player.play();
            }
            EventBus.getDefault().post(new VideoAdsParams(playingState, postAdsEnded,
                    savedPosition, video, postAdsItem, playerFrom));
        }
    }

    /**
     * Only playerFrom 18 turns post ads off.
     */
    protected boolean shouldPlayPostAds() {
        return playerFrom != 18;
    }

    /**
     * Subclasses can override these exit hooks; here all three just call exitFullScreen.
     */
    protected void exitWithoutAds() {
        exitFullScreen();
    }

    protected void exitAfterAdClick() {
        exitFullScreen();
    }

    protected void exitAfterAds() {
        exitFullScreen();
    }
}
