/*
 * Drives the on-screen controls of a fullscreen local-video player. Views are looked up once in
 * onBindView, then the base class's play-state callbacks (onIdle, onPlaying, onPaused,
 * onBuffering, onError, onCompleted, onTimeChanged, onSpeedChanged) switch the title area, bottom
 * progress area, centre play/replay areas and night cover on and off. Gesture callbacks from the
 * FullscreenVideoControllerLayer open a shared overlay, displayArea, for seek position, volume,
 * brightness or lock state. hideRunnable later closes that overlay and decides again whether the
 * controls show. The base's locked flag gates most of this state. A self-reposting runnable
 * refreshes the clock each second from onVideoChanged until cancelPendingTasks or setHideSuspended
 * stops it, and visibility changes are announced through LocalBroadcastManager.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.feeds.R;
import com.vivo.browser.sp.FeedsConfigSp;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.clarity.ClarityDialogController;
import com.vivo.browser.ui.widget.MaterialProgress;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.TimeFormatUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.VideoPlayerUtils;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.BasePlayerControllerView;
import com.vivo.content.common.player.controllerview.TimeFormatter;
import com.vivo.content.common.player.controllerview.widget.FullscreenVideoControllerLayer;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.NavigationBarUtils;

/**
 * Generic over the local video model. The player hands it VideoData through the raw base, and the
 * bridge overrides near the end cast that to T. It also implements the layer's gesture callback,
 * so touches on the parent view land in the gesture methods below.
 */
