/*
 * Drives the player control overlay for short videos in lists and detail pages: it inflates the
 * control layout, wires the full-screen button and a sensor-based orientation listener, and opens
 * a full-screen fragment when either one fires. When a VideoAdsParams event arrives after full
 * screen closes, it takes back the shared player controller and view, then either restores a
 * post-roll ad float view, resumes, or pauses playback. The orientation, fullScreenActive and
 * fullScreenRequested fields are shared state that keep button-driven and rotation-driven full
 * screen from launching twice or exiting too early. Lifecycle hooks also drive earn-gold task
 * reporting.
 */
package com.vivo.video.online.shortvideo.player;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.playback.PlayerAdsPlaceholder;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.postads.FullScreenPostAdsLauncher;
import com.vivo.video.online.shortvideo.postads.ShortVideoPostAdsDetailControlView;
import com.vivo.video.online.shortvideo.postads.ShortVideoPostAdsListControlView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoFullScreenFragment;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BackgroundPlayNotifier;
import com.vivo.video.player.OnlinePlayControllerView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerConfig;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.PlayerError;
import com.vivo.video.player.PlayerErrorType;
import com.vivo.video.player.PlayerManager;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.event.ExitFullScreenEvent;
import com.vivo.video.player.view.LottiePlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.report.AdReportListener;
import com.vivo.video.postads.ui.PostAdsFloatView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ShortVideoBaseControlView extends OnlinePlayControllerView {
    // 反向横屏
    private static final int ORIENTATION_REVERSE_LANDSCAPE = 3;

    /**
     * Set when full screen comes from the button, which makes switchToPortrait ignore the sensor
     * while the phone is still upright; cleared when rotation reaches landscape and on the non-ad
     * return path of onFullScreenBackEvent.
     */
    private boolean fullScreenRequested = false;
    /**
     * Starts as an empty video so getOnlineVideos and isShortVideoDisplay have an object to work
     * with until onFullScreenBackEvent replaces it.
     */
    protected OnlineVideo currentVideo = new OnlineVideo();
    protected int playPosition;
    protected int enterFrom;
    protected ImageView coverImage;
    protected View titleArea;
    protected View playArea;
    protected View progressArea;
    protected View fullScreenButton;

    /**
     * The last orientation this view acted on, holding either Configuration values or
     * ORIENTATION_REVERSE_LANDSCAPE; the switchTo methods compare against it to drop repeated
     * sensor readings.
     */
    protected int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Whether full screen is considered open; launching or attaching in landscape sets it, while
     * the "exit_full_screen" string event or attaching in portrait clears it.
     */
    private boolean fullScreenActive = false;
    private boolean windowFocused = true;
    private PostAdsFloatView postAdsFloatView;
    private PostAdsItem postAdsItem;
    /**
     * Ad countdown position taken from the event; a positive value means a post-roll ad must be
     * restored. getPostAdsCurrentTime reads it and then overwrites it.
     */
    private int lastPostAdsTime;

    public ShortVideoBaseControlView(@NonNull Context context) {
        super(context);
    }

    public ShortVideoBaseControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets released before detaching, so hideAllLayers returns early from onDetachedFromWindow and
     * does not release the player controller.
     */
    public void restoreLayerAfterGesture() {
        released = true;
        ViewUtils.removeFromParent(this);
    }

    @Override
    protected int getContentLayout() {
        return HostApp.isMusic() ?
                R.layout.player_short_video_list_control_view_music :
                R.layout.player_short_video_list_control_view;
    }

    @Override
    public boolean isBottomProgressEnabled() {
        // The bottom progress bar is hidden while the post-ad float view is a child of this view.
        return !isPostAdsAttached();
    }

    @Override
    protected ImageView getPlayBtn() {
        return (ImageView) findViewById(R.id.video_play);
    }

    @Override
    protected SeekBar getSeekBar() {
        return (SeekBar) findViewById(R.id.video_play_progress);
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        return (TextView) findViewById(R.id.video_current_time);
    }

    @Override
    protected TextView getDurationTextView() {
        return (TextView) findViewById(R.id.video_end_time);
    }

    @Override
    protected TextView getTitleTextView() {
        return (TextView) findViewById(R.id.video_title_area);
    }

    @Override
    protected ImageView getEnterFullScreenBtn() {
        return (ImageView) findViewById(R.id.video_play_fullscreen);
    }

    @Override
    protected void onAfterLayerInit() {
        super.onAfterLayerInit();
        coverImage = (ImageView) findViewById(R.id.video_cover);
        titleArea = findViewById(R.id.video_title_area);
        playArea = findViewById(R.id.video_play_area);
        progressArea = findViewById(R.id.video_progress_area);
        fullScreenButton = findViewById(R.id.video_play_fullscreen);
        fullScreenButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A subclass returning true here makes the click do nothing.
                if (isAutoPlayAllowed()) {
                    return;
                }

                // Setting landscape first means a later sensor reading near 270 degrees stops at
                // switchToLandscape's equality check, so no second fragment opens.
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                launchFullScreen();
                fullScreenActive = true;
                // Keeps switchToPortrait from posting ExitFullScreenEvent while the device is
                // still held upright after a button launch.
                fullScreenRequested = true;
                EventBus.getDefault().post(new MarkerEvent());
            }
        });
    }

    /**
     * Every registered instance receives this event, so the two guards below let only the matching
     * view in the current activity handle it.
     */
    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams params) {
        Logger.log("ShortVideoControlView", "onFullScreenBackEvent: ");
        if (isShortVideoDisplay() && !isVideoAllowed(params.video)) {
            return;
        }
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext())) {
            return;
        }
        // Full screen used the shared controller and view, so they are taken back here;
        // setListener(this) sends player callbacks to this view again.
        PlayerController controller = PlayerManager.getInstance().getSharedPlayerController();
        if (controller != null) {
            playerController = controller;
            playerController.setListener(this);
        }
        PlayerView view = PlayerManager.getInstance().getSharedPlayerView();
        if (view != null) {
            playerView = view;
        }
        // Runs after any shared view has been adopted, so it works on the current playerView.
        ensurePlayerView();

        currentVideo = params.video;
        postAdsItem = params.adsItem;
        lastPostAdsTime = params.position;

        // 全屏广告容器回来的
        if (postAdsItem != null && params.fullScreen) {
            ViewUtils.removeFromParent(postAdsFloatView);
            if (postAdsItem.endType == 1) {
                showLayer(PlayerControllerViewLayerType.LAYER_REPLAY);
            } else if (postAdsItem.endType == 2) {
                playerController.setPlayerView(playerView);
                onVideoSelected(params.video);
            }
            return;
        }

        // A positive position means the ad countdown was still running, so the float view is
        // rebuilt from that point and playback handling below is skipped.
        if (lastPostAdsTime > 0) {
            refreshPostAds(params);
            return;
        }

        // On auto-play, a pending mobile-network confirmation stops playback here; otherwise the
        // video reloads without replay and the layers hide once it plays.
        if (params.autoPlay) {
            if (onCommentSent()) {
                return;
            }

            playerController.loadWithoutReplay(false);
            if (playerController.isPlaying()) {
                showLayer(PlayerControllerViewLayerType.LAYER_NONE);
            }
        } else {
            if (playerController.shouldAutoResume()) {
                playerController.start();
            } else {
                // The paused path reports the position, pauses, shows the play controls, and may
                // still raise the mobile-network prompt even though its result is ignored.
                onEventCode(playerController.getCurrentPosition());
                playerController.pause();
                showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
                onCommentSent();
            }
        }

        fullScreenRequested = false;
        // If the view is attached, removing it runs onDetachedFromWindow, which goes through
        // hideAllLayers.
        if (params.hasCover) {
            ViewUtils.removeFromParent(this);
        }
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        return new LottiePlayerLoadingFloatView(getContext());
    }

    /**
     * Swaps in a fresh float view that counts down from params.position. If the ad allows playback
     * to continue, the two post-ad control subclasses reload without replay, other views just
     * start, and the layers are hidden.
     */
    private void refreshPostAds(VideoAdsParams params) {
        if (postAdsItem == null) {
            return;
        }
        removeView(postAdsFloatView);
        postAdsFloatView = createPostAdsFloatView(postAdsItem);
        postAdsFloatView.startCountdown(params.position);
        addView(postAdsFloatView);
        bindPostAdsListener(postAdsFloatView, params.video);
        if (PostAdsItem.shouldContinuePlay(postAdsItem)) {
            if (this instanceof ShortVideoPostAdsListControlView ||
                    this instanceof ShortVideoPostAdsDetailControlView) {
                playerController.loadWithoutReplay(false);
            } else {
                playerController.start();
            }
            showLayer(PlayerControllerViewLayerType.LAYER_NONE);
        }
    }

    /**
     * Forwards a player state change built with code 2 to the base handler.
     */
    @Subscribe
    public void onActivityRestart(PlayerAdsPlaceholder placeholder) {
        onPlayerStateChangedEvent(
                new PlayerStateChangeEvent(2));
    }

    // 移动网络下未允许播放时显示确认提示
    private boolean onCommentSent() {
        if (NetworkUtils.isMobileOrEthernet() && !PlayerConfig.isEnabled()) {
            onStateChanged(new PlayerError(PlayerErrorType.ERROR_MOBILE_NETWORK_CONFIRM));
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is enabled and the orientation field is seeded from the real configuration,
        // so the first sensor reading is compared with the actual screen state.
        orientationListener.enable();
        orientation = getResources().getConfiguration().orientation;
        // A view that attaches while the screen is already landscape counts as full screen, so
        // rotating to landscape will not launch it again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                || orientation == ORIENTATION_REVERSE_LANDSCAPE) {
            fullScreenActive = true;
        } else {
            fullScreenActive = false;
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the controller before disabling the listener; after detach, no rotation can
        // open full screen.
        hideAllLayers();
        orientationListener.disable();
        super.onDetachedFromWindow();
    }

    /**
     * Can be called again without harm: the released flag and the controller's own released state
     * stop a second release, and released is set before release and clearSurface run.
     */
    private void hideAllLayers() {
        if (released) {
            return;
        }

        if (playerController != null && playerController.isReleased()) {
            return;
        }

        released = true;
        if (playerController != null) {
            playerController.release();
            playerController.clearSurface();
        }
    }

    protected void launchFullScreen() {
        // The player view is bound before the fragment is shown so the fragment can pick it up.
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        bindPlayerView();
        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        boolean hasNavigation = isNextButtonEnabled() || isPrevButtonEnabled();
        // Non-rollable displays open the detail page's single-video fragment; otherwise the news
        // host uses showAndReport with categoryId, and other hosts use showSimple.
        if (!isShortVideoDisplay()) {
            // The detail full screen is the single-video ShortVideoFullScreenFragment of the detail page.
            com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment.show(
                    fragmentManager, currentVideo, true, hasNavigation, enterFrom);
        } else if (HostApp.isNews()) {
            ShortVideoFullScreenFragment.showAndReport(fragmentManager, getOnlineVideos(), true,
                    hasNavigation, enterFrom, getStreamType(), categoryId);
        } else {
            ShortVideoFullScreenFragment.showSimple(fragmentManager, getOnlineVideos(), true,
                    hasNavigation, enterFrom, getStreamType());
        }
        // reportHandler is notified only after a fragment has been shown.
        if (reportHandler != null) {
            reportHandler.onStart();
        }
    }

    public ArrayList<OnlineVideo> getOnlineVideos() {
        // Always a one-element list holding currentVideo, used as the full-screen playlist.
        ArrayList<OnlineVideo> list = new ArrayList<>();
        list.add(currentVideo);
        return list;
    }

    public int getStreamType() {
        return ShortVideoState.getFullScreenRollStream();
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public boolean isDoubleTapEnabled() {
        return false;
    }

    /**
     * 返回true时全屏按钮点击不生效
     */
    protected boolean isAutoPlayAllowed() {
        return false;
    }

    protected boolean isShortVideoDisplay() {
        // In the video-player host this is true only for rollable videos not entered from 4; in
        // other hosts it is always true. For example, a rollable video with enterFrom 4 gives
        // false, so launchFullScreen opens the detail fragment.
        return HostApp.isVideoPlayer() ? ShortVideoState.isRollableVideo(currentVideo) && enterFrom != 4 : true;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected boolean isCoverEnabled() {
        return true;
    }

    @Override
    public boolean isSupportBackgroundPlay() {
        return BackgroundPlayNotifier.getInstance().isBackgroundPlayEnabled();
    }

    public void setEnterFrom(int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Overridable factory; refreshPostAds builds each new float view through it.
     */
    public PostAdsFloatView createPostAdsFloatView(PostAdsItem postAdsItem) {
        return new PostAdsFloatView(getContext(), postAdsItem);
    }

    private void bindPostAdsListener(final PostAdsFloatView floatView, final OnlineVideo video) {
        floatView.setImageViewListener(new AdReportListener(video.getVideoId()) {
            @Override
            public void onFullscreen() {
                // The float view is removed only when the launcher reports success, so a failed
                // launch leaves the ad on screen.
                if (FullScreenPostAdsLauncher.launch(new PlayControlWrapper<>(
                                ShortVideoBaseControlView.this), video, getOnlineVideos(),
                        floatView.getCurrentTime(), postAdsItem, enterFrom, getStreamType())) {
                    ViewUtils.removeFromParent(floatView);
                }
            }

            @Override
            public void onClose() {
                ViewUtils.removeFromParent(floatView);
                if (postAdsItem != null) {
                    if (postAdsItem.endType == 1) {
                        showLayer(PlayerControllerViewLayerType.LAYER_REPLAY);
                    } else if (postAdsItem.endType == 2) {
                        playerController.start();
                    }
                    // The reported amount is duration minus the float view's current time; for
                    // example, a duration of 15 and a current time of 5 report 10.
                    reportAction(postAdsItem.endType, postAdsItem.duration - floatView.getCurrentTime());
                }
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false, true));
            }

            @Override
            public void onVolumeChanged(boolean isMuted, boolean isToast) {
                super.onVolumeChanged(isMuted, isToast);
                if (getPlayerController() != null) {
                    getPlayerController().setMuted(isMuted);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                // On show, the ad follows the same endType handling as close, then removes the
                // float view and posts the same immersive event.
                PostAdsManager.reportEvent(video.getVideoId(), 16);
                if (postAdsItem != null) {
                    if (postAdsItem.endType == 1) {
                        showLayer(PlayerControllerViewLayerType.LAYER_REPLAY);
                    } else if (postAdsItem.endType == 2) {
                        playerController.start();
                    }
                }
                ViewUtils.removeFromParent(floatView);
                EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false, true));
            }
        });
    }

    public boolean isPostAdsAttached() {
        if (postAdsFloatView == null) {
            return false;
        }

        // The field can outlive the view, because removeFromParent detaches it without clearing
        // the reference, so membership is checked on the children.
        return indexOfChild(postAdsFloatView) != -1;
    }

    public int getPostAdsCurrentTime() {
        if (postAdsItem == null) {
            return 0;
        }

        // Returns duration minus lastPostAdsTime, clamped to the range 0 to duration, and then
        // sets lastPostAdsTime to duration, so a second call returns 0. For example, duration 15
        // and last 6 give 9; a last value of -5 gives 20, which is clamped to 15.
        int duration = postAdsItem.duration - lastPostAdsTime;
        lastPostAdsTime = postAdsItem.duration;
        return Math.min(Math.max(duration, 0), postAdsItem.duration);
    }

    public int getPostAdsLeftTime() {
        if (postAdsFloatView != null) {
            return postAdsFloatView.getCurrentTime();
        }
        return 0;
    }

    public PostAdsItem getPostAdsItem() {
        return postAdsItem;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The orientation listener reads this and ignores the sensor while the window lacks focus.
        windowFocused = hasWindowFocus;
    }

    protected OrientationEventListener orientationListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int orientationDegree) {
            // Rotation is skipped when the player is missing, focus is lost, a subclass disables
            // auto-rotate, the controller would auto-resume, or the position is below 10. It is
            // also skipped when system auto-rotate is off; a missing setting is only logged, and
            // the checks go on.
            if (playerController == null || playerView == null || !windowFocused) {
                return;
            }

            if (!isAutoRotateAllowed()) {
                return;
            }

            if (playerController.shouldAutoResume()) {
                return;
            }
            if (playerController.getCurrentPosition() < 10) {
                return;
            }
            try {
                int value = Settings.System.getInt(playerView.getContext().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
                if (value == 0) {
                    // 系统设置中屏幕旋转选项此时破被关闭
                    return;
                }
            } catch (Settings.SettingNotFoundException e) {
                Logger.logException(e);
            }

            if (orientationDegree == ORIENTATION_UNKNOWN) {
                return;
            }

            // Readings from 261 to 279 degrees go to landscape and 81 to 99 go to reverse
            // landscape; other readings from 10 to 350 are ignored, and readings below 10 or above
            // 350 go to portrait. For example, 270 enters landscape, 45 does nothing, and 355 goes
            // to portrait.
            if ((orientationDegree <= 350 && orientationDegree >= 10)) {
                if (orientationDegree > 260 && orientationDegree < 280) {
                    switchToLandscape();
                    // 此时横屏是由于屏幕角度导致，将全屏标记设置为false
                    fullScreenRequested = false;
                } else if (orientationDegree > 80 && orientationDegree < 100) {
                    switchToReverseLandscape();
                    // 此时横屏是由于屏幕角度导致，将全屏标记设置为false
                    fullScreenRequested = false;
                }
            } else {
                switchToPortrait();
            }
        }
    };

    protected boolean isAutoRotateAllowed() {
        return true;
    }

    protected void switchToPortrait() {
        // While a button-driven full screen is active, upright readings are ignored; the flag is
        // cleared once the sensor reaches landscape.
        if (fullScreenRequested) {
            return;
        }

        // 已经是竖屏时直接返回
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        // 横屏但未处于全屏时只记录方向
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE
                || orientation == ORIENTATION_REVERSE_LANDSCAPE) && !fullScreenActive) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            return;
        }

        // Only the case of landscape with full screen still active reaches here and asks full
        // screen to close.
        orientation = Configuration.ORIENTATION_PORTRAIT;

        EventBus.getDefault().post(new ExitFullScreenEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other string is ignored; this runs on the main thread, matching the other
        // orientation state updates.
        if (TextUtils.equals(msg, "exit_full_screen")) {
            fullScreenActive = false;
        }
    }

    protected void switchToLandscape() {
        // 相同状态重复旋转不会重新进入全屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // 全屏中, 旋转回竖屏后再旋转回全屏, 不进入全屏activity
        if (orientation == Configuration.ORIENTATION_PORTRAIT && fullScreenActive) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            return;
        }

        orientation = Configuration.ORIENTATION_LANDSCAPE;

        // Full screen is launched only from portrait or reverse landscape while it is not already
        // open.
        if (!fullScreenActive) {
            launchFullScreen();
            fullScreenActive = true;
            EventBus.getDefault().post(new MarkerEvent());
        }
    }

    protected void switchToReverseLandscape() {
        // 相同状态重复旋转不会重新进入全屏
        if (orientation == ORIENTATION_REVERSE_LANDSCAPE) {
            return;
        }

        // 全屏中, 旋转回竖屏后再旋转回全屏, 不进入全屏activity
        if (orientation == Configuration.ORIENTATION_PORTRAIT && fullScreenActive) {
            orientation = ORIENTATION_REVERSE_LANDSCAPE;
            return;
        }

        orientation = ORIENTATION_REVERSE_LANDSCAPE;

        // Mirrors switchToLandscape, so changing from landscape to reverse landscape without full
        // screen open also launches.
        if (!fullScreenActive) {
            launchFullScreen();
            fullScreenActive = true;
            EventBus.getDefault().post(new MarkerEvent());
        }
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public void updatePlayIconState(boolean isHide) {
        super.updatePlayIconState(isHide);
        // Subclasses can turn this reporting off. When entered from 3, the per-video task check is
        // skipped; otherwise a current bean with an allowed task is required.
        if (!canHandleTabChange()) {
            return;
        }

        if (playerController == null) {
            return;
        }
        if (enterFrom != 3 && (playerController.getCurrentBean() == null
                || !EarnGoldHelper.isTaskAllowed(1, playerController.getCurrentBean().videoId))) {
            return;
        }
        // Hiding while the tab matches getLastTab reports the event for the current video; every
        // other case calls EarnGoldHelper.onStart.
        if (isHide && TextUtils.equals(lastTab, getLastTab())) {
            lastTab = getLastTab();
            if (playerController.getCurrentBean() != null) {
                EarnGoldHelper.reportEvent(false, playerController.getCurrentBean().videoId, 1);
            }
        } else {
            EarnGoldHelper.onStart();
        }
    }

    public boolean canHandleTabChange() {
        return true;
    }

    @Override
    public boolean canStartGesture(float x, float y, MotionEvent e) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base onStart always runs; the earn-gold task is reported only when there is a
        // current video.
        if (playerController == null || playerController.getCurrentBean() == null) {
            return;
        }

        // The task is reported for the current video only when earn-gold is enabled.
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStart();
            EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 1);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();

        if (playerController == null || playerController.getCurrentBean() == null) {
            return;
        }

        // The message is shown only for playback entered from 3, after the base completion
        // handling has run.
        if (EarnGoldHelper.isEarnGoldEnabled() && this.enterFrom == 3 && playerController != null && playerController.getCurrentBean() != null) {
            EarnGoldHelper.showMessage(playerController.getCurrentBean().videoId);
        }
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Runs after the base pause handling, and only when earn-gold is enabled.
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.onStart();
        }
    }

    /**
     * Hook checked by onFullScreenBackEvent in short-video display; returning false makes this
     * view ignore the event.
     */
    public boolean isVideoAllowed(OnlineVideo video) {
        return true;
    }

    /**
     * Called when a full-screen ad returns with endType 2, after the player view has been rebound.
     */
    protected void onVideoSelected(OnlineVideo video) {
    }

    public boolean isPlayControlEnabled() {
        return true;
    }

    /**
     * Read only by launchFullScreen in the news host.
     */
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
