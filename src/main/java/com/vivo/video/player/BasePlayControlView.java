/*
 * An abstract FrameLayout that hosts a video surface and stacks control, loading, error, replay,
 * lock and gesture overlays over it, switching among them in response to callbacks from its
 * PlayerController. The constructor obtains a controller (the pooled one when pooling is enabled
 * and its PlayerType matches, otherwise a new one) and makes itself the controller's listener,
 * then inflates the controls and error views; subclasses supply layout ids, widget lookups and
 * many switches that default to off. Every overlay change goes through showLayer, which hides all
 * layers, records layerType and shows the matching view; layerType, locked, loading and stopped
 * are the shared state that touch, tap and playback callbacks read. Position callbacks drive the
 * 0–1000 seek bar and accumulate play time, which reportPlayComplete sends to the ReportHandler.
 * Receivers, a brightness observer and EventBus registration are added on attach and removed on
 * detach, which by default also sends the final report.
 */
package com.vivo.video.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.lifecycle.ActivityStoppedEvent;
import com.vivo.video.baselibrary.lifecycle.AppForegroundEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.player.lifecycle.LifecycleMarker;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.lifecycle.ResumeCallback;
import com.vivo.video.player.fullscreen2.FullscreenListener;
import com.vivo.video.player.event.PlaybackEvent;
import com.vivo.video.player.event.PlayStateChangeEvent;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.progress.PlayerProgressCache;
import com.vivo.video.player.utils.BrightnessUtils;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.player.view.PlayerGestureGuideFloatView;
import com.vivo.video.player.view.PlayerGestureStateFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerLockFloatView;
import com.vivo.video.player.view.PlayerMobileNetworkFloatView;
import com.vivo.video.player.view.PlayerNetworkErrorFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.PlayerReplayFloatView;
import com.vivo.video.player.view.PlayerResourceNotFoundFloatView;
import com.vivo.video.player.view.VideoSizeType;
import com.vivo.video.player.view.VolumeController;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * Key Features and functions:
 * <ul>
 * <li>Provide playback state callback</li>
 * <li>Update the layer display according to playback status</li>
 * <li>Provide control button operation function</li>
 * <li>Add the PlayerView to the layout</li>
 * </ul>
 * </p>
 */
public abstract class BasePlayControlView extends FrameLayout implements PlayerEventListener {
    protected static final String TAG = "PlayerControllerView";

    // UI of different layers
    protected View controllerView;
    protected ImageView playBtn;

    protected ImageView prevBtn;
    protected ImageView nextBtn;
    protected SeekBar seekBar;
    protected TextView currentPositionView;
    protected TextView durationView;
    protected ImageView enterFullScreenBtn;
    protected View adsView;
    protected View extraView;

    protected TextView titleView;
    protected ProgressBar bottomProgressBar;
    protected PlayerLoadingFloatView loadingView;
    protected PlayerController playerController;		// 控制器
    protected PlayerView playerView;								// 视频播放视图


    /**
     * The overlay most recently chosen by showLayer. Taps, pause handling, gesture ends and
     * auto-hide read it back to restore or toggle the visible layer. A loading request never
     * writes the loading type here; it only resets this to LAYER_NONE when needed (see showLayer).
     */
    protected PlayerControllerViewLayerType layerType = PlayerControllerViewLayerType.LAYER_NONE;

    protected PlayerGestureStateFloatView gestureStateView;
	private VolumeController volumeController;
    /**
     * Turns drag distances into volume, brightness and seek positions. It is built in initGestures
     * with the controller, so initPlayerController must have run first. It also caches the seek
     * target that onSeekGestureEnd applies and then clears.
     */
    protected SlideAdjuster gestureHelper;


    protected PlayerNetworkErrorFloatView networkErrorView;
    protected PlayerMobileNetworkFloatView mobileNetworkView;
    protected PlayerReplayFloatView replayView;
    protected PlayerProgressView progressView;
    protected PlayerResourceNotFoundFloatView resourceNotFoundView;
    protected ImageView coverView;
    protected ImageView lockImageView;
    protected PlayerLockFloatView lockView;


    protected PlayerGestureGuideFloatView gestureGuideView;
    /**
     * Upper bound passed to VelocityTracker.computeCurrentVelocity in onTouchEvent, in pixels per
     * second as scaled for this display.
     */
    private int maxFlingVelocity;

    public String lastTab;	// Home tab
	protected boolean loading;						// Loading state

	private VisibilityListener pauseActionListener;
	protected CoverDelegate coverDelegate;
	protected String lastCoverUrl;					// Last loaded cover address, avoids loading it twice
	protected PlayerEventListener playbackListener;			// Playback status callback
	/**
	 * Fetched from the shared holder once, at construction; onRelease calls its onAction on every
	 * such callback.
	 */
	protected PlayerCallback statsTracker = PlayerControllerCallbackHolder.getInstance().getCallback();
    protected LifecycleMarker postViewClickListener;
	protected FullscreenListener lockStateListener;		// Lock state callback
	protected ReleaseCallback playCompleteListener;		// Play complete callback


	private MobileConfirmListener mobileConfirmListener;	// Mobile network confirmation
	private NetErrorListener netErrorListener;				// Network error
	private ResumeCallback videoNotFoundListener;			// Video does not exist
	private BroadcastReceiver networkReceiver;				// Network monitoring
	protected BroadcastReceiver headsetReceiver;				// Earphone monitoring and other

	private ContentObserver brightnessObserver;				// Brightness Monitor
    private GestureDetector gestureDetector;
    private VelocityTracker velocityTracker;
    /**
     * Gesture mode of the current touch: 0 while undecided (taps still reach the GestureDetector),
     * 1 for a horizontal seek drag, 2 for a vertical volume or brightness drag. Only ACTION_DOWN
     * resets it.
     */
    private int touchMode=0;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private int activePointerId;
    /**
     * True when the touch began on the left half of this view; it selects volume (left) over
     * brightness (right) for vertical drags.
     */
    private boolean touchStartedLeft=false;
    /**
     * Result of SlideAdjuster.canSlide at ACTION_DOWN. While false, moves are ignored and UP or
     * CANCEL end no gesture.
     */
    private boolean gestureActive = false;

	protected ImageOptions imageLoaderOptions = new ImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.placeholder(R.color.lib_black)
			.error(R.color.lib_black)
			.scaleType(1)
			.build();						// Image Loading option
	protected boolean stopped = true;								// Stopped, completed, released or failed
	protected boolean controllerVisible;							// Visibility of the controller view
	protected boolean pausedInBackground;							// The background is paused
	protected boolean locked = false;								// locked or unlocked
	/**
	 * Guard shared by onBufferStart and onPlayerStateChangedEvent, so that only one of the two
	 * paths removes this view from its parent.
	 */
	protected boolean released = false;								// It can only be released once
	protected ImageLoadListener imageLoader;									// Image loading interface
    protected Handler hideHandler = new Handler();    // Auto-hide handler
    protected Handler uiHandler = new Handler();    // Loading view handler
    /**
     * Used only to post the removal of this view from its parent in onBufferStart.
     */
    protected Handler mainHandler = new Handler();
    /**
     * Connection type last acted on. It is set at construction and updated by onNetworkChanged2,
     * so repeated broadcasts with an unchanged type are ignored.
     */
    @NetworkUtils.ConnectType
	private int networkType = 0;
    protected ReportHandler reportHandler; // report handle
    /**
     * Makes applyVideoFitHeight act only once per view instance.
     */
    protected boolean fitHeightApplied = false;

	/**
	 * Set by retrievePlayerController when the controller and PlayerView both came from the
	 * PlayerManager pool; initPlayerController then does not hand the view to the controller
	 * again.
	 */
	boolean fromPool = false;

    protected boolean useLinearIcons = LinearButtonState.isLinearButtonEnabled();

	/**
	 * Reporting counters in milliseconds. playTimeMs and playTimeMsReport each grow by a flat 1000
	 * per reporting interval in onEventCode, while progressMs and totalMs hold the last recorded
	 * position and duration. resetReportCounters clears them all.
	 */
	protected int playTimeMs = 0;
	protected int playTimeMsReport = 0;
	protected int progressMs = 0;
	protected int totalMs = 0;
	/**
	 * seekStarted makes the volume and brightness gestures report once per drag.
	 * seekStartPositionMs and seekTargetMs bracket a horizontal seek so its distance can be
	 * reported, and seekTracking marks that the start position is already captured.
	 */
	private boolean seekStarted = false;
	private int seekStartPositionMs = 0;
	private int seekTargetMs = 0;
	private boolean seekTracking = false;
	/**
	 * Wall-clock time of the last play-time increment in onEventCode; 0 means the next qualifying
	 * callback increments at once.
	 */
	private long lastProgressReportMs = 0;

    /**
     * Last ACTION_HEADSET_PLUG state seen; playback pauses only on a change from true to false.
     */
    private boolean headsetPlugged = false;

	/**
	 * Receives cover visibility from updateCoverVisibility, which asks it to show only when
	 * isCoverEnabled is false and the call requests a visible cover.
	 */
	public interface CoverDelegate {
		void setCoverVisible(boolean visible);
	}

	/**
	 * Told true or false each time the mobile-data warning is shown or hidden. onMobileConfirm is
	 * called from the warning's back button, which is wired only when HostApp.isNews() holds.
	 */
	public interface MobileConfirmListener {
		void onMobileConfirmChanged(boolean visible);
		void onMobileConfirm();
	}

	/**
	 * Told about every show or hide of the network error overlay made by showNetworkErrorView.
	 */
	public interface NetErrorListener {
		void onNetErrorVisibilityChanged(boolean visible);
	}

	public BasePlayControlView(@NonNull Context context) {
        this(context, null);
    }