public class LocalFullScreenController<T extends LocalVideoModel> extends BasePlayerControllerView implements
        AutoPlayPresenter.PlayStateHost,
        ClarityDialogController.ClarityListener,
        FullscreenVideoControllerLayer.FullscreenGestureCallback  // 手势滑动操作回调
{

    private View titleAreaParent;
    private TextView watchTimesText;
    private View progressArea;
    private View lockButton;
    private ViewGroup titleExtraArea;

    private ImageView coverImage;
    private View titleArea;
    private TextView fullscreenTitle;
    private TextView timeText;
    private ImageView batteryIcon;
    private ImageView switchButton;
    private View dlnaButton;
    private View playArea;
    private View displayArea;
    private ProgressBar bottomProgress;
    private ImageView playButton;
    private View replayArea;
    private ImageView replayButton;
    private TextView replayText;
    private MaterialProgress loadingProgress;
    private TextView playText;
    private TextView speedText;
    private TextView currentTimeText;
    private SeekBar progressSeekBar;
    private TextView endTimeText;

    /**
     * Children of displayArea. The first caller to make the overlay visible picks one of the four
     * containers. If the overlay is already up, a different gesture keeps that first container on
     * screen and only updates its own bar; for example, a volume change during a seek overlay sets
     * volumeProgress while the position container stays visible.
     */
    private View positionStateContainer;
    private ImageView positionStateIcon;
    private TextView positionStateText;
    private ProgressBar positionStateProgress;
    private View volumeContainer;
    private ImageView volumeIcon;
    private ProgressBar volumeProgress;
    private View brightContainer;
    private ImageView brightIcon;
    private ProgressBar brightProgress;
    private View lockStateContainer;
    private TextView lockStateText;
    private View nightCoverInController;
    private FrameLayout customReplayLayout;
    private PrevNextVideoView prevNextView;

    /**
     * Read only in onBuffering, where a value above zero shows customReplayLayout instead of
     * replayArea and the play area.
     */
    private int replayType;
    private int pendingState = 0;
    /**
     * Last scale handed to applyScale. It starts at 0, so any first nonzero scale from
     * onLayoutChange differs from it and is applied.
     */
    private float currentScale = 0.0f;
    /**
     * Set on every configuration change; the switch button's event report and isPortrait read it.
     */
    private boolean portrait = false;
    /**
     * Raised by the replay button and left set until an outside caller reads isReplayRequested and
     * calls clearReplayRequest.
     */
    private boolean replayRequested = false;

    /**
     * Closes the gesture/lock overlay. setLocked posts it 2 s ahead, and each gesture handler
     * removes it first so the overlay stays while it is being updated. After hiding, it shows the
     * controls when isPendingHide is true and otherwise calls scheduleHide(false); onShare repeats
     * the same choice.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {

            displayArea.setVisibility(View.GONE);

            if (isPendingHide()) {
                showControls(true);
            } else {
                scheduleHide(false);
            }
        }
    };

    /**
     * Updates the clock text and re-posts itself every 1000 ms. onVideoChanged removes it before
     * posting so only one chain runs, and cancelPendingTasks and setHideSuspended end it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateClock();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Pauses playback when the system reports ACTION_AUDIO_BECOMING_NOISY. It is registered in
     * setSeekSuspended and unregistered in setHideSuspended. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so noisyRegistered keeps
     * those two calls paired.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                onPauseClick();
            }
        }
    };
    private boolean noisyRegistered = false;
    /**
     * The parent view cast to the fullscreen layer. setLocked forwards the lock state to it.
     */
    private FullscreenVideoControllerLayer controllerLayer;

    public LocalFullScreenController(View parent,
                                     @NonNull VideoControlPanel panel) {
        super(parent, panel);
        // The parent passed in must be a FullscreenVideoControllerLayer, or this cast throws
        // ClassCastException.
        controllerLayer = (FullscreenVideoControllerLayer) parent;
        controllerLayer.setVideoControllerGestureCallback(this);
    }

    @Override
    protected void onBindView(View parent) {
        super.onBindView(parent);

        coverImage = (ImageView) findView(R.id.video_cover_area);
        titleAreaParent=findView(R.id.title_area_parent_layout);
        titleArea = findView(R.id.video_title_area);
        watchTimesText = (TextView) findView(R.id.video_watch_times);
        playArea = findView(R.id.video_play_area);
        displayArea = findView(R.id.video_display_area);
        progressArea = findView(R.id.video_progress_area);
        bottomProgress = (ProgressBar) findView(R.id.video_bottom_progress_area);
        playButton = (ImageView) findView(R.id.video_play);
        replayArea = findView(R.id.video_replay_area);
        replayButton = (ImageView) findView(R.id.video_replay);
        replayText = (TextView) findView(R.id.video_replay_text);
        loadingProgress = (MaterialProgress) findView(R.id.video_loading_progress);
        playText = (TextView) findView(R.id.video_play_text);
        speedText = (TextView) findView(R.id.video_loading_progress_center_speed_text);

        currentTimeText = (TextView) findView(R.id.video_time_current);
        progressSeekBar = (SeekBar) findView(R.id.video_play_progress);
        endTimeText = (TextView) findView(R.id.video_end_time);

        positionStateContainer = findView(R.id.layout_position_state_container);
        positionStateIcon = (ImageView) findView(R.id.iv_position_state);
        positionStateText = (TextView) findView(R.id.tv_position_state);
        positionStateProgress = (ProgressBar) findView(R.id.pb_position_state);

        volumeContainer = findView(R.id.gesture_volume_container);
        volumeIcon = (ImageView) findView(R.id.iv_volume_icon);
        volumeProgress = (ProgressBar) findView(R.id.pb_volume);
        
        brightContainer = findView(R.id.gesture_bright_container);
        brightIcon = (ImageView) findView(R.id.iv_bright_icon);
        brightProgress = (ProgressBar) findView(R.id.pb_bright);
        
        lockStateContainer = findView(R.id.layout_lock_state_container);
        lockStateText = (TextView) findView(R.id.tv_lock_state);
        nightCoverInController = findView(R.id.video_night_cover_in_controller);
        customReplayLayout = (FrameLayout) findView(R.id.video_custom_replay_fl);
        lockButton = findView(R.id.video_lock);
        titleExtraArea = (ViewGroup) findView(R.id.video_title_extra_area);
        fullscreenTitle = (TextView) findView(R.id.video_fullscreen_title);
        timeText = (TextView) findView(R.id.video_time);
        batteryIcon = (ImageView) findView(R.id.video_battery);
        switchButton = (ImageView) findView(R.id.video_switch);

        // Makes the root consume clicks, so taps on empty space do not reach views behind the
        // controller.
        parent.setClickable(true);
        dlnaButton = findView(R.id.video_dlna);
        // This only ever turns the DLNA button on; when the feeds config flag is false it keeps
        // its layout visibility.
        if (FeedsConfigSp.feedsConfig.getBoolean("key_show_dnal",false)) {
            dlnaButton.setVisibility(View.VISIBLE);
        }
        dlnaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Ignored in multi-window mode, where setSwitchVisible also hides this button. Otherwise
        // it reports "1" when portrait and "2" otherwise, then flips the orientation.
        switchButton.setOnClickListener(v -> {
            if (isInMultiWindow()) {
                return;
            }

            AppComponents.getInstance().getPageHost().reportEvent(
                    "090|001|01|006", portrait ? "1" : "2");
            VideoPlayerUtils.switchOrientation(context, getContentView());
        });

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before togglePlay runs, then SyncPlayStatus is posted with 0.
                replayRequested = true;
                togglePlay();
                EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 0);
            }
        });
        
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controls are hidden at once before the click is handed to onFullscreenClick.
                scheduleHide(false);
                onFullscreenClick();
            }
        });

        findView(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLockClick();
            }
        });

        // Created after the controls exist and bound to the current data. setSwitchVisible later
        // sets its multi-window mode, and setLocked shows or hides its buttons.
        prevNextView = new PrevNextVideoView(parent, controlListener);
        prevNextView.bind(getData());

        // Two-step guide: the first screen shows, a tap on it swaps to the second, and a tap on
        // the second hides it and passes false to setVideoGuideShown.
        if(VideoUiUtils.isVideoGuideShown(context)) {
            final View guideFirst = findView(R.id.video_guide_first);
            final View guideSecond = findView(R.id.video_guide_second);
            guideFirst.setVisibility(View.VISIBLE);
            guideFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideSecond.setVisibility(View.VISIBLE);
                    guideFirst.setVisibility(View.GONE);
                }
            });

            guideSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideSecond.setVisibility(View.GONE);
                    VideoUiUtils.setVideoGuideShown(context, false);
                }
            });
        }

        progressArea.setBackground(context.getResources().getDrawable(R.drawable.video_control_bg));
        // A max of 1000 makes this a per-mille scale, the same scale onProgressReport,
        // onVolumeChanged and onBrightnessChanged compute for the overlay bars.
        progressSeekBar.setMax(1000);
        titleArea.setClickable(true);
        // Passed the multi-window state, so being in multi-window hides the switch button.
        setSwitchVisible(isInMultiWindow());
    }

    /**
     * A true argument hides the switch button (GONE) and puts prevNextView into multi-window mode;
     * false shows it.
     */
    public void setSwitchVisible(boolean visible) {
        switchButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        prevNextView.setMultiWindowMode(visible);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.dispatchConfigurationChanged(newConfig);
        prevNextView.dispatchConfigurationChanged(newConfig);

        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        LogUtils2.error("FSVideoCVPresenter", " onConfigurationChanged ");

        //set lock view layout;
        FrameLayout.LayoutParams lockParams = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
        lockParams.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams playParams = (FrameLayout.LayoutParams) playButton.getLayoutParams();
        boolean isEarDisplay = DeviceInfo.getInstance().isEarDisplay();
        int marginLeft = 0;
        if(portrait){
            playParams.height = playParams.width = SkinDrawables.getDimensionPixelSize(R.dimen.local_video_controller_play_Portrait_width);
            marginLeft = SkinDrawables.getDimensionPixelSize(R.dimen.local_video_controller_lock_Portrait_marginleft);
            if(isEarDisplay){
                int firstPTop = SkinDrawables.getDimensionPixelSize(R.dimen.video_full_title_special_Shape_height);
                titleArea.setPadding(0,firstPTop,0,0);
            }
        }else{
            marginLeft = SkinDrawables.getDimensionPixelSize(R.dimen.video_lock_marigin);
            playParams.height = playParams.width = SkinDrawables.getDimensionPixelSize(R.dimen.local_video_controller_play_Landscape_width);
            if(isEarDisplay){
                titleArea.setPadding(0,0,0,0);
            }
        }
        // The params are changed in place and then set again, so the views request a new layout
        // with the new size and margin.
        lockParams.setMargins(marginLeft,0,0,0);
        lockButton.setLayoutParams(lockParams);
        playButton.setLayoutParams(playParams);
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        LogUtils2.error("FSVideoCVPresenter","onLayoutChange ");
        float scale = VideoUiUtils.computeUiScale(v, left, top, right, bottom);
        if (scale != currentScale) {
            currentScale = scale;
            applyScale(scale);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isReplayRequested() {
        return replayRequested;
    }

    public void clearReplayRequest() {
        replayRequested = false;
    }

    /**
     * The watch-count text size is the dimension in pixels times the scale; for a dimension of 40
     * px and a scale of 0.75 it becomes 30 px.
     */
    private void applyScale(float scale) {
		if(watchTimesText != null){
			watchTimesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, watchTimesText.getResources().getDimensionPixelSize(R.dimen.global_font_size_48) * scale);
		}

        VideoUiUtils.setViewScale(playArea, scale);
        VideoUiUtils.setViewScale(displayArea, scale);
        VideoUiUtils.setViewScale(replayArea, scale);
        VideoUiUtils.setViewScale(lockButton, scale);
    }

    private void setLoadingVisibility(int visibility) {
        loadingProgress.setVisibility(visibility);
    }

    public void onBindPlayer(PlayConfig playOptions, T video) {
        // A null config is logged and the call returns.
        if (playOptions == null) {
            LogUtils2.error("FSVideoCVPresenter", "playOptions is null");
            return;
        }

    }

    /**
     * The video must be non-null here, because getCover is called before bind's null check. The
     * clock chain is removed and then posted again, so changing videos many times still leaves a
     * single once-a-second loop.
     */
    protected void onVideoChanged(T video) {
        super.bind(video);
        coverImage.setImageBitmap(video.getCover());
        bind(video);
        bindTitle(video);

        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void bindTitle(T video) {
        if(fullscreenTitle != null){
            fullscreenTitle.setText(video.getTitle());
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void cancelPendingTasks() {
        super.cancelPendingTasks();
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onTimeChanged(final int what) {
        switch (what) {
            case 0:
            case 1:
            case 5:
                break;
            case 2:
                hideTopArea(true);
                hideBottomArea(true);
                if(titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility((View.GONE));
                }
                bottomProgress.setVisibility(View.GONE);
                playArea.setVisibility(View.VISIBLE);
                break;
            case 3:
                hideTopArea(true);
                hideBottomArea(true);
                if(titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility((View.GONE));
                }
                bottomProgress.setVisibility(View.GONE);
                playArea.setVisibility(View.GONE);
                break;
            case 4:
                hideTopArea(true);
                hideBottomArea(true);
                if(titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility((View.GONE));
                }
                bottomProgress.setVisibility(View.GONE);
                if (displayArea.getVisibility() == View.VISIBLE) {
                    playArea.setVisibility(View.GONE);
                } else {
                    playArea.setVisibility(View.VISIBLE);
                }
                break;
        }

        if (NavigationBarUtils.hasNavigationBar() && !WindowUtils.isInMultiWindowMode(context)) {
            NavigationBarUtils.hideNavigationBar(context);
        }

        lockButton.setVisibility(View.GONE);

        sendVideoHideBroadcast(what);

    }

    @Override
    public void showControls(boolean showProgress) {
        if (NavigationBarUtils.hasNavigationBar() && !locked && !WindowUtils.isInMultiWindowMode(context)) {
            NavigationBarUtils.showNavigationBarImmersive(context);
        }

        lockButton.setVisibility(View.VISIBLE);
        if (locked) {
            playButton.setVisibility(View.VISIBLE);
        }

        super.showControls(showProgress);

        if (3 == getPlayState() && showProgress && locked) {
            scheduleHide(true);
        }
    }

    @Override
    public void scheduleHide(boolean delay) {
        super.scheduleHide(delay);

        if (locked && !delay) {
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSpeedChanged(int what) {
        switch (what) {
            case 0:
            case 1:
            case 5:
                break;
            case 2:
            case 3:
            case 4:
                if (isSpecialVideo(what)) {
                    showTopArea(true);
                } else {
                    hideTopArea(true);
                }
                if(titleAreaParent != null) {
                    titleAreaParent.setVisibility(isSpecialVideo(what)
                            ? View.VISIBLE : View.GONE);
                    watchTimesText.setVisibility(View.GONE);
                }
                showBottomArea(true);
                bottomProgress.setVisibility(View.GONE);

                if (displayArea.getVisibility() == View.VISIBLE) {
                    playArea.setVisibility(View.GONE);
                } else {
                    playArea.setVisibility(View.VISIBLE);
                }
                break;
        }
        sendVideoShowBroadcast();
    }

    public void bind(T video) {
        // Both branches pass the same argument to super.onVideoChanged; the null branch only adds
        // a warning.
        if (video == null) {
            LogUtils2.warn("FSVideoCVPresenter", "Type of video item is error.");
            super.onVideoChanged(video);
            return;
        }

        super.onVideoChanged(video);
    }

    @Override
    protected void onPreparing() {

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        setNightCoverVisible(false);
    }

    @Override
	protected void onError() {

        final int what = getPlayState();

        coverImage.setVisibility(View.VISIBLE);

        if (isSpecialVideo(what)) {
            showTopArea(true);
        } else {
            hideTopArea(true);
        }
        if(titleAreaParent != null) {
            titleAreaParent.setVisibility(isSpecialVideo(what) ? View.VISIBLE : View.GONE);
            watchTimesText.setVisibility(isSpecialVideo(what) ? View.VISIBLE : View.GONE);
        }

        playArea.setVisibility(View.VISIBLE);
        hideBottomArea(true);
        bottomProgress.setVisibility(View.GONE);

        replayArea.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayButtonRes(true));
        playText.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        setNightCoverVisible(false);
    }

    @Override
	protected void onPlaying() {

        final int what = getPlayState();

        coverImage.setVisibility(View.VISIBLE);

        if (isSpecialVideo(what)) {
            showTopArea(true);
        } else {
            hideTopArea(true);
        }
        if(titleAreaParent != null) {
            titleAreaParent.setVisibility(isSpecialVideo(what) ? View.VISIBLE : View.GONE);
            watchTimesText.setVisibility(View.GONE);
        }
        playArea.setVisibility(View.VISIBLE);
        hideBottomArea(true);
        bottomProgress.setVisibility(View.GONE);

        replayArea.setVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        playText.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.GONE);

        customReplayLayout.setVisibility(View.GONE);

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        setNightCoverVisible(false);
    }

    @Override
    protected void onIdle() {
        playArea.setVisibility(View.VISIBLE);
        replayArea.setVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        playText.setVisibility(View.VISIBLE);
        customReplayLayout.setVisibility(View.GONE);

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        resetProgressDisplay();
        setNightCoverVisible(false);
    }

    @Override
	protected void onPaused() {

        final int what = getPlayState();

        coverImage.setVisibility(View.GONE);

        if (isSpecialVideo(what) && isBottomControlsVisible()) {
            showTopArea(true);
        } else {
            hideTopArea(true);
        }
        if(titleAreaParent != null) {
            titleAreaParent.setVisibility(
                    isSpecialVideo(what) && isBottomControlsVisible() ? View.VISIBLE : View.GONE);
            watchTimesText.setVisibility(View.GONE);
        }

        playArea.setVisibility(isPendingHide() ? View.VISIBLE : View.GONE);
        if (isBottomControlsVisible()) {
            showBottomArea(true);
        } else {
            hideBottomArea(true);
        }
        bottomProgress.setVisibility(View.GONE);
        replayArea.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_pause_full);
        playText.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.GONE);

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        setNightCoverVisible(false);
    }

    @Override
	protected void onCompleted() {

        playArea.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayButtonRes(true));
        playText.setVisibility(View.INVISIBLE);
        speedText.setVisibility(View.GONE);
        replayArea.setVisibility(View.GONE);

        if (titleExtraArea.getVisibility() != View.VISIBLE) {
            titleExtraArea.setVisibility(View.VISIBLE);
        }

        setNightCoverVisible(false);
    }

    @Override
	protected void onBuffering() {

        final int what = getPlayState();

        hideBottomArea(true);
        bottomProgress.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        displayArea.setVisibility(View.GONE);

        if (this.replayType > 0) {
            playArea.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            replayArea.setVisibility(View.GONE);
            customReplayLayout.setVisibility(View.VISIBLE);
        } else {
            customReplayLayout.setVisibility(View.GONE);
            if (isSpecialVideo(what)) {
                showTopArea(true);
            } else {
                hideTopArea(true);
            }

            if(titleAreaParent != null) {
                titleAreaParent.setVisibility(isSpecialVideo(what) ? View.VISIBLE : View.GONE);
                watchTimesText.setVisibility(isSpecialVideo(what) ? View.VISIBLE : View.GONE);
            }

            playArea.setVisibility(View.GONE);
            replayArea.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }

        if (titleExtraArea.getVisibility() == View.VISIBLE) {
            titleExtraArea.setVisibility(View.GONE);
        }

        if (lockButton.getVisibility() == View.VISIBLE) {
            lockButton.setVisibility(View.GONE);
        }
        sendStatusChangeBroadcast(what);

        setNightCoverVisible(true);
    }

    /**
     * All three broadcasts go through LocalBroadcastManager, so only receivers registered with it
     * in this process get them.
     */
    private void sendVideoShowBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_video_show");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendVideoHideBroadcast(int what){
        Intent intent = new Intent();
        intent.setAction("action_video_hide");
        intent.putExtra("video_status_key", what);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendStatusChangeBroadcast(int what){
        Intent intent = new Intent();
        intent.setAction("action_video_status_change");
        intent.putExtra("video_status_key", what);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing unless the area is visible. On the animated path, GONE is set only in
     * onAnimationEnd, so the view stays VISIBLE while it slides up. A running animation is
     * cancelled before the new one starts.
     */
    private void hideTopArea(boolean animated) {
        if (titleArea.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animated) {
            if (titleArea.getAnimation() != null) {
                titleArea.getAnimation().cancel();
            }
            Animation ta = AnimationUtils.loadAnimation(context, R.anim.video_top_sheet_slide_up);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleArea.setVisibility(View.GONE);
                }
            });
            titleArea.startAnimation(ta);
        } else {
            titleArea.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as hideTopArea, for the bottom progress area sliding down.
     */
    private void hideBottomArea(boolean animated) {
        if (progressArea.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animated) {
            if (progressArea.getAnimation() != null) {
                progressArea.getAnimation().cancel();
            }
            Animation ta = AnimationUtils.loadAnimation(context, R.anim.video_bottom_sheet_slide_down);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressArea.setVisibility(View.GONE);
                }
            });
            progressArea.startAnimation(ta);
        } else {
            progressArea.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the area is already visible. Otherwise VISIBLE is set before the slide-down
     * animation starts, so the animation has a shown view to draw.
     */
    private void showTopArea(boolean animated) {
        if (titleArea.getVisibility() == View.VISIBLE) {
            return;
        }

        titleArea.setVisibility(View.VISIBLE);

        if (animated) {
            if (titleArea.getAnimation() != null) {
                titleArea.getAnimation().cancel();
            }
            Animation ta = AnimationUtils.loadAnimation(context, R.anim.video_top_sheet_slide_down);
            titleArea.startAnimation(ta);
        }
    }

    /**
     * Same pattern as showTopArea, for the bottom progress area sliding up.
     */
    private void showBottomArea(boolean animated) {
        if (progressArea.getVisibility() == View.VISIBLE) {
            return;
        }

        progressArea.setVisibility(View.VISIBLE);

        if (animated) {
            if (progressArea.getAnimation() != null) {
                progressArea.getAnimation().cancel();
            }
            Animation ta = AnimationUtils.loadAnimation(context, R.anim.video_bottom_sheet_slide_up);
            progressArea.startAnimation(ta);
        }
    }

    @Override
    public void setHideSuspended(boolean suspended) {
        super.setHideSuspended(suspended);

        displayArea.setVisibility(View.GONE);

        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        // This unregisters the receiver added in setSeekSuspended, if that registration happened.
        if (noisyRegistered) {
            context.unregisterReceiver(noisyReceiver);
            noisyRegistered = false;
        }
    }

    @Override
    public void setSeekSuspended(boolean suspended) {
        super.setSeekSuspended(suspended);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, filter);
        noisyRegistered = true;
    }

    @Override
    public void setDragging(boolean val) {
        super.setDragging(val);
    }

    /**
     * These getters hand the base class the views it drives for play/pause, seeking, the title and
     * the thumbnail.
     */
    @Override
    protected View getActionView() {
        return playButton;
    }

    @Override
    public SeekBar getProgressBar() {
        return progressSeekBar;
    }

    @Override
    protected TextView getTitleView() {
        return fullscreenTitle;
    }

    @Override
    protected ImageView getThumbView() {
        return coverImage;
    }

    @Override
    public void onPositionChanged(long position) {
        speedText.setVisibility(View.GONE);
        playText.setVisibility(View.GONE);
    }

    @Override
    public void onProgressReport(boolean increase, long cur, long total) {
        handler.removeCallbacks(hideRunnable);

        if (displayArea.getVisibility() != View.VISIBLE) {
            displayArea.setVisibility(View.VISIBLE);

            brightContainer.setVisibility(View.GONE);
            volumeContainer.setVisibility(View.GONE);
            lockStateContainer.setVisibility(View.GONE);
            positionStateContainer.setVisibility(View.VISIBLE);
        }
        if (playArea.getVisibility() != View.GONE) {
            playArea.setVisibility(View.GONE);
        }

        positionStateText.setText(TimeFormatter.formatProgress(cur, total));
        if (increase) {
            positionStateIcon.setImageResource(R.drawable.video_display_forward_full);
        } else {
            positionStateIcon.setImageResource(R.drawable.video_display_rewind_full);
        }
        int progress = (int) (cur / (float) total * 1000);
        positionStateProgress.setProgress(progress);
    }

    @Override
    public void onShare() {
        if (displayArea.getVisibility() != View.GONE) {
            displayArea.setVisibility(View.GONE);
        }

        if (isPendingHide()) {
            showControls(true);
        } else {
            scheduleHide(false);
        }

    }

    @Override
    public void onInfo(int current,
                       int buffered,
                       String curStr,
                       String durStr) {
        progressSeekBar.setProgress(current);
        progressSeekBar.setSecondaryProgress(current);
        currentTimeText.setText(curStr);
        endTimeText.setText(durStr);

        bottomProgress.setProgress(current);
        bottomProgress.setSecondaryProgress(current);
    }

    @Override
    public void onCastClick() {
        if (getPlayState() == 0 || getPlayState() == 4 || getPlayState() == 102 || getPlayState() == 101) {
            playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayButtonRes(true));
        }
    }

    /**
     * Formats the current wall-clock time into the top bar; progressRunnable calls this each
     * second.
     */
    private void updateClock() {
        if (timeText != null) {
            timeText.setText(TimeFormatUtils.formatCurrentTime(context));
        }
    }

    @Override
    public void onVolumeChanged(int percent) {
        handler.removeCallbacks(hideRunnable);

        if (displayArea.getVisibility() != View.VISIBLE) {
            displayArea.setVisibility(View.VISIBLE);

            brightContainer.setVisibility(View.GONE);
            volumeContainer.setVisibility(View.VISIBLE);
            lockStateContainer.setVisibility(View.GONE);
            positionStateContainer.setVisibility(View.GONE);
        }
        if (playArea.getVisibility() != View.GONE) {
            playArea.setVisibility(View.GONE);
        }

        if (percent <= 0) {
            volumeIcon.setImageResource(R.drawable.video_volume_close);
        } else {
            volumeIcon.setImageResource(R.drawable.video_volume);
        }
        volumeProgress.setProgress((int) ((percent / 100.f) * 1000));
    }

    @Override
    public void onBrightnessChanged(int percent) {
        handler.removeCallbacks(hideRunnable);

        if (displayArea.getVisibility() != View.VISIBLE) {
            displayArea.setVisibility(View.VISIBLE);

            brightContainer.setVisibility(View.VISIBLE);
            volumeContainer.setVisibility(View.GONE);
            lockStateContainer.setVisibility(View.GONE);
            positionStateContainer.setVisibility(View.GONE);
        }
        if (playArea.getVisibility() != View.GONE) {
            playArea.setVisibility(View.GONE);
        }

        brightIcon.setImageResource(R.drawable.video_brightness);
        brightProgress.setProgress((int) ((percent / 100.f) * 1000));
    }

    /**
     * True only while isPendingHide holds and the controls are unlocked.
     */
    private boolean isBottomControlsVisible() {
        return isPendingHide() && !locked;
    }

    // Clickable when unlocked, or in state 5 while locked
    private boolean isSpecialVideo(int playState) {
        // Returns false when no data is bound, whatever the lock state.
        if ((LocalVideoModel) getData() == null) {
            return false;
        }
        return !locked || (playState == 5);
    }

    /**
     * The random value goes into onPositionChanged, which ignores it and only hides the speed and
     * play texts.
     */
    private void resetProgressDisplay() {
        playText.setVisibility(View.GONE);
        onPositionChanged(TimeFormatter.randomBufferSize());
    }

    /**
     * The cover colour is set again each time the cover is shown.
     */
    private void setNightCoverVisible(boolean visible) {
        if (visible) {
            nightCoverInController.setVisibility(View.VISIBLE);
            nightCoverInController.setBackgroundColor(
                    context.getResources().getColor(R.color.video_full_control_complete_cover));
        } else {
            nightCoverInController.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBatteryChanged(boolean plugged, int percent) {
        if (plugged) {
            batteryIcon.setImageResource(R.drawable.video_stat_battery_charging);
        } else {
            batteryIcon.setImageResource(R.drawable.video_stats_battery);
            batteryIcon.getDrawable().setLevel(percent);
        }
    }

    @Override
    public void setLocked(boolean lock) {
        locked = lock;
        if (displayArea.getVisibility() != View.VISIBLE) {
            displayArea.setVisibility(View.VISIBLE);

            brightContainer.setVisibility(View.GONE);
            volumeContainer.setVisibility(View.GONE);
            lockStateContainer.setVisibility(View.VISIBLE);
            positionStateContainer.setVisibility(View.GONE);
        }
        if (playArea.getVisibility() != View.GONE) {
            playArea.setVisibility(View.GONE);
        }

        if (locked) {
            lockStateText.setText(context.getResources().getString(R.string.video_lock_string));
            lockButton.setBackgroundResource(R.drawable.video_unlock);
            prevNextView.setButtonsVisible(false);
        } else {
            lockStateText.setText(context.getResources().getString(R.string.video_unlock_string));
            lockButton.setBackgroundResource(R.drawable.video_lock);
            showControls(true);
            prevNextView.setButtonsVisible(true);
        }
        controllerLayer.setGestureLocked(locked);

        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 2000);
    }

    @Override
    public void onGestureEnd() {
        if (getPlayState() == 5) {
            return;
        }
        super.onGestureEnd();

        scheduleHide(true);
    }

    @Override
    public void onHorizontalScroll(float x) {
        if (getPlayState() == 5) {
            return;
        }
        // Controls are shown without the progress flag before the base handles the scroll.
        showControls(false);
        super.onHorizontalScroll(x);
    }

    @Override
    public void onProgressScroll(float progress, boolean scaled) {
        if (getPlayState() == 5) {
            return;
        }
        super.onProgressScroll(progress, scaled);
    }

    @Override
    public void onDoubleTap() {
        if (getPlayState() == 5) {
            return;
        }

        if (locked) {
            onSingleTap();
        } else {
            togglePlay();
        }
    }

    @Override
    public void onSingleTap() {
        if (getPlayState() == 5) {
            return;
        }
        toggleControls();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPlayStart() {

    }

    public void onPlayEnd() {

    }

    @Override
    public void onPanelVisibilityChanged(boolean expanded) {

    }

    @Override
    public void onRelease() {

    }

    protected void onBindControls(@NonNull View controlLayer, @NonNull T data) {

    }

    // The base is used raw, so the player's calls arrive with VideoData and are narrowed to T.

    @Override
    protected void onBindControls(@NonNull View controlLayer,
            @NonNull com.vivo.browser.ui.module.video.model.VideoData data) {
        // T erases to LocalVideoModel, so data that is not a LocalVideoModel throws
        // ClassCastException at this cast.
        onBindControls(controlLayer, (T) data);
    }

    @Override
    public void onBindPlayer(PlayConfig playOptions, com.vivo.browser.ui.module.video.model.VideoData video) {
        // Same cast as above; a VideoData that is not a LocalVideoModel fails here before the
        // typed overload runs.
        onBindPlayer(playOptions, (T) video);
    }

    @Override
    public int getPlayState() {

        return super.getPlayState();

    }

    @Override
    public void onClaritySelected(int videoType) {

    }

    @Override
    public void hideReplayArea() {
        replayArea.setVisibility(View.GONE);

    }

}