    public BasePlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The order is fixed. The controller comes first because SlideAdjuster in initGestures and
        // the listener wiring need it; views are inflated next; initLayerState runs last because
        // it redraws progress and calls showLayer. Every overridable hook called here runs before
        // a subclass's own field initializers, so overrides cannot rely on subclass fields.
        initPlayerController();
        initGestures();
        // When a subclass defers the layout, the controller layout is inflated later, on the first
        // setControlsVisible(true).
        if (!isLayoutDeferred()) {
            inflateControllerLayout();
        }
        initBottomProgress();
        initErrorViews();
        onSetupLayout();
        initLayerState();
        setFocusable(true);
        setFocusableInTouchMode(true);
		networkType = NetworkUtils.getConnectType(getContext());
    }

	/*********************api****************************/

    public void setPlayerControllerListener(PlayerEventListener listener) {
        this.playbackListener = listener;
    }

    public void setPlayerPauseActionListener(VisibilityListener listener) {
        this.pauseActionListener = listener;
    }

    public View getControllerView() {
        return this.controllerView;
    }

    protected void setLockStateListener(FullscreenListener lockStateListener) {
        this.lockStateListener = lockStateListener;
    }

    protected void setRetryUrlModel(OnlineVideoRetryModel retryModel) {
        if (playerController == null) {
            return;
        }
        playerController.setPlayListSource(retryModel);
    }

    protected void setReportHandler(ReportHandler reportHandler) {
        this.reportHandler = reportHandler;
		// Counters are cleared so that totals gathered for a previous handler are not reported to
		// the new one.
		resetReportCounters();
    }

    protected void setOnPlayCompleteListener(ReleaseCallback playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }

    public PlayerController getPlayerController() {
        return playerController;
    }

    /**
     * Playback video information
	  * @param bean Play video information
	  * @param autoplay Auto Play
	  */
    protected void setPlayBean(PlayerBean bean, boolean autoplay) {
        if (playerController == null) {
            return;
        }
        // Runs after every new bean, but it only acts the first time isFitHeightEnabled holds and
        // a PlayerView exists.
        playerController.playBean(bean, autoplay);
        applyVideoFitHeight();
    }

    protected void loadPlayBean(PlayerBean bean) {
        if (playerController == null) {
            return;
        }
        // Loads through playBeanNow, then switches straight to the replay overlay instead of the
        // loading or control layers.
        playerController.playBeanNow(bean);
        showLayer(PlayerControllerViewLayerType.LAYER_REPLAY);
    }

    /**
     * Set the video ratio mode
     * @param videoSize Video Ratio Pattern
     */
    protected void setVideoSize2(VideoSizeType videoSize) {
        if (playerView != null) {
            playerView.setVideoDimension(videoSize);
        }
    }

    protected void bindPlayerView() {
        PlayerViewUtils.switchScreenAndAttach(playerView, playerController);
    }

    protected void unbindPlayerView() {
        if (playerView != null) {
            PlayerViewUtils.attachPlayer(playerView, playerController);
        }
    }

    /**
     * Add a PlayerView; called when initializing the PlayerController.
     */
    protected void ensurePlayerView() {
        // A view already taken from the pool by retrievePlayerController is reused; otherwise a
        // new one is created. The field is set even when isPlayerViewEnabled is false, but the
        // view is added to this layout and given a black background only when it is true.
        if (playerView == null) {
            playerView = new PlayerView(getContext());
        }
        if (isPlayerViewEnabled()) {
            PlayerViewUtils.addPlayerView(this, playerView);
            setPlayerViewBackgroud(playerView);
        }
    }

    protected void setPlayerViewBackgroud(PlayerView playerView) {
        playerView.setBackgroundColor(Color.BLACK);
    }

    @Nullable
    protected Bitmap getCoverBitmap() {
        if (coverView == null) {
            return null;
        }
        // Converts whatever drawable the cover holds at that moment, which can be the black
        // placeholder while an image is loading.
        return ResourceUtils.drawableToBitmap(coverView.getDrawable());
    }

    /**
     * Request frame images available for sharing
     */
    protected Bitmap getCurrentFrame() {
        if (playerView == null) {
            return null;
        }
        // Returns null after detach as well, because onDetachedFromWindow clears playerView.
        return playerView.captureFrame();
    }

    protected boolean isPlaying2() {
        if (playerController == null) {
            return false;
        }
        return playerController.isPlaying();
    }

    protected boolean isPreparing() {
        if (playerController == null) {
            return false;
        }
        return playerController.isPreparing();
    }

    protected ImageOptions getImageLoaderOptions() {
        return imageLoaderOptions;
    }

    /**
     * retrievePlayerController compares this with a pooled controller's type to decide whether it
     * may be reused.
     */
    protected PlayerType getPlayerType() {
        return PlayerType.UNITED_PLAYER;
    }

    /**
     * Widget lookups that initControlViews calls once the content layout is inflated; they run
     * again on every replay.
     */
    protected abstract TextView getCurrentPositionTextView();

    protected abstract TextView getDurationTextView();

    protected abstract SeekBar getSeekBar();

    protected abstract TextView getTitleTextView();

    protected abstract ImageView getPlayBtn();

    protected abstract ImageView getPrevBtn();

    protected abstract ImageView getNextBtn();

    /**
     * Layout inflated into this view by inflateControllerLayout.
     */
    @LayoutRes
    protected abstract int getContentLayout();

    /**
     * Factory hooks for the overlay views. Each is called by the matching ensure or init method,
     * and the result is added as a child of this view.
     */
    protected PlayerGestureStateFloatView createGestureStateView() {
        return new PlayerGestureStateFloatView(getContext());
    }

    protected PlayerNetworkErrorFloatView createNetworkErrorView() {
        return new PlayerNetworkErrorFloatView(getContext());
    }

    protected PlayerMobileNetworkFloatView createMobileNetworkView() {
        return new PlayerMobileNetworkFloatView(getContext());
    }

    protected PlayerResourceNotFoundFloatView createResourceNotFoundView() {
        return new PlayerResourceNotFoundFloatView(getContext());
    }

    protected PlayerReplayFloatView createReplayView() {
        return new PlayerReplayFloatView(getContext());
    }

    protected PlayerLockFloatView createLockView() {
        return new PlayerLockFloatView(getContext());
    }

    protected PlayerGestureGuideFloatView createGestureGuideView() {
        return new PlayerGestureGuideFloatView(getContext());
    }

    protected PlayerLoadingFloatView createLoadingView() {
        return new PlayerLoadingFloatView(getContext());
    }

    protected PlayerProgressView createProgressView() {
        return new PlayerProgressView(getContext());
    }

    /**
     * Layout ids for the built-in cover and the bottom progress bar. Returning 0 from
     * getBottomProgressLayout skips the bottom bar.
     */
    protected int getCoverLayout() {
        return R.layout.player_controller_cover;
    }

    protected int getBottomProgressLayout() {
        return R.layout.player_bottom_progress;
    }

    protected void updatePlayIcon(boolean playing) {
        // Picks the linear or regular icon pair by the flag read once at construction. A true
        // argument selects the *_play drawable and false the *_pause one.
        if (!useLinearIcons) {
            if (playBtn != null) {
                playBtn.setImageResource(playing ? R.drawable.player_icon_play : R.drawable.player_icon_pause
                );
            }
        } else {
            if (playBtn != null) {
                playBtn.setImageResource(playing ? R.drawable.player_icon_play_linear : R.drawable.player_icon_pause_linear
                );
            }
        }
    }

    protected void requestPlayState(boolean pause) {
        if (playerController == null) {
            return;
        }
        // The flag is stored on the controller, where shouldResumeOnFocus and isAutoPlayBlocked
        // later read it. The pause-action listener receives the same boolean.
        playerController.setPauseRequested(pause);
        if (pauseActionListener != null) {
            pauseActionListener.onVisibilityChanged(pause);
        }
    }

    public void performPlayClick() {
        if (playBtn != null) {
            // callOnClick runs the listener installed in initControlViews, so this follows the
            // same play/pause branching as a user tap.
            playBtn.callOnClick();
        }
    }

	/*************************gesture interactive processing******************************/
    public void onVolumeGesture(float deltaY, MotionEvent e, float x, float y) {
        // canStartGesture returns false in this class, so nothing happens here unless a subclass
        // enables gestures.
        if (!canStartGesture(x, y, e)) {
            return;
        }
        int volumeLevel = gestureHelper.adjustVolume(deltaY);
        showVolumeLevel(volumeLevel);
        // seekStarted makes the report fire once per drag; onGestureEnd, onSeekGestureEnd and
        // resetReportCounters clear it. The volume path calls onRelease on the handler and the
        // brightness path calls onComplete.
        if (!seekStarted) {
            seekStarted = true;
            if (reportHandler != null) {
                reportHandler.onRelease();
            }
        }
    }

	public void onBrightnessGesture(float deltaY, MotionEvent e, float x, float y) {
        if (!canStartGesture(x, y, e)) {
            return;
        }
        int brightnessLevel = gestureHelper.adjustBrightness(deltaY);
        showBrightnessLevel(brightnessLevel);
        if (!seekStarted) {
            seekStarted = true;
            if (reportHandler != null) {
                reportHandler.onComplete();
            }
        }
    }

    public void onSeekGestureEnd(float x, float y, MotionEvent e) {
        // Both tracking flags are cleared before the duration check, so a drag over a video with
        // no known duration still leaves clean state.
        if (!isGestureEnabled()) {
            return;
        }
        seekTracking = false;
		seekStarted = false;
		if (isDurationZero()) {
			return;
		}
        // The target is SlideAdjuster's cached progress built up during onSeekGestureProgress, not
        // the seekTargetMs field.
        int targetPosition = gestureHelper.getCachedProgress();
        if (playerController != null) {
            playerController.onSeekRequested(targetPosition);
            if (shouldPlayAfterSeek()) {
                playerController.start();
            }
        }
        hideGestureState();
        // Restores the layer active before the drag; showSeekFeedback had forced controls or
        // nothing and hidden the buttons.
        showLayer(layerType);
		if (reportHandler != null) {
			// Example: a drag from 30000 ms to 75500 ms on a 180000 ms video reports 75, 180 and
			// 45, because integer division truncates each value to whole seconds.
			int delta = seekTargetMs - seekStartPositionMs;
			int duration = Math.max(playerController != null ? playerController.getDuration() : 0, 0);
			reportHandler.onSeekStart(
                    seekTargetMs / 1000, duration / 1000, delta / 1000);
		}
		// Cleared last, so the next drag starts from a fresh cache.
		gestureHelper.resetCachedProgress();
    }

    protected void onGestureUpdate(float x, float y, MotionEvent e) {
    }

	public void onSeekGestureProgress(float deltaX, float deltaY) {
		// The second argument receives the horizontal fling velocity from onTouchEvent, not a
		// vertical distance; both values go to SlideAdjuster.adjustProgress.
		if (!isGestureEnabled()) {
			return;
		}
		if (isDurationZero()) {
			return;
		}
        int duration = playerController != null ? playerController.getDuration() : 0;

        int position = gestureHelper.adjustProgress(deltaX, deltaY);
        showSeekFeedback(position, duration, deltaX > 0);
        if (seekBar != null && duration != 0) {
            // The seek bar runs from 0 to 1000 (set in initControlViews). Example: 45000 ms of
            // 180000 ms gives 1000 × 45000 / 180000 = 250. The long multiply avoids int overflow
            // on long videos.
            int progress = (int) (1000L * position / duration);
            seekBar.setProgress(progress);
        }

		String progress = MediaUtils.formatDuration(position);
		if (currentPositionView != null) {
			currentPositionView.setText(progress);
		}

		// The start position is captured only on the first progress step of a drag and clamped at
		// 0, so the reported distance is measured from where playback stood when the drag began.
		if (!seekTracking) {
			seekTracking = true;
			seekStartPositionMs = playerController != null ? playerController.getCurrentPosition() : 0;
			seekStartPositionMs = Math.max(0, seekStartPositionMs);
		}
		seekTargetMs = position;
		if (playerController != null) {
			// Called on every step with the tentative position while the drag is in progress.
			playerController.onFocusLossHandled(position);
		}
	}

	/**
	 * Defaults to false. onEventCode treats true as a reason not to pause for being in the
	 * background.
	 */
	protected boolean isSeekInProgress() {
		return false;
	}

    /**
     * When true, the end of a seek, from either the gesture or the seek bar, also starts playback.
     */
    protected boolean shouldPlayAfterSeek() {
        return true;
    }

    /**
     * Shows the position feedback, then keeps the layers steady for the rest of the drag through
     * hideAllLayersAndSchedule.
     */
    private void showSeekFeedback(int position, int duration, boolean forward) {
        ensureGestureStateView();
        gestureStateView.showPositionFraction(position, duration, forward);
        hideAllLayersAndSchedule();
    }

	private void hideAllLayersAndSchedule() {
		// Shows controls if any layer was up and nothing otherwise, then cancels auto-hide. The
		// second removal is needed because showLayer(LAYER_PLAY_CONTROL) can schedule a new hide,
		// which would close the controls mid-drag. Finally the play, previous and next buttons are
		// made invisible.
		hideHandler.removeCallbacksAndMessages(null);

		if (layerType != PlayerControllerViewLayerType.LAYER_NONE) {
			showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
		} else {
			showLayer(PlayerControllerViewLayerType.LAYER_NONE);
		}
		hideHandler.removeCallbacksAndMessages(null);
		updateControlVisibility(false);
	}

	/**
	 * Hides the gesture feedback and restores the buttons hidden during a drag; the seek bar
	 * listener calls it when tracking stops.
	 */
	public void resetGestureState() {
        ensureGestureStateView();
        gestureStateView.hideState();
		updateControlVisibility(true);
    }

	/**
	 * The seek-bar counterpart of showSeekFeedback: it hides the buttons and shows the position
	 * together with the 0–1000 fraction.
	 */
	private void showProgressGesture(int totalProgress, int fraction) {
		updateControlVisibility(false);
        ensureGestureStateView();
		if (gestureStateView == null) {
			return;
		}
        int duration = playerController != null ? playerController.getDuration() : 0;
        gestureStateView.showPosition(totalProgress, duration, fraction);
    }


    private void showVolumeLevel(int volumeLevel) {
        ensureGestureStateView();
        gestureStateView.showVolume(volumeLevel);
    }

    private void showBrightnessLevel(int brightnessLevel) {
        ensureGestureStateView();
        gestureStateView.showBrightness(brightnessLevel);
    }

    public void onGestureEnd(float x, float y, MotionEvent e) {
        // Shares the canStartGesture gate with the drag handlers, so a subclass that enables
        // vertical gestures also enables their end. onGestureUpdate runs first, with the
        // coordinates of the touch-down point.
        if (!canStartGesture(x, y, e)) {
            return;
        }
        onGestureUpdate(x, y, e);
        seekStarted = false;
        seekTracking = false;
        hideGestureState();
        showLayer(layerType);
    }

    public void hideGestureState() {
        ensureGestureStateView();
        gestureStateView.hideState();
    }

    public void onDoubleTapped(MotionEvent e) {
        Logger.e(TAG, "onDoubleTapped: ");
        // A double tap toggles playback only when enabled and when no lock, loading or replay
        // overlay is up. A controller that is not ready is resumed, a playing one gets a pause
        // request, and a ready but idle one is started.
        if(!isDoubleTapEnabled()) {
            return;
        }
        if (locked || loading || isReplayShowing()) {
            return;
        }
		if (playerController == null) {
			return;
		}

		if (!playerController.isReady()) {
            playerController.resume();
        } else {
            if (playerController.isPlaying()) {
                requestPlayState(true);
            } else {
                playerController.start();
			}
		}

	}

	public void onSingleTapped(MotionEvent e) {
        // Toggles between no overlay and the controls, or the lock overlay while locked. Any other
        // layer, such as an error or the mobile-data warning, is left as it is, and taps are
        // ignored while loading or on replay.
        if (loading || isReplayShowing()) {
            return;
        }
		if (layerType == PlayerControllerViewLayerType.LAYER_NONE) {
			showLayer(locked ? PlayerControllerViewLayerType.LAYER_LOCK : PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
		} else if (layerType == PlayerControllerViewLayerType.LAYER_PLAY_CONTROL
                || layerType == PlayerControllerViewLayerType.LAYER_LOCK) {
            showLayer(PlayerControllerViewLayerType.LAYER_NONE);
			onLayerHidden();
		}
	}

    /**
     * Called after the controls have been hidden
     */
    protected void onLayerHidden() {

    }

	/**************************Playcontroller monitoring******************************/

	@Override
	public void onStart() {
		// Passing false shows the cover when covers are enabled. The loading layer follows, and
		// checkMobileNetwork may then replace it with the mobile-data warning.
		if (playbackListener != null) {
			playbackListener.onStart();
		}
		updateCoverVisibility(false);
		showLayer(PlayerControllerViewLayerType.LAYER_LOADING_PROGRESS);
		checkMobileNetwork();
	}

	@CallSuper
	@Override
	public void onPause3() {
		// Passing true hides the cover; the last chosen layer is then restored before the
		// mobile-data check.
		if (playbackListener != null) {
			playbackListener.onPause3();
		}
		updateCoverVisibility(true);
		showLayer(layerType);
		checkMobileNetwork();
	}

	@Override
	public void onRelease() {
		// Sets stopped to false and switches the icon to the playing state, so the rest of the
		// view treats this callback as playback having begun. The listener, the stats tracker and
		// the play-state event go out before any of the checks below.
		logState("onStarted");
		notifyPlayingState(false);
		onStartedBackgroundCheck();

		if (playbackListener != null) {
			playbackListener.onRelease();
		}

        if (statsTracker != null) {
            statsTracker.onAction();
        }

        // The event is posted only when the bean has a non-empty video id (see
        // postPlayStateEvent).
        postPlayStateEvent(100);
		stopped = false;

		if (playerController != null) {
			// stopPlayback is invoked on the controller on every such callback, before the
			// background check.
			playerController.stopPlayback();
		}

		updatePlayIconState(true);

		// When playing in the background without background play support, pause and wait for the foreground.
		boolean inBackground = !ActivityLifecycleTracker.getInstance().isForeground();
		boolean supportBgPlay = isSupportBackgroundPlay();
        if (inBackground && !supportBgPlay) {
            showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
			if (playerController != null) {
                playerController.pause();
            }
            return;
        }

		// Reporting starts only for foreground or background-capable playback, since the branch
		// above returns before reaching it.
		if (reportHandler != null) {
            reportHandler.onStart();
        }

		// A first-time gesture guide takes precedence: the current layer is restored, but the
		// cover update and the mobile-data check are skipped for this call.
		if (isGestureGuideEnabled()) {
			ensureGestureGuideView();
			if (gestureGuideView != null && gestureGuideView.isGestureGuideEnabled()) {
				gestureGuideView.showGuide();
				showLayer(layerType);
				return;
			}
		}

		// true hides the cover now that playback has begun.
		updateCoverVisibility(true);
		showLayer(layerType);
		checkMobileNetwork();
	}

	private void onStartedBackgroundCheck() {
		// Only a background-capable view whose app is backgrounded touches BackgroundPlayNotifier;
		// onPausedBackgroundCheck is the matching end.
		boolean supportBgPlay = isSupportBackgroundPlay();
		boolean inForeground = ActivityLifecycleTracker.getInstance().isForeground();
		if (supportBgPlay && !inForeground) {
			BackgroundPlayNotifier.getInstance().markBackgroundStart();
		}
	}

	@Override
	public void onPaused() {
		// Notifies the listener and posts the play-state event, shows the paused icon and hides
		// the cover before choosing a layer.
		logState("onPaused");
		notifyPlayingState(false);
		onPausedBackgroundCheck();

		if (playbackListener != null) {
			playbackListener.onPaused();
		}

		postPlayStateEvent(101);
		updatePlayIconState(false);
		updateCoverVisibility(true);

		// After a background-triggered pause the layers are left alone; onWindowFocusChanged later
		// clears the flag and may resume.
		if (pausedInBackground) {
			return;
		}

        if (shouldSkipPauseLayer()) {
			return;
		}

		// Example: paused while no overlay was up and unlocked shows the controls, and paused
		// while locked shows the lock overlay. Any other current layer, such as an error overlay,
		// is kept.
		if (layerType == PlayerControllerViewLayerType.LAYER_NONE && !locked) {
			layerType = PlayerControllerViewLayerType.LAYER_PLAY_CONTROL;
		} else if (locked) {
			layerType = PlayerControllerViewLayerType.LAYER_LOCK;
		}
		// A visible gesture guide is not covered by the pause layer.
		if (gestureGuideView != null && gestureGuideView.isShown()) {
			return;
		}
		showLayer(layerType);
	}

    protected boolean shouldSkipPauseLayer() {
        return false;
    }

	private void postPlayStateEvent(@PlayStateChangeEvent.PlayState int playState) {
		// Subscribers identify the video by its id, so beans without one produce no event.
		PlayerBean bean = getPlayBean();
		if (bean == null) {
			return;
		}
		String videoId = bean.videoId;
		if (TextUtils.isEmpty(videoId)) {
			return;
		}
		EventBus.getDefault().post(new PlayStateChangeEvent(playState, videoId));
	}

	private void onPausedBackgroundCheck() {
		boolean supportBgPlay = isSupportBackgroundPlay();
		boolean inForeground = ActivityLifecycleTracker.getInstance().isForeground();
		if (supportBgPlay && !inForeground) {
			BackgroundPlayNotifier.getInstance().reportBackgroundEnd();
		}
	}

	@Override
	public void onRequestPlayControl() {
		// Unless a subclass skips pause layers, showLayer is handed to ThreadPools' main-thread
		// executor instead of being called directly.
		if (playbackListener != null) {
			playbackListener.onRequestPlayControl();
		}
		if (shouldSkipPauseLayer()) {
			return;
		}
		ThreadPools.getMainThreadExecutor().execute(() -> showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL));
	}

	@Override
	public void onStop() {
		// Marking the view stopped makes a following loading state reset layerType to LAYER_NONE.
		// The false argument shows the cover.
		logState("onStopped");
		if (playbackListener != null) {
			playbackListener.onStop();
		}

		postPlayStateEvent(102);
		stopped = true;
		updateCoverVisibility(false);
	}

	@Override
	public void onComplete() {
		// End of playback. Any background notification is cancelled, 0 is recorded as the saved
		// progress for the current bean, and the replay overlay appears. The seek bar listener is
		// detached, so dragging does nothing until a replay calls resetProgressUI. The completion
		// listener runs last.
		logState("onCompleted");
        BackgroundPlayNotifier.getInstance().cancel();

		if (playbackListener != null) {
			playbackListener.onComplete();
		}

        stopped = true;
		PlayerProgressCache.saveProgress(playerController != null ? playerController.getCurrentBean() : null, 0);
		updatePlayIconState(false);
		updateCoverVisibility(true);
		showLayer(PlayerControllerViewLayerType.LAYER_REPLAY);
		hideGestureState();
		setSeekBarChangeListener(false);
		if (isGestureGuideVisible()) {
			gestureGuideView.setVisibility(GONE);
		}
        if (playCompleteListener != null) {
            playCompleteListener.onRelease();
        }
	}

	@Override
	public void onBufferStart() {
		// Handled as the release callback. The view is marked stopped and, only once, removal from
		// the parent is posted on mainHandler instead of done inside the callback. If the view was
		// attached, removal then triggers onDetachedFromWindow.
		logState("onReleased");
		if (playbackListener != null) {
			playbackListener.onBufferStart();
		}
		stopped = true;
		if (!released) {
			released = true;
			Logger.d(TAG, "onReleased: removeView " + this);
			mainHandler.post(() -> ViewUtils.removeFromParent(this));
		}
	}

	@Override
	public boolean onEventCode(int progress) {
		// Position callback in milliseconds. Returns true when the update is skipped (no
		// controller, paused for background, not the current activity, or a duration of 100 ms or
		// less). Returns false after the time labels, both bars, the progress cache and the report
		// counters were refreshed.
		if (playbackListener != null) {
			playbackListener.onEventCode(progress);
		}
		if (playerController == null) {
			return true;
		}

		// A backgrounded view without background support pauses and sets pausedInBackground so
		// that focus return can resume it; a seek in progress is exempt. A foreground view whose
		// activity is not the current one pauses only if playing, and without setting the flag.
		boolean inBackground = !ActivityLifecycleTracker.getInstance().isForeground();
		boolean supportBgPlay = isSupportBackgroundPlay();
		boolean posSeek = isSeekInProgress();
		if (inBackground && !posSeek && !supportBgPlay) {
			showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
			pausedInBackground = true;
			playerController.pause();
			return true;
		} else if (!isActivityOrNotLocked() && !supportBgPlay) {
			if (playerController.isPlaying()) {
				playerController.pause();
			}
			return true;
		}

		long duration = playerController.getDuration();
		long buffer = playerController.getBufferPercent();
		// The times are shown first and hidden again if the duration is still 100 ms or less;
		// initControlViews starts them hidden.
		setTimeVisible(true);
		if (duration <= 100) {
			setTimeVisible(false);
			return true;
		}
		// true hides the cover once more than 100 ms has played.
		if (progress > 100) {
			updateCoverVisibility(true);
		}
		long curProgressMs = progress;
        // Example: position 45000 ms, buffer value 90000 and duration 180000 give a primary
        // progress of 250 and a secondary progress of 500 on the 0–1000 bars. The buffer value is
        // scaled against the duration the same way as the position.
        int totalProgress = (int) (1000L * curProgressMs / duration);
        int percentProgress = (int) (1000L * buffer / duration);
		String curPosStr = MediaUtils.formatDuration(curProgressMs);
		String totalPosStr = MediaUtils.formatDuration(playerController.getDuration());
		if (currentPositionView != null) {
			currentPositionView.setText(curPosStr);
		}
		if (durationView != null) {
			durationView.setText(totalPosStr);
		}

		if (seekBar != null) {
			seekBar.setProgress(totalProgress);
			seekBar.setSecondaryProgress(percentProgress);
		}
		if (bottomProgressBar != null) {
			bottomProgressBar.setProgress(totalProgress);
			bottomProgressBar.setSecondaryProgress(percentProgress);
		}

		// Play time is counted, not measured. Each callback arriving at least interval ms (1000,
		// or 900 under the HostApp check) after the last increment adds a flat 1000 ms to both
		// play-time counters. With callbacks every 300 ms and a 1000 ms interval, increments
		// happen every 1200 ms.
		final int interval = HostApp.isKaixinkan() ? 1000 : 900;
		if (reportHandler != null
				&& System.currentTimeMillis() - lastProgressReportMs >= interval
				&& progress > 100) {
			// Interval time report progress change
			progressMs = progress;
			playTimeMs += 1000;
			playTimeMsReport += 1000;
			totalMs = (int) duration;
			lastProgressReportMs = System.currentTimeMillis();
		}
		// Every callback past 100 ms saves the position and sends the latest accumulated values in
		// whole seconds, even when the counters were not just incremented.
		if (progress > 100) {
			PlayerProgressCache.saveProgress(playerController.getCurrentBean(), progress);
			if (reportHandler != null) {
				reportHandler.reportProgress(progressMs / 1000, totalMs / 1000, playTimeMs / 1000);
			}
		}
		return false;
	}

	private boolean isActivityOrNotLocked() {
		// A non-Activity context always passes; otherwise the context must be the activity the
		// lifecycle tracker reports as current.
		Context context = getContext();
		if (!(context instanceof Activity)) {
			return true;
		} else {
			return ActivityLifecycleTracker.getInstance().isCurrentActivity(context);
		}
	}

	@Override
	public void onBeanChanged(PlayerBean playerBean) {
		// The listener is told even about a null bean. A ready controller hides the cover first,
		// but loadCover makes it visible again whenever the bean brings a new cover URL.
		logState("onPlayInfoUpdate. bean:" + playerBean);
		if (playbackListener != null) {
			playbackListener.onBeanChanged(playerBean);
		}
		if (playerBean == null) {
			return;
		}

		if (titleView != null) {
			titleView.setText(playerBean.title);
		}
        if (coverView == null) {
            return;
        }
        if (!isCoverEnabled()) {
            coverView.setVisibility(GONE);
            return;
        }

        if (playerController != null && playerController.isReady()) {
            coverView.setVisibility(GONE);
        }
        if (playerBean.coverUri != null) {
            loadCover(playerBean.coverUri.toString(), 0, 0);
        }
	}

	/**
	 * 加载封面
	 * @param coverUrl 封面地址
	 */
	protected void loadCover(String coverUrl, int reqWidth, int reqHeight) {
		// The scale type is applied before the URL checks, so it follows the current bean even
		// when nothing is loaded. Only when both requested sizes are positive is the sized load
		// overload used.
		if (coverView == null) {
			return;
		}
		ImageView.ScaleType scaleType = getImageScaleType();
		coverView.setScaleType(scaleType);
		if (StringUtils.isEmpty(coverUrl)) {
			return;
		}
		// Duplicate loading of the same cover URL
		if (TextUtils.equals(coverUrl, lastCoverUrl)) {
			return;
		}
		lastCoverUrl = coverUrl;
        coverView.setVisibility(VISIBLE);
        if (reqWidth > 0 && reqHeight > 0) {
            ImageLoader.getInstance().load(getContext(), imageLoader, coverUrl, coverView, getImageLoaderOptions(), reqWidth, reqHeight);
        } else {
            ImageLoader.getInstance().load(getContext(), imageLoader, coverUrl, coverView, getImageLoaderOptions());
        }
    }

	private ImageView.ScaleType getImageScaleType() {
		// Only beans with videoType 2 can be cropped. For those, a portrait or square video, or
		// one of unknown size, uses CENTER_CROP, and a landscape one uses FIT_CENTER. Example:
		// 720×1280 gives CENTER_CROP and 1920×1080 gives FIT_CENTER.
		PlayerBean bean = getPlayBean();
		if (bean == null) {
			return ImageView.ScaleType.FIT_CENTER;
		}

		boolean shakeVideo = (bean.videoType == 2);
		if (!shakeVideo) {
			return ImageView.ScaleType.FIT_CENTER;
		}
		int videoWidth = bean.width;
		int videoHeight = bean.height;
		if (videoWidth == 0 || videoHeight == 0) {
			return ImageView.ScaleType.CENTER_CROP;
		}

		if (videoWidth > videoHeight) {
			return ImageView.ScaleType.FIT_CENTER;
		} else {
			return ImageView.ScaleType.CENTER_CROP;
		}
	}

	@Override
	public void onPosition(long speed) {
		// The speed value is forwarded and, when loading is enabled, shown on the loading view.
		if (playbackListener != null) {
			playbackListener.onPosition(speed);
		}
		if (isLoadingEnabled() && loadingView != null) {
			loadingView.setSpeed(speed);
		}
	}

	@Override
	public void onStateChanged(PlayerError error) {
		// Error path: marks the view stopped, pauses a playing controller, records the error type
		// on the controller and picks an overlay. With no connection at all, the network error
		// overlay wins whatever the type. Types not listed in the switch leave the current layer.
		if (playbackListener != null) {
			playbackListener.onStateChanged(error);
		}

		stopped = true;
		updatePlayIconState(false);
		if (playerController != null && playerController.isPlaying()) {
			playerController.pause();
		}
		Logger.e(TAG, String.format(Locale.getDefault(), "onError: %s", error.errorType.name()));
		if (getPlayerController() != null) {
			getPlayerController().setErrorType(error.errorType);
		}
		/*************Handle unconnected network error***************/
		if (!NetworkUtils.isNetworkConnected()) {
			showLayer(PlayerControllerViewLayerType.LAYER_NETWORK_ERROR);
			return;
		}
        switch (error.errorType) {
            // With the warning turned off, the forced-mobile flag is set and playback reloads at
            // once instead of asking.
            case ERROR_MOBILE_NETWORK_CONFIRM:
                if (isMobileWarningEnabled()) {
                    showLayer(PlayerControllerViewLayerType.LAYER_MOBILE_NETWORK);
                } else {
                    PlayerConfig.setForceEnabled(true);
                    if (playerController != null) {
                        playerController.loadWithoutReplay(false);
                    }
                }
                break;
            case ERROR_VIP_RESOURCE:
                showLayer(PlayerControllerViewLayerType.LAYER_VIP_RESOURCE);
                break;
            case ERROR_RESOURCE_NOT_FOUND:
                showLayer(PlayerControllerViewLayerType.LAYER_RESOURCE_NOT_FOUND);
                break;
            case ERROR_UNKNOWN:
            case ERROR_NETWORK_UNAVAILABLE:
                showLayer(PlayerControllerViewLayerType.LAYER_NETWORK_ERROR);
                break;
            default:
                break;
        }
    }

	@Override
	public void onProgress(int progress, int indicate) {
		// Forwarding only; onProgress, onNetworkChanged and onSizeChanged change nothing in this
		// view.
		if (playbackListener != null) {
			playbackListener.onProgress(progress, indicate);
		}
	}

	@Override
	public void onNetworkChanged() {
		if (playbackListener != null) {
			playbackListener.onNetworkChanged();
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
		if (playbackListener != null) {
			playbackListener.onSizeChanged(width, height);
		}
	}

	/**************************life cycle******************************/
	@Override
	protected void onAttachedToWindow() {
		// Registration happens on each attachment and is undone in onDetachedFromWindow. The
		// isRegistered check keeps EventBus from rejecting a second registration of the same
		// subscriber.
		super.onAttachedToWindow();
		registerBrightnessObserver();
		registerReceivers();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.d(TAG, "onDetachedFromWindow");
		super.onDetachedFromWindow();
        // All children are removed and playerView is cleared. The overlay fields still reference
        // the removed views; of them, only showAdsView re-adds its view when it has no parent.
        removeAllViews();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		uiHandler.removeCallbacksAndMessages(null);
		hideHandler.removeCallbacksAndMessages(null);
		unregisterReceivers();
		unregisterBrightnessObserver();
		playerView = null;
		// By default, detaching also sends the final report and drops the report handler.
		if (shouldReleaseOnDetach()) {
			reportAndRelease();
		}
	}

    protected boolean shouldReleaseOnDetach() {
        return true;
    }

	public void reportAndRelease() {
        reportPlayComplete(true);
	}

	public void reportPlayComplete(boolean release) {
		Logger.d(TAG, "reportPlayComplete c:" + progressMs + " d:" + totalMs + " t:" + playTimeMs);
		// Nothing is sent until onEventCode has recorded both a duration and a position above
		// zero. Example: progressMs 75400, totalMs 180000 and playTimeMs 62000 give
		// reportEvent(75, 180, 62), followed by onPlayProgress with playTimeMsReport in seconds
		// and the activity's finishing state. With release true the handler is dropped, so later
		// calls return at once; otherwise the counters restart from zero.
		if (reportHandler == null) {
			return;
		}

		if (totalMs > 0 && progressMs > 0) {
            final int durationSec = totalMs / 1000;
            final int progressSec = progressMs / 1000;
            int playingTimeSec = playTimeMs / 1000;
			reportHandler.reportEvent(progressSec, durationSec, playingTimeSec);
            boolean finishing = isActivityFinishing();
			int playRealTimeSec = playTimeMsReport / 1000;
			reportHandler.onPlayProgress(
                    progressSec, durationSec,
                    playingTimeSec, playRealTimeSec, finishing);
			Logger.d(TAG, "reportPlayComplete done ");
            if (release) {
                reportHandler = null; // Release
            } else {
				resetReportCounters();
			}
		}
	}

 private boolean isActivityFinishing() {
	 // Returns false for a missing or non-Activity context.
	 Context context = getContext();
	 if (context == null) {
		 return false;
	 }
	 if (!(context instanceof Activity)) {
		 return false;
	 }
	 return ((Activity) context).isFinishing();
 }


	public boolean isAdPlaying() {
		// Answers with the controller's shouldAutoResume flag.
		return playerController != null && playerController.shouldAutoResume();
	}

	@Subscribe
	public void onAppStatusChangeEvent(AppForegroundEvent event) {
		// Only background-capable views react. State 2 while playing or preparing shows the
		// background notification as playing. State 1 pauses playback when another activity is on
		// top and cancels the notification.
		if (!isSupportBackgroundPlay()) {
			return;
		}
		if (2 == event.state
            && (isPlaying2() || isPreparing())) {
            notifyPlayingState(true);
        } else if (1 == event.state) {
			if (ActivityStack.getTopActivity() != getContext() && playerController.isPlaying()) {
				playerController.pause();
			}
			BackgroundPlayNotifier.getInstance().cancel();
		}
	}

	@Subscribe
	public void onVideoPauseEvent(ActivityStoppedEvent event) {
		// Events are matched to this view by the hash code of its context, so only the stopping
		// activity's player reacts.
		if (event.activityHash != getContext().hashCode()) {
			return;
		}
		boolean inBackground = !ActivityLifecycleTracker.getInstance().isForeground();
		boolean supportBgPlay = isSupportBackgroundPlay();
		// Pauses unless the activity is in multi-window mode, or background play is allowed while
		// backgrounded. pausedInBackground lets focus return resume playback. layerType is pointed
		// at the controls for a later restore, except while the mobile-data warning is up.
		if (shouldPauseOnEvent() && !(inBackground && supportBgPlay)) {
			if (playerController == null) {
				return;
			}
			if (playerController.isPreparing() || playerController.isPlaying()) {
				pausedInBackground = true;
				playerController.pause();
			}
			if (layerType != PlayerControllerViewLayerType.LAYER_MOBILE_NETWORK) {
				layerType = PlayerControllerViewLayerType.LAYER_PLAY_CONTROL;
			}
		}
	}

	private boolean shouldPauseOnEvent() {
		Context context = getContext();

		if (!(context instanceof Activity)) {
			return false;
		} else {
			Activity activity = (Activity) context;
			// Multi-window is checked only above API 27; on earlier versions the answer is always
			// to pause.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) { // Android P
				boolean isMultiWindow=activity.isInMultiWindowMode();
				Logger.i(TAG, "shouldPauseOnPauseEvent: isMultiWindow: " + isMultiWindow);
				return !isMultiWindow;
			} else {
				return true;
			}
		}
	}

	@Subscribe
	public void onPlayerStateChangedEvent(PlayerStateChangeEvent event) {
		// State 2 releases the controller if it is not yet released and removes the view at once,
		// sharing the released guard with onBufferStart. Other states are ignored.
		switch (event.state) {
            case 2:
                if (released) {
                    return;
                }
                if (playerController != null && !playerController.isReleased()) {
                    playerController.release();
                }
                ViewUtils.removeFromParent(this);
                released = true;
                break;
            default:
                break;
        }
    }

    /**************************A layer display logic******************************/
    protected void showLayer(PlayerControllerViewLayerType type) {
		Logger.d(TAG, "showLayer---[type]:" + type + ",[controlView]" + this);
		// The single entry point for overlays: it records whether the controller view was visible,
		// hides every layer, then shows the one for the resulting layerType.
		controllerVisible = isControllerVisible();
		hideAllLayers();
		loading = (type == PlayerControllerViewLayerType.LAYER_LOADING_PROGRESS);

		// Loading is an extra state, not a layerType. If the controls were up and playback is not
		// stopped they stay, so controls and spinner show together; otherwise layerType becomes
		// LAYER_NONE. Example: buffering while playing with controls visible shows loading plus
		// controls, and loading after onStop shows the spinner alone.
		if (loading) {
            if (stopped || layerType != PlayerControllerViewLayerType.LAYER_PLAY_CONTROL) {
				layerType = PlayerControllerViewLayerType.LAYER_NONE;
            }
        } else {
			layerType = type;
        }
		updateLoadingState(loading);
		switch (layerType) {
			case LAYER_NONE:
				// The thin bottom bar stands in for hidden controls only when
				// ScreenUtils.isReady() is false; the lock branch uses the opposite condition.
				if (!ScreenUtils.isReady() && isBottomProgressEnabled()) {
					if (bottomProgressBar != null) {
						bottomProgressBar.setVisibility(VISIBLE);
					}
				}
				break;
			case LAYER_PLAY_CONTROL:
				setLockedState(false);
				setControlsVisible(true);
				onShowPlayControl();
				// Auto-hide starts only while playing, so paused controls stay visible.
				if (playerController != null && playerController.isPlaying() && !isHideBlocked()) {
					scheduleAutoHide();
				}
				break;

			case LAYER_RESOURCE_NOT_FOUND:
				showResourceNotFoundView(true);
				if (videoNotFoundListener != null) {
					videoNotFoundListener.onResume();
				}
				break;

			case LAYER_MOBILE_NETWORK:
				showMobileNetworkView(true);
                break;

            case LAYER_NETWORK_ERROR:
                showNetworkErrorView(true);
                break;
            case LAYER_REPLAY:
                showReplayView(true);
				// false shows the cover under the replay overlay.
				updateCoverVisibility(false);
                break;
            case LAYER_LOCK:
				setLockedState(true);
				showLockView(true);
				if (ScreenUtils.isReady() && isBottomProgressEnabled() && bottomProgressBar != null) {
					bottomProgressBar.setVisibility(VISIBLE);
				}
				if (playerController != null && playerController.isPlaying()) {
					scheduleAutoHide();
				}
				break;

			case LAYER_PLAY_ADS_CONTROL:
				showAdsView(true);
				break;

			case LAYER_VIP_RESOURCE:
				showExtraView(true);
				break;

			default:
				break;
        }
    }

    protected void updatePlayIconState(boolean playing) {
        updatePlayIcon(playing);
    }

    protected void initLayerState() {
		// Syncs the UI with a controller that may already be playing, such as a pooled one.
		// Progress is redrawn if the controller is ready and all layers are hidden; layerType is
		// set only after showLayer. When not playing it reads PLAY_CONTROL while the controls are
		// hidden, so a later showLayer(layerType), as in onPause3, shows them, and the first
		// single tap moves to LAYER_NONE.
		if (playerController == null) {
			return;
		}
        playerController.refreshCurrent();
        if (playerController.isReady()) {
            onEventCode(playerController.getCurrentPosition());
        }
        showLayer(PlayerControllerViewLayerType.LAYER_NONE);
        layerType = playerController.isPlaying() ? PlayerControllerViewLayerType.LAYER_NONE : PlayerControllerViewLayerType.LAYER_PLAY_CONTROL;
        // With touch disabled, every event reaching this listener counts as a single tap.
        // Returning false lets onTouchEvent handle the event too.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTouchEnabled()) {
                    onSingleTapped(event);
                }
                return false;
            }
        });
	}

	private void hideAllLayers() {
		// The buttons are restored before the controller view is hidden, so buttons hidden by a
		// drag reappear with the next layer shown. The loading view, the gesture feedback and the
		// gesture guide are not touched here.
		updateControlVisibility(true);
		setControlsVisible(false);
		showMobileNetworkView(false);
		showNetworkErrorView(false);
		showResourceNotFoundView(false);
		showAdsView(false);
		showExtraView(false);

		if (bottomProgressBar != null) {
			bottomProgressBar.setVisibility(GONE);
		}
		showReplayView(false);
		if (lockView != null) {
			lockView.setVisibility(GONE);
		}
	}

	private void updateLoadingState(boolean showLoading) {
		if (showLoading) {
			// The spinner appears only after 400 ms, and a pending display is cancelled when
			// loading ends, so short stalls never flash it. The cover is shown at once and
			// progress is redrawn from the current position.
			uiHandler.removeCallbacksAndMessages(null);
			if (loadingView == null) {
				ensureLoadingView();
			}
			uiHandler.postDelayed(() -> { // Just delay a while to display
				if (loadingView != null) {
                    loadingView.setVisibility(isLoadingEnabled() ? VISIBLE : GONE);
                    // With the default hook, the buttons are hidden while the spinner shows.
                    if (isNextButtonBlock()) {
                        updateControlVisibility(false);
                    }
                }
            }, 400);
            if (isCoverEnabled() && coverView != null) {
                coverView.setVisibility(VISIBLE);
            }

			if (playerController != null) {
				onEventCode(playerController.getCurrentPosition());
			}
		} else {
			if (loadingView != null) {
				loadingView.setVisibility(GONE);
                onLayerHideCleanup();
            }
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    protected void onLayerHideCleanup() {
    }

    protected boolean isNextButtonBlock() {
        return true;
    }

    protected void scheduleAutoHide() {
        // Restarts the timer on each call. When it fires, the layers hide only if isHideBlocked
        // allows it, the controls or lock overlay are still up, and playback is still running. The
        // default delay is 2500 ms.
        int delay = getHideDelayDuration();
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> {
			if (isHideBlocked()) {
				return;
			}
			if (layerType == PlayerControllerViewLayerType.LAYER_PLAY_CONTROL || layerType == PlayerControllerViewLayerType.LAYER_LOCK) {
				if (playerController != null && playerController.isPlaying()) {
					// Hide after playback
					showLayer(PlayerControllerViewLayerType.LAYER_NONE);
					onLayerHidden();
				}
			}
		}, delay);
	}

	protected int getHideDelayDuration() {
		return 2500;
	}

	private boolean isControllerVisible() {
		return controllerView != null && controllerView.getVisibility() == View.VISIBLE;
	}

	protected void onShowPlayControl() {
	}

	private void updateControlVisibility(boolean visible) {
		// INVISIBLE keeps the buttons' layout space. Each button needs both the requested state
		// and its own switch; previous and next are off by default, so passing true leaves them
		// invisible.
		if (playBtn != null) {
            boolean btnVisible = isPlayBtnVisible();
            playBtn.setVisibility(visible && btnVisible
                    ? VISIBLE : INVISIBLE);
		}
        if (prevBtn != null) {
            boolean prevEnabled = isPrevButtonEnabled();
            prevBtn.setVisibility(visible && prevEnabled ? VISIBLE : INVISIBLE);
        }
        if (nextBtn != null) {
            boolean nextEnabled = isNextButtonEnabled();
            nextBtn.setVisibility(visible && nextEnabled ? VISIBLE : INVISIBLE);
        }
	}

	protected boolean isBlockingHide() {
		return false;
	}

	protected boolean isBottomProgressEnabled() {
		return false;
	}

	protected boolean isHideBlocked() {
        return false;
	}

    private void resetProgressUI() {
		// Prepares a replay. It zeroes the bean's quality field, both bars and the time text, and
		// reinstalls the seek bar listener removed in onComplete.
		PlayerBean bean = playerController != null ? playerController.getCurrentBean() : null;
		if (bean != null) {
			bean.quality = 0;
		}

		if (bottomProgressBar != null) {
			bottomProgressBar.setProgress(0);
			bottomProgressBar.setSecondaryProgress(0);
		}
		if (currentPositionView != null) {
			String defaultArg = MediaUtils.formatDuration(0L);
			currentPositionView.setText(defaultArg);
		}
		if (seekBar != null) {
			seekBar.setProgress(0);
			seekBar.setSecondaryProgress(0);
			setSeekBarChangeListener(true);

		}
	}

	private void resetReportCounters() {
		playTimeMs = 0;
		playTimeMsReport = 0;
		progressMs = 0;
		totalMs = 0;
		seekStartPositionMs = 0;
		seekTargetMs = 0;
		lastProgressReportMs = 0;
		seekTracking = false;
		seekStarted = false;
	}

	/**
	 * Notifies lockStateListener on every call, even when the value is unchanged; setLockStatus
	 * below changes the flag without notifying.
	 */
	protected void setLockedState(boolean locked) {
		this.locked = locked;
        if (lockStateListener != null) {
            lockStateListener.onFullscreenChanged(this.locked);
        }
    }

	/***********Cover visibility update method, the cover view can be passed through the coverDelegate delegate for display and disappearing***************/
	protected void updateCoverVisibility(boolean isNetworkErrorView) {
		// true hides the cover and false shows it when covers are enabled. The delegate is asked
		// to show only when the built-in cover is disabled and false was passed. Does nothing once
		// playerView is null, such as after detach.
		if (playerView == null) {
			return;
		}
		if (coverView != null) {
			if (isCoverEnabled()) {
				coverView.setVisibility(isNetworkErrorView ? GONE : VISIBLE);
			} else {
				coverView.setVisibility(GONE);
			}
		}
		if (coverDelegate != null) {
			coverDelegate.setCoverVisible(!isCoverEnabled() && !isNetworkErrorView);
		}
	}

	/**
	 * The default cover view is created when no CoverDelegate is set. If you don't want the default cover view,
	 * make {@link #isCoverEnabled()} return false, or set {@link #setCoverDelegate(CoverDelegate)}
	 */
    protected boolean isCoverEnabled() {
        return true;
    }

	protected boolean isNetworkErrorEnabled() {
		return true;
	}

	protected boolean isPlayBtnVisible() {
		return true;
	}

	/******************invoke***********************/
    protected void applyVideoFitHeight() {
        if (fitHeightApplied) {
            return;
        }
        if (isFitHeightEnabled() && playerView != null) {
            playerView.setVideoDimension(VideoSizeType.FIT_HEIGHT);
            fitHeightApplied = true;
        }
    }

    protected boolean isFitHeightEnabled() {
        return false;
    }

	/********************private init******************************/

    private void initPlayerController() {
        // Order matters: the controller and any pooled view are obtained first, and the PlayerView
        // is added before the cover is inflated and appended. Only then is this view made the
        // controller's listener.
        retrievePlayerController();
        if (playerController == null) {
            throw new IllegalArgumentException("invalid play controller");
        }
        ensurePlayerView();
        updateCoverVisibility(false);
        createCoverView();

		playerController.setListener(this);
        // Reapplies the controller's own current mute state.
        playerController.setMuted(playerController.isMuted());

        if (!fromPool && playerView != null) {
            playerController.setPlayerView(playerView);
        }
        lastTab = getLastTab();
	}

	protected void inflateControllerLayout() {
        // Idempotent. The layout starts hidden, and the control views are looked up right after
        // inflation.
        if (controllerView != null) {
            return;
        }
        if (!isControllerInflatable()) {
            return;
        }
        onBeforeInflate();
		controllerView = LayoutInflater.from(getContext()).inflate(getContentLayout(), this, false);
		addView(controllerView);

		setControlsVisible(false);
		initControlViews();
		onAfterLayerInit();
	}

	protected boolean isControllerInflatable() {
		return true;
	}

    protected void onBeforeInflate() {

    }

	protected void onAfterLayerInit() {
	}

	public void setControlsVisible(boolean visible) {
        // isBlockingHide can veto hiding only. Showing first triggers lazy inflation, which
        // matters when inflation was deferred.
        if (!visible && isBlockingHide()) {
            return;
        }
        if (visible) {
            inflateControllerLayout();
        }
        if (controllerView == null) {
            return;
		}
		setControllerViewVisibility(visible);
	}

    protected void setControllerViewVisibility(boolean visible) {
        int newVisibility = visible ? VISIBLE : GONE;
        // Skips writes that would not change the visibility.
        if (controllerView.getVisibility() == newVisibility) {
            return;
        }
		controllerView.setVisibility(newVisibility);
	}

	/**
	 * from pool init Controller
	 */
	private void retrievePlayerController() {
		// Pooled objects are used only when the pool is enabled and the shared controller has the
		// same PlayerType. In every other case a new controller is created, and playerView stays
		// as it was until ensurePlayerView.
		fromPool = false;
        if (isPlayerPoolEnabled()) {
            PlayerController controller = PlayerManager.getInstance().getSharedPlayerController();
            Logger.d(TAG, "retrievePlayerControllerFromPool: start controller:" + controller);
            if (controller != null) {
                if (controller.getPlayerType() == getPlayerType()) {
                    playerController = controller;
                    playerView = PlayerManager.getInstance().getSharedPlayerView();
					fromPool = true;
				}
			}
		}

        if (!fromPool) {
            playerController = new PlayerController(getPlayerType());
        }
	}

	private void createCoverView() {
		// No built-in cover is created when covers are disabled or a delegate is already set.
		if (!isCoverEnabled() || coverDelegate != null) {
			return;
		}
        coverView = (ImageView) LayoutInflater.from(getContext()).inflate(getCoverLayout(), this, false);
		addView(coverView);
	}

	private void initBottomProgress() {
		if (!isBottomProgressEnabled()) {
			return;
		}
		// A layout id of 0 means no bottom bar; the inflated layout must contain
		// R.id.video_bottom_progress.
		if (getBottomProgressLayout() == 0) {
			return;
		}
        View bottomProgress = LayoutInflater.from(getContext()).inflate(getBottomProgressLayout(), this, false);
        bottomProgressBar = (ProgressBar) bottomProgress.findViewById(R.id.video_bottom_progress);
        bottomProgressBar.setVisibility(GONE);
        addView(bottomProgress);
    }

    protected void ensureLoadingView() {
        if (!isLoadingEnabled()) {
            return;
        }
        if (loadingView != null) {
			return;
		}

		loadingView = createLoadingView();
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

	protected boolean isLoadingEnabled() {
		return false;
	}
	protected void ensureVolumeController() {
		// Creates a new progress view and controller on each call; onKeyDown calls it only while
		// volumeController is null.
		progressView = createProgressView();
		volumeController = new VolumeController(progressView, getContext());
		progressView.setVisibility(GONE);
		addView(progressView);
	}
    protected void initGestures() {
        // Taps are recognised by the GestureDetector. Drags are tracked by hand in onTouchEvent,
        // and events reach the detector only while no drag mode is chosen.
        GestureDetector.SimpleOnGestureListener l = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapped(e);
                return true;
            }

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onSingleTapped(e);
				return true;
			}
			@Override
			public void onLongPress(MotionEvent e) {
				onLongPress2(e);
			}
        };

        gestureDetector = new GestureDetector(getContext(), l);
        gestureHelper = new SlideAdjuster(getContext(),playerController);
		ViewConfiguration config = ViewConfiguration.get(getContext());
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void onLongPress2(MotionEvent e) {
    }

    private void ensureGestureStateView() {
        if(gestureStateView != null) {
            return;
        }
        gestureStateView = createGestureStateView();
        addView(gestureStateView);
    }

    protected void ensureReplayView() {
        // When isReplayEnabled is true, a fresh replay view replaces the old one on every show;
        // otherwise it is created only once.
        if (isReplayEnabled() || replayView == null) {
            if (replayView != null) {
                ViewUtils.removeFromParent(replayView);
            }
            replayView = createReplayView();
            replayView.setReplayListener(v -> {
                // On a replay click, the overlays are hidden unless the mobile warning is up, the
                // progress UI is reset and the controls are rebound. The controller's
                // shouldAutoResume flag then chooses start or resume, after which the report
                // handler and the external listener are called.
                if (layerType != PlayerControllerViewLayerType.LAYER_MOBILE_NETWORK) {
                    showLayer(PlayerControllerViewLayerType.LAYER_NONE);
                }
                resetProgressUI();
                initControlViews();
                if (playerController != null) {
                    if (playerController.shouldAutoResume()) {
                        playerController.start();
                    } else {
                        playerController.resume();
                    }
                }

				if (reportHandler != null) {
					reportHandler.onPause(); // Trigger click replay
				}

                if (replayClickListener != null) {
                    replayClickListener.onClick(v);
                }
            });
            ViewUtils.removeFromParent(replayView);
            addView(replayView);
            replayView.setVisibility(GONE);
        }
    }

	protected boolean isReplayEnabled() {
		return false;
	}

	protected void showReplayView(boolean show) {
        if (show) {
            ensureReplayView();
        }
        if (replayView != null) {
            replayView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	protected boolean isReplayShowing() {
		return ViewUtils.isVisible(replayView);
	}

	private void showExtraView(boolean show) {
        // onShowExtraView runs before visibility is applied; this class never assigns extraView
        // itself.
        if (show) {
			onShowExtraView();
		}
		if (extraView != null) {
            extraView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isBackButtonVisible() {
        return false;
    }

    protected void onShowExtraView() {

    }

    private void ensureLockView() {
        if (lockView != null) {
            return;
        }
        lockView = createLockView();

        // Toggles the lock and shows the matching layer; the new state goes to the report handler
        // through onNetworkChanged.
        lockView.setLockClickListener(v -> {
            setLockedState(!locked);
            lockView.updateLockState(locked);
            showLayer(locked ? PlayerControllerViewLayerType.LAYER_LOCK : PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
            if (reportHandler != null) {
                reportHandler.onNetworkChanged(locked);
            }
        });
        addView(lockView);
        lockView.setVisibility(GONE);
    }

    private void showLockView(boolean show) {
        if (show) {
			ensureLockView();
		}
		if (lockView == null) {
            return;
        }
        lockView.setVisibility(show ? VISIBLE : GONE);
	}

    private void ensureGestureGuideView() {
        if (!isGestureGuideEnabled()) {
            return;
        }
        if (gestureGuideView != null) {
            return;
        }
        gestureGuideView = createGestureGuideView();
        // A disabled guide is kept in the field but never added, so later calls return early.
        if (gestureGuideView == null || !gestureGuideView.isGestureGuideEnabled()) {
			return;
		}
		addView(gestureGuideView);
	}

    protected boolean isGestureGuideEnabled() {
        return false;
    }

    protected boolean shouldDisallowIntercept() {
        return false;
    }

	private boolean isGestureGuideVisible() {
		if (gestureGuideView == null) {
			return false;
		}
		return gestureGuideView.getVisibility() == VISIBLE;
	}

    public void setLockStatus(boolean locked) {
        this.locked = locked;
    }

	public void onLockStateChanged(View v, boolean isLocked) {

	}

	private void initErrorViews() {
        // Both the mobile-data view and the network error view are created here, and only when
        // isMobileViewEnabled. A non-null mobileNetworkView marks the work as done.
        if (!isMobileViewEnabled()) {
            return;
        }
		if (mobileNetworkView != null) {
			return;
		}
		mobileNetworkView = createMobileNetworkView();
		mobileNetworkView.setContinuePlayListener(v -> {
			// On mobile or ethernet, Continue sets the forced flag so checkMobileNetwork stops
			// asking, then reloads and reports the start.
			if (NetworkUtils.isMobileOrEthernet()) {
				PlayerConfig.setForceEnabled(true);
			}
			showLayer(PlayerControllerViewLayerType.LAYER_NONE);
			if (playerController != null) {
				playerController.loadWithoutReplay(false);
			}
			reportPlayStart();
			onControllerStart();
		});
        if (HostApp.isNews()) {
            mobileNetworkView.setCancelListener(v -> showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL));
            mobileNetworkView.setBackListener(v -> {
                if (mobileConfirmListener != null) {
                    mobileConfirmListener.onMobileConfirm();
                }
            });
        }
		addView(mobileNetworkView);
		mobileNetworkView.setVisibility(GONE);

		networkErrorView = createNetworkErrorView();
		networkErrorView.setRetryClickListener(v -> {
            // A retry while still offline only informs the user, through a settings dialog or a
            // toast, and keeps the error overlay.
            if (!NetworkUtils.isNetworkConnected()) {
                if (HostApp.isNews() && getContext() instanceof FragmentActivity) {
                    NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) getContext());
                } else {
                    ToastUtils.showResource(R.string.player_toast_network_unavailable);

                }
                return;
            }
			showLayer(PlayerControllerViewLayerType.LAYER_NONE);
			// The position is read before the reload and restored only if more than 100 ms had
			// played. Example: 45000 gives seekTo(45000), while 80 gives no seek.
			int progressMs = playerController != null ? playerController.getCurrentPosition() : 0;
			PlayerModel retryPolicy = playerController != null ? playerController.getPlayList() : null;
			if (retryPolicy != null) {
				retryPolicy.resetRetryCount();
			}
			// Without a current bean, the onRetryNoBean hook handles the retry; with one,
			// interceptRetry lets a subclass take it over.
			if (null != playerController && null == playerController.getCurrentBean()) {
				onRetryNoBean();
			} else if (playerController != null && !interceptRetry(playerController.getCurrentBean())) {
				playerController.loadWithoutReplay(false);
				if (progressMs > 100) {
					playerController.seekTo(progressMs);
				}
            }
        });
        networkErrorView.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlaybackEvent());
            }
        });
        networkErrorView.setBackVisible(isBackButtonVisible());
		addView(networkErrorView);
		networkErrorView.setVisibility(GONE);
	}

	protected boolean isMobileViewEnabled() {
		return true;
	}

	private void ensureResourceNotFoundView() {
		if (resourceNotFoundView != null) {
			return;
		}
		resourceNotFoundView = createResourceNotFoundView();
		addView(resourceNotFoundView);
        resourceNotFoundView.setVisibility(GONE);
    }

    private void ensureAdsView() {
        if (adsView != null) {
            return;
        }
        adsView = createAdsView();
        // createAdsView returns null by default, which leaves the ads layer empty.
        if (adsView == null) {
            return;
        }
        addView(adsView);
        adsView.setVisibility(GONE);
    }

    protected View createAdsView() {
        return null;
    }

    protected boolean isSeekHintEnabled() {
        return false;
    }

	private void showMobileNetworkView(boolean show) {
		if (show) {
			// initErrorViews runs again on show, in case the views do not exist yet. Showing hides
			// the gesture guide, makes the overlay clickable only when touch is enabled and
			// notifies mobileConfirmListener.
			initErrorViews();
		}
		if (mobileNetworkView == null) {
			return;
		}
		if (show) {
			if (gestureGuideView != null) {
				gestureGuideView.setVisibility(GONE);
			}
			mobileNetworkView.setVisibility(VISIBLE);
			onShowMobileHook();
			mobileNetworkView.setClickable(isTouchEnabled());
			notifyMobileConfirm(true);
			if (HostApp.isNews() && gestureStateView != null) {
				gestureStateView.setVisibility(GONE);
			}
		} else {
			mobileNetworkView.setVisibility(GONE);
			notifyMobileConfirm(false);
		}
	}

	public boolean isMobileNetworkShowing() {
		return ViewUtils.isVisible(mobileNetworkView);
	}

	protected void showNetworkErrorView(boolean show) {
		// With error handling disabled, the overlay stays hidden even when showLayer asks for it.
		// Showing also marks any background notification as not playing.
		if (!isNetworkErrorEnabled()) {
			return;
		}
		if (show) {
			initErrorViews();
		}
		if (networkErrorView == null) {
			return;
		}
		if (show) {
			networkErrorView.setVisibility(VISIBLE);
			networkErrorView.setClickable(isTouchEnabled());
			notifyNetError(true);
			notifyPlayingState(false);
		} else {
			networkErrorView.setVisibility(GONE);
			notifyNetError(false);
		}
	}

    private void notifyPlayingState(boolean playing) {
        // Acts only when background play is supported and the app is in the background.
        boolean supportBgPlay = isSupportBackgroundPlay();
        boolean inForeground = ActivityLifecycleTracker.getInstance().isForeground();
		if (supportBgPlay && !inForeground) {
            BackgroundPlayNotifier.getInstance().show(this, playing);
        }
	}

	protected void showResourceNotFoundView(boolean show) {
        if (show) {
            ensureResourceNotFoundView();
        }
        if (resourceNotFoundView == null) {
            return;
        }

        if (show) {
            resourceNotFoundView.setVisibility(View.VISIBLE);
		} else {
			resourceNotFoundView.setVisibility(View.GONE);
		}
	}

	protected void showAdsView(boolean show) {
		if (show) {
			ensureAdsView();
		}
		if (adsView == null) {
			return;
		}
		// Re-adds the view when it has lost its parent, as happens after onDetachedFromWindow
		// removes all children.
		if (adsView.getParent() == null) {
			addView(adsView);
		}
		if (show) {
			adsView.setVisibility(View.VISIBLE);
		} else {
			adsView.setVisibility(View.GONE);
		}
	}

	private void reportPlayStart() {
		// Sends a delayed trace event only when VCardManager2 reports no card registered; the two
		// string fields depend on VCardUtils.isCurrentCardUsable.
		if (playerController == null) {
			return;
		}
		final PlayerBean bean = playerController.getCurrentBean();
		if (bean == null) {
            return;
        }
        if (!VCardManager2.getInstance().isCardRegistered()) {
            ReportFacade.onTraceDelayEvent("000|001|01|051"
                    , new ReportPlayerStartBean(VCardUtils.isCurrentCardUsable() ? "0" : "1",
                    VCardUtils.isCurrentCardUsable() ? "2" : "1", bean.videoId));
        }
	}

	private void setSeekBarChangeListener(boolean b) {
		if (seekBar == null) {
			return;
		}
		// true installs the drag listener and false removes it, as onComplete does. start holds
		// the position when the drag began, so onStopTrackingTouch can report the distance.
		if (b) {
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				private int start = 0;
				private int end = 0;
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only user drags update the preview; programmatic setProgress calls from
					// onEventCode return here. Example: progress 250 on a 180000 ms video shows
					// 45000 ms.
					if (!fromUser) {
						return;
					}
					// The value on the time bar -> time
					long position = (int) ((long) (playerController != null ? playerController.getDuration() : 0)
							* progress / 1000L);
					String time = MediaUtils.formatDuration(position);
					currentPositionView.setText(time);
					showProgressGesture((int) position, progress);
				}

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
					if (playerController == null) {
						return;
					}
					start = (int) ((long) playerController.getDuration() * seekBar.getProgress() / 1000L);
					playerController.onFocusLossHandled(start);

					String time = MediaUtils.formatDuration(start);
					currentPositionView.setText(time);
					seekBar.setThumb(ResourceUtils.getDrawableFromResource(R.drawable.player_control_view_seekbar_thumb_pressed));

                    // Auto-hide is cancelled both before and after showLayer, because showing the
                    // controls while playing schedules a new hide.
                    hideHandler.removeCallbacksAndMessages(null);

                    showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
					hideHandler.removeCallbacksAndMessages(null);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					onSeekBarTrackingStopped();
					if (playerController == null) {
						return;
					}
					int duration = playerController.getDuration();
					// Example: releasing at 500 on a 180000 ms video after starting at 250 seeks
					// to 90000 and reports 90, 180 and 45.
					end = (int) ((long) duration * seekBar.getProgress() / 1000L);
					playerController.onSeekRequested(end);
					if (shouldPlayAfterSeek()) {
						playerController.start();
					}
					String progress = MediaUtils.formatDuration(end);
					currentPositionView.setText(progress);
					seekBar.setThumb(ResourceUtils.getDrawableFromResource(R.drawable.player_control_view_seekbar_thumb_normal));
					if (reportHandler != null) {
                        reportHandler.onSeekEnd(end / 1000, duration / 1000, (end - start) / 1000);
					}
                    resetGestureState();
				}
			});
		} else {
			seekBar.setOnSeekBarChangeListener(null);
		}
	}

	protected void onSeekBarTrackingStopped() {
	}

    @SuppressLint("ClickableViewAccessibility")
    protected void initControlViews() {
		playBtn = getPlayBtn();
		prevBtn = getPrevBtn();
		nextBtn = getNextBtn();
        if (prevBtn != null) {
			prevBtn.setVisibility(isPrevButtonEnabled() ? VISIBLE : INVISIBLE);
		}
		if (nextBtn != null) {
			nextBtn.setVisibility(isNextButtonEnabled() ? VISIBLE : INVISIBLE);
		}

		seekBar = getSeekBar();
		currentPositionView = getCurrentPositionTextView();
		durationView = getDurationTextView();

		// Time font adaptation
		PlayerFontManager.getInstance().apply(durationView);
		PlayerFontManager.getInstance().apply(currentPositionView);

		titleView = getTitleTextView();
		lockImageView = getLockImageView();
		enterFullScreenBtn = getEnterFullScreenBtn();

		if (playBtn != null) {
			DisplayUtils.setTouchExtent(playBtn, 0);
		}
		if (prevBtn != null) {
			DisplayUtils.setTouchExtent(prevBtn, 0);
		}
		if (nextBtn != null) {
			DisplayUtils.setTouchExtent(nextBtn, 0);
		}
		if (seekBar != null) {
			DisplayUtils.setTouchExtent(seekBar, 0);
		}

		// The time widgets stay hidden until onEventCode sees a duration over 100 ms.
		setTimeVisible(false);
		if (seekBar != null) {
			// A maximum of 1000 matches the scale used by onEventCode, the seek gesture and the
			// seek bar listener.
			seekBar.setMax(1000);
			setSeekBarChangeListener(true);
		}
		if (playBtn != null) {
			// The accessibility text is set before the action, so after a click it describes the
			// state before the toggle.
			playBtn.setContentDescription(isPlaying2() ? getResources().getString(R.string.talk_back_pause) : getResources().getString(R.string.talk_back_play));
			playBtn.setOnClickListener((button) -> {
				showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
				playBtn.setContentDescription(isPlaying2() ? getResources().getString(R.string.talk_back_pause) : getResources().getString(R.string.talk_back_play));
				if (playerController == null) {
					return;
				}
				// Playing or preparing: this click only requests a pause
				if (isPlaying2() || playerController.isPreparing()) {
					requestPlayState(true);
					if (reportHandler != null) {
						reportHandler.onStateChanged(progressMs / 1000);
					}
                } else if (!playerController.isReady()) {
					updatePlayIconState(false);
					playerController.resume();
					if (reportHandler != null) {
                        reportHandler.onBufferChanged(progressMs / 1000);
                    }
                } else {
                    playerController.start();
                    if (reportHandler != null) {
                        reportHandler.onBufferChanged(progressMs / 1000);
                    }
                }
            });

			if (playerController != null && playerController.isPlaying()) {
                updatePlayIconState(true);
            }
        }

        if (lockImageView != null) {
            // Always shows the lock layer, even when the toggle has just unlocked.
            lockImageView.setOnClickListener(v -> {
				ensureLockView();
                if (lockView != null) {
                    setLockedState(!locked);
                    lockView.updateLockState(locked);
                    showLayer(PlayerControllerViewLayerType.LAYER_LOCK);
                    if (reportHandler != null) {
                        reportHandler.onNetworkChanged(locked);
                    }
                }
                onLockStateChanged(v, locked);
            });
        }
    }


	protected void setTimeVisible(boolean isVisibility) {
		if (currentPositionView != null) {
			currentPositionView.setVisibility(isVisibility ? VISIBLE : GONE);
		}
		if (durationView != null) {
			durationView.setVisibility(isVisibility ? VISIBLE : GONE);
		}
		if (seekBar != null) {
			seekBar.setVisibility(isVisibility ? VISIBLE : GONE);
		}
		if (enterFullScreenBtn != null) {
			enterFullScreenBtn.setVisibility(isVisibility ? VISIBLE : GONE);
		}
	}

	protected boolean isNextButtonEnabled() {
		return false;
	}

	protected boolean isPrevButtonEnabled() {
		return false;
	}

	/**
	 * A missing controller or a negative duration counts as zero.
	 */
	private boolean isDurationZero() {
		return (playerController != null ? playerController.getDuration() : 0) <= 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // When enabled, ancestors are asked not to intercept on every event, so drags stay with
        // this view.
        if (shouldDisallowIntercept()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While locked, loading or on replay, only taps are recognised and the gesture feedback is
        // hidden.
        if (locked || isReplayShowing() || loading) {
            hideGestureState();
            gestureDetector.onTouchEvent(e);
			return isTouchEnabled();
		}
		// Every event is fed to the velocity tracker, which is recycled on UP or CANCEL and
		// recreated lazily.
		trackVelocity(e);
		VelocityTracker tracker = velocityTracker;
        final int action = e.getAction();
		switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                lastRawX = e.getRawX();
                lastRawY = e.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                gestureActive = gestureHelper.canSlide(this,lastRawX,lastRawY);
                touchStartedLeft = (lastRawX < getWidth() / 2);
                activePointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
				// The mode chosen during the drag picks the end handler; mode 0 means the touch
				// was not a drag.
				if (gestureActive) {
					if (touchMode == 1) {
						onSeekGestureEnd(downRawX, downRawY, e);
					} else if (touchMode == 2) {
						onGestureEnd(downRawX, downRawY, e);
                    }
                }
                recycleVelocityTracker();
				break;
            case MotionEvent.ACTION_MOVE:
				if (!gestureActive) {
					break;
				}
                float rawX = e.getRawX();
                float rawY = e.getRawY();
                float dx = (rawX - lastRawX);
                float dy = (rawY - lastRawY);
                float absDX = Math.abs(dx);
                float absDY = Math.abs(dy);
                boolean isFirstTrigger = (touchMode == 0);
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float flingVelX = tracker.getXVelocity(activePointerId);
                // The mode is fixed by the first move that passes 5 px. Example: dx 12 and dy 3
                // give a ratio of 0.25, so seek; dx 0 and dy 8 give 8/0, which is Infinity and at
                // least 0.5, so vertical. dx 0 and dy 0 give NaN, which fails both tests, so the
                // mode stays 0.
                if (touchMode == 0) {
                    if (absDX >= 5.0F && (absDY / absDX) <= 0.5F) {
						touchMode = 1;
                    } else if (absDY >= 5.0F && (absDY / absDX) >= 0.5F) {
						touchMode = 2;
					}
				}
				// On the resource-not-found layer the mode is still decided, but no adjustment is
				// made.
				if (layerType == PlayerControllerViewLayerType.LAYER_RESOURCE_NOT_FOUND) {
					break;
				}
				boolean applied = false;
				if (touchMode == 1) {
                    // An adjustment needs 20 px from the last applied point, and that point moves
                    // only when a step is applied, so small moves accumulate. A step applied on
                    // the same move that chose the mode passes 0 as its delta.
                    if (absDX >= 20.0F) {
                        onSeekGestureProgress((isFirstTrigger ? 0 : dx),flingVelX);
                        applied = true;
                    }
                } else if (touchMode == 2) {
                    if (absDY >= 20.0F) {
                        if (touchStartedLeft) {
                            onVolumeGesture((isFirstTrigger ? 0 : dy), e, downRawX, downRawY);
                        } else {
                            onBrightnessGesture((isFirstTrigger ? 0 : dy), e, downRawX, downRawY);
                        }
                        applied = true;
                    }
                }
                if (applied) {
					lastRawX = rawX;
					lastRawY = rawY;
                }
                break;
            default:
                break;
        }
        // Once a drag mode is set, every event is consumed and the GestureDetector stops seeing
        // them, so no tap fires. The mode lasts until the next ACTION_DOWN.
        if (touchMode != 0) {
            return true;
        } else {
            gestureDetector.onTouchEvent(e);
            return isTouchEnabled();
        }
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Tells scrolling parents this view can scroll in any non-zero direction while gestures
		// are enabled.
		if (!isGestureEnabled()) {
			return false;
		}
		if (direction == 0) {
			return false;
		}

        return true;
    }

	@Override
    public boolean canScrollVertically(int direction) {
        // Calls canStartGesture with zeros and a null event, so overrides must accept a null
        // MotionEvent.
        if (!canStartGesture(0, 0, null)) {
            return false;
		}
		if (direction == 0) {
			return false;
        }
        return true;
    }

    /**
     * Gesture switches are off in this class; subclasses opt in.
     */
    protected boolean isGestureEnabled() {
        return false;
	}

	protected boolean canStartGesture(float downRawX, float downRawY, MotionEvent e) {
		return false;
	}

    protected boolean isDoubleTapEnabled() {
        return false;
    }

    protected boolean isNetworkReceiverEnabled() {
        return true;
    }

	private void registerReceivers() {
        // The network receiver uses this view's context and the headset receiver the
        // application-wide GlobalContext. Each is created once and reused while its field is
        // non-null.
        if (isNetworkReceiverEnabled()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (networkReceiver == null) {
                networkReceiver = new NetworkChangeReceiver(this);
                getContext().registerReceiver(networkReceiver, filter);
			}
		}

		/*************Register earphone monitor***************/
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at
        // once. headsetPlugged starts false, so that first delivery only records the state and
        // never pauses.
        if (headsetReceiver == null) {
			headsetReceiver = new HeadsetReceiver(this);
            GlobalContext.getContext().registerReceiver(headsetReceiver, filter);
        }
    }

	private void unregisterReceivers() {
        if (isNetworkReceiverEnabled() && networkReceiver != null) {
			getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

		if (headsetReceiver != null) {
            // A failure here is logged instead of thrown, and the field is cleared either way.
            try {
                GlobalContext.getContext().unregisterReceiver(headsetReceiver);
            } catch (Exception e) {
                Logger.printStackTrace(e);
			}
			headsetReceiver = null;
		}
	}

    private void registerBrightnessObserver() {
        ContentResolver resolver = GlobalContext.getContext().getContentResolver();
        // The observer is kept across attachments but registered on each attach, with
        // notifyForDescendants set to true.
        if (null == brightnessObserver) {
            brightnessObserver = new BrightnessObserver(getContext(), new Handler());
        }
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
    }

    private void unregisterBrightnessObserver() {
        if (null == brightnessObserver) {
            return;
        }
        ContentResolver resolver = GlobalContext.getContext().getContentResolver();
        resolver.unregisterContentObserver(brightnessObserver);
    }

	/**
	 * Check the current network environment, according to the settings to decide whether to display a mobile network view
	 */
	private void checkMobileNetwork() {
		// Only online http videos on mobile or ethernet qualify, and an already forced setting
		// ends the check. A playing video is paused (by default) before the replay check, so
		// playback stops even when replay is showing. The warning layer comes last.
		if (!NetworkUtils.isMobileOrEthernet() || !isPlayableVideo()) {
			return;
		}
		if (PlayerConfig.isEnabled()) {
			return;
		}
        if (playerController.isPlaying() && shouldAutoResumeBlock()) {
            playerController.pause();
		}
		if (isReplayShowing()) {
			return;
		}
        if (isMobileWarningEnabled()) {
            showLayer(PlayerControllerViewLayerType.LAYER_MOBILE_NETWORK);
        }
    }

    protected boolean isMobileWarningEnabled() {
        return true;
    }

    public boolean shouldAutoResumeBlock() {
        return true;
    }

    protected void onShowMobileHook() {
    }

    protected void onControllerStart() {
    }

    private void resumeFromMobileWarning() {
        // Acts only when the mobile-data warning is the current layer.
        if (layerType == PlayerControllerViewLayerType.LAYER_MOBILE_NETWORK) {
            showLayer(PlayerControllerViewLayerType.LAYER_NONE);
			resumePlayback();
		}

	}

	/**************************************other*******************************************************************/

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Logger.i(TAG, "onWindowFocusChanged -- focus:" + hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
		if (playerController == null) {
			return;
		}
		// Focus return resumes at most once after a background pause, because the flag is cleared
		// even when shouldResumeOnFocus refuses.
		if (hasWindowFocus) {
			if (!pausedInBackground) {
				return;
			}
			pausedInBackground = false;
			if (shouldResumeOnFocus()) {
				resetLayer();
				playerController.loadWithoutReplay(false);
            }
        }
    }

    protected void resetLayer() {
        layerType = PlayerControllerViewLayerType.LAYER_NONE;
    }

	/**
	 * 供子类扩展，判断是否允许Resume播放
	 */
    protected boolean shouldResumeOnFocus() {
        // Refuses after a user pause request, before the controller is ready, when its
        // shouldAutoResume flag is set, or when this view's centre is off screen.
        if (playerController == null) {
            return false;
        }
        if (playerController.isPauseRequested()) {
            return false;
        }
        if (!playerController.isReady()) {
            return false;
        }
        if (playerController.shouldAutoResume()) {
            return false;
        }
        if (!isViewOnScreen()) {
            return false;
        }
        return true;
    }

	private boolean isViewOnScreen() {
		// Only the vertical centre matters. Example: top −300 and height 400 put the centre at
		// −100, off screen; top 200 and height 400 put it at 400, on screen when the display is
		// taller than that.
		int[] location = new int[2];
		getLocationOnScreen(location);
        int top = location[1];
        int center = (top + (getHeight() + top)) / 2; // center

        int screenHeight = ScreenUtils.getScreenHeight();
        return center > 0 && center < screenHeight;
	}

	/**
	 * Called when the network connection changes
	 */
	protected void onNetworkChanged2() {
		// Ignores broadcasts with an unchanged type. Leaving mobile clears the forced flag, and
		// being on mobile with warnings disabled sets it. For non-http videos networkType is not
		// updated, so the next broadcast repeats this work.
		int type = NetworkUtils.getConnectType(getContext());
		if (networkType == type) {
			return;
		}
        hideAllControlsState();
        if(!NetworkUtils.isMobileOrEthernet()){
            PlayerConfig.setForceEnabled(false);
        }else if(NetworkUtils.isMobileOrEthernet() && !isMobileWarningEnabled()){
            PlayerConfig.setForceEnabled(true);
        }
        if (!isPlayableVideo()) { // online Video
            return;
		}
		networkType = type;
		// On Wi-Fi, playback resumes from the warning. On mobile, it either clears a visible
		// warning (warnings off) or re-runs the check.
		if (NetworkUtils.isNetworkConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                resumeFromMobileWarning();
			} else if (NetworkUtils.isMobileOrEthernet()) {
				if (!isMobileWarningEnabled()) {
					if (isMobileNetworkShowing()) {
						showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
					}
					return;
				}
				checkMobileNetwork();
			}
		}

	}

    protected void hideAllControlsState() {
    }

	protected boolean isPlayableVideo() {
		PlayerBean bean = playerController != null ? playerController.getCurrentBean() : null;
		// A playable video is a current bean whose video URI MediaUtils treats as http.
		return bean != null && MediaUtils.isHttpUri(bean.videoUri);
	}

	protected void resumePlayback() {
		// Reloads only when this view is visible and enabled and its context is the current
		// activity.
		boolean isSelf = ActivityLifecycleTracker.getInstance().isCurrentActivity(getContext());
		if (ViewUtils.isVisibleAndEnabled(this) && isSelf) {
			if (playerController != null) {
				playerController.loadWithoutReplay(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed and routed through the VolumeController, which is created on
		// first use; other keys fall through.
		if (!isKeyVolumeEnabled()) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (volumeController == null) {
				ensureVolumeController();
			}
			volumeController.volumeDown();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (volumeController == null) {
				ensureVolumeController();
			}
			volumeController.volumeUp();
			return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean isKeyVolumeEnabled() {
        return true;
    }

    protected boolean isTouchEnabled() {
        return true;
    }

	public void setReplayListener(View.OnClickListener replayListener) {
		this.replayClickListener = replayListener;
	}

	protected View.OnClickListener replayClickListener;

	public void setOnPostViewClickedListener(LifecycleMarker listener) {
		this.postViewClickListener = listener;
	}

    public void setVideoNotFoundListener(ResumeCallback videoNotFoundListener) {
        this.videoNotFoundListener = videoNotFoundListener;
    }

	public void setMobileConfirm(MobileConfirmListener listener) {
		this.mobileConfirmListener = listener;
	}

	private void notifyMobileConfirm(boolean visible) {
		if (mobileConfirmListener != null) {
			mobileConfirmListener.onMobileConfirmChanged(visible);
		}
	}

	public void setNetError(NetErrorListener netErrorListener) {
		this.netErrorListener = netErrorListener;
	}

	protected void notifyNetError(boolean netError) {
		if (netErrorListener != null) {
			netErrorListener.onNetErrorVisibilityChanged(netError);
		}
	}

	public void setImageLoaderHelper(ImageLoadListener loaderHelper) {
		this.imageLoader = loaderHelper;
	}


	private static class NetworkChangeReceiver extends BroadcastReceiver {

		/**
		 * A weak reference, so the registered receiver does not keep the view alive.
		 */
		private WeakReference<BasePlayControlView> controllerViewRef;

		public NetworkChangeReceiver(BasePlayControlView controllerView) {
			this.controllerViewRef = new WeakReference<BasePlayControlView>(controllerView);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			BasePlayControlView controllerView = controllerViewRef.get();
			if (controllerView == null) {
				return;
			}
            controllerView.onNetworkChanged2();
        }
	}

	private static class BrightnessObserver extends ContentObserver {
		/**
		 * On a system brightness change, resets the brightness of the current activity through
		 * BrightnessUtils; other contexts are ignored.
		 */
		private WeakReference<Context> contextRef;

		public BrightnessObserver(Context context, Handler handler) {
			super(handler);
			this.contextRef = new WeakReference<>(context);
		}

		@Override
		public void onChange(boolean selfChange) {
			if (contextRef == null || contextRef.get() == null) {
				return;
			}
			Context context = contextRef.get();
			if (!(context instanceof Activity)) {
				return;
			}
			boolean isCurAct = ActivityLifecycleTracker.getInstance().isCurrentActivity(context);
			if (isCurAct) {
				BrightnessUtils.resetBrightness((Activity) context);
			}
		}
	}

    /**
     * Holds the view weakly and pauses through requestPlayState, so the pause request is recorded
     * on the controller and passed to the pause-action listener.
     */
    private static class HeadsetReceiver extends BroadcastReceiver {

        private WeakReference<BasePlayControlView> viewRef;

        public HeadsetReceiver(BasePlayControlView playerControllerView) {
            viewRef = new WeakReference<>(playerControllerView);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			BasePlayControlView view = viewRef.get();
			if (view == null) {
				return;
			}
			String action = intent.getAction();
			if (StringUtils.isEmpty(action)) {
				return;
			}
			// When audio becomes noisy, a playing video gets a pause request.
			if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				Logger.i(TAG, "audio become noisy");
				boolean playerPlaying = view.playerController != null && view.playerController.isPlaying();
				if (playerPlaying) {
					view.requestPlayState(true);
				}
                return;
            }
			if (!action.equals(Intent.ACTION_HEADSET_PLUG)) {
				return;
			}

			// Pauses only on a plugged-to-unplugged change while playing; the state is stored on
			// every plug broadcast.
			boolean hasNext = intent.getIntExtra("state", 0) == 1;
			Logger.i(TAG, "mHeadsetPlugged = " + hasNext);
			if (view.playerController != null
					&& view.playerController.isPlaying()
					&& !hasNext
					&& view.headsetPlugged) {
				view.requestPlayState(true);
			}
			view.headsetPlugged = hasNext;
		}
    }

    public void hideAllControls() {
		showLayer(PlayerControllerViewLayerType.LAYER_NONE);
	}

    public PlayerView getPlayerView() {
        return playerView;
    }

	protected ImageView getExitFullScreenBtn() {
		return null;
	}

	@Override
	public boolean isPrepared() {
		// The PlayerEventListener queries answer false here; the real state comes from isPlaying2
		// and the controller.
		return false;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

    public void onAdsControl() {
        showLayer(PlayerControllerViewLayerType.LAYER_PLAY_ADS_CONTROL);
    }

    public String getLastTab() {
        // Read once into lastTab during construction; the default is TAB_BOTTOM_LOCAL when no
        // preference is stored.
        return PreferenceManager.getInstance().getPreferences().getString("last_home_tab_new_key", "TAB_BOTTOM_LOCAL");
    }

    protected void logState(String msg) {
		Logger.i(TAG, "[" + this + "]" + msg + "; playerBean:" + getPlayBean());
	}

	protected PlayerBean getPlayBean() {
		return playerController != null ? playerController.getCurrentBean() : null;
	}

	public boolean isAutoPlayBlocked() {
		// True unless the controller is paused with no pending pause request.
		return !playerController.isPaused() || playerController.isPauseRequested();
	}

    /**
     * Sets the delegate that shows the cover outside this view
     *
     * @param delegate The delegate
     */
	public void setCoverDelegate(CoverDelegate delegate) {
		this.coverDelegate = delegate;
	}

	/**
	 * Background play is off by default, and every background check in this class reads this
	 * method.
	 */
	public boolean isSupportBackgroundPlay() {
		return false;
	}

    public boolean isLandscape() {
        return false;
    }

    public boolean isAdShowing() {
        return false;
    }

    protected boolean isSmallWindowModel() {
        return false;
    }

    protected boolean isLayoutDeferred() {
        return false;
    }

    protected boolean isPlayerPoolEnabled() {
        return false;
    }

    protected boolean isPlayerViewEnabled() {
        return true;
    }

    protected void onSetupLayout() {
    }

    protected void onRetryNoBean() {

    }

    public boolean interceptRetry(PlayerBean bean) {
        return false;
    }

    protected ImageView getLockImageView() {
        return null;
    }

    protected ImageView getEnterFullScreenBtn() {
        return null;
    }

}
