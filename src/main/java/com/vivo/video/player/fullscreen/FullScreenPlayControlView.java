/*
 * Full-screen playback controller built on OnlinePlayControllerView. It supplies the landscape
 * controller layout and its button lookups, and overlays a small status bar with clock, battery
 * and network icons. isControllerVisible is the central layout pass: it recomputes controller
 * padding and the time view's bottom margin from orientation, display rotation, multi-window mode
 * and curved or hole screens. Taps, showing the controller, window focus, attaching and
 * configuration changes rerun it. Showing the controller registers a battery receiver and starts a
 * one-second clock refresh. Attaching disables toasts and pauses VisibilityManager, and detaching
 * reverses both and drops pending work.
 */
package com.vivo.video.player.fullscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.toast.ToastHelper;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.DateUtils;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.visibility.VisibilityManager;
import com.vivo.video.player.OnlinePlayControllerView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.R;
import com.vivo.video.player.screenshot.ScreenshotHelper;
import com.vivo.video.sdk.vcard.widget.PausePlayVCardView;

import java.lang.ref.WeakReference;

/**
 * Controller for full screen.
 */

public class FullScreenPlayControlView extends OnlinePlayControllerView {
	protected View.OnClickListener exitListener;

	private ImageView floatWindowBtn;

	private ImageView screenshotBtn;
	private ScreenshotHelper screenshotHelper;
	private ImageView moreBtn;
	private ImageView hifiBtn;
	private ImageView titleBackBtn;
	protected ImageView exitFullscreenBtn;

	protected ImageView batteryImg;
	protected ImageView networkImg;
	protected TextView timeView;
	private LinearLayout timeBatteryLayout;
	protected View statusbarDivider;
	private String timeText;
	private BroadcastReceiver batteryReceiver;
	private int batteryStatus;
	private int batteryLevel;
	/**
	 * Set to true on detach and cleared on attach. While it is true, the clock runnable is neither
	 * posted nor reposted.
	 */
	private boolean stopped2 = false;
	/**
	 * Bound to the looper of the thread that builds the view. All clock refreshes run there and
	 * are cleared on detach.
	 */
	private Handler uiHandler2 = new Handler();

	/**
	 * Refreshes the clock and reposts itself every 1000 ms only while the controller is visible
	 * and the view is not stopped. Once either check fails the chain ends, and the next
	 * setControllerViewVisibility(true) starts it again.
	 */
	private Runnable updateTimeRunnable = new Runnable() {
		@Override
		public void run() {
			ensureGestureGuideView();
			if (controllerView != null && controllerView.getVisibility() == VISIBLE &&
					!stopped2) {
				uiHandler2.postDelayed(updateTimeRunnable, 1000);
			}
		}
	};

	/**
	 * Ensures the player view's background is cleared only once per view, 500 ms after playback is
	 * first reported as playing.
	 */
	private boolean backgroundCleared;
	private Handler backgroundHandler;

	public FullScreenPlayControlView(@NonNull Context context) {
		this(context, null);
	}

	public FullScreenPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// Runs the layout pass at once. If controllerView is not set yet, that pass only updates
		// the status bar and returns.
		refreshLayout();
	}

	public void setOnExitListener(View.OnClickListener listener) {
		exitListener = listener;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.player_landscape_controller_view;
	}

	@Override
	protected ImageView getPlayBtn() {
		return (ImageView) findViewById(R.id.player_iv_play_state);
	}

	@Override
	protected ImageView getPrevBtn() {
		return (ImageView) findViewById(R.id.player_iv_play_prev);
	}

	@Override
	protected ImageView getNextBtn() {
		return (ImageView) findViewById(R.id.player_iv_play_next);
	}

	@Override
	protected SeekBar getSeekBar() {
		return (SeekBar) findViewById(R.id.player_seek_bar);
	}

	protected ImageView getFloatingWindowBtn() {
		return (ImageView) findViewById(R.id.player_iv_float_view);
	}

	protected ImageView getHifiBtn() {
		return (ImageView) findViewById(R.id.player_iv_hifi);
	}

	protected ImageView getScreenshotBtn() {
		return (ImageView) findViewById(R.id.player_iv_screenshot);
	}

	protected ImageView getMoreIvBtn() {
		return (ImageView) findViewById(R.id.player_iv_more);
	}

	@Override
	protected TextView getCurrentPositionTextView() {
		return (TextView) findViewById(R.id.player_tv_current_time);
	}

	/**
	 * Returns the same view as the current-time text. showVolumeLevel moves it by changing its
	 * bottom margin.
	 */
	protected View getCurrentPositionBottomView() {
		return findViewById(R.id.player_tv_current_time);
	}

	@Override
	protected TextView getDurationTextView() {
		return (TextView) findViewById(R.id.player_tv_total_time);
	}

	@Override
	protected ImageView getLockImageView() {
		return (ImageView) findViewById(R.id.player_iv_lock);
	}

	@Override
	protected TextView getTitleTextView() {
		TextView textView = (TextView) findViewById(R.id.player_title_with_back);
		// The back button is bound here as a side effect. The click reads exitListener at click
		// time, so setOnExitListener may be called later.
		titleBackBtn = (ImageView) findViewById(R.id.player_iv_title_back);
		if (titleBackBtn != null) {
			titleBackBtn.setOnClickListener(v -> {
				if (exitListener != null) {
					exitListener.onClick(v);
				}
			});
		}
		return textView;
	}

	@Override
	protected void updatePlayIcon(boolean isPlaying) {
		if (playBtn != null) {
			// With seek hint enabled, the full-screen or linear icon set is used. Otherwise the
			// base class picks the icon.
			if (isSeekHintEnabled()) {
				if (useLinearIcons) {
					playBtn.setImageResource(isPlaying ? R.drawable.player_icon_play_linear
							: R.drawable.player_icon_pause_linear);
				} else {
					playBtn.setImageResource(isPlaying ? R.drawable.player_icon_play_fullscreen
							: R.drawable.player_icon_pause_fullscreen);
				}
			} else {
				super.updatePlayIcon(isPlaying);
			}
		}

		// Clearing the background is delayed by 500 ms after the first play, and its pending post
		// is removed on detach.
		if (isPlaying && playerView != null && !backgroundCleared) {
			backgroundCleared = true;
			if (backgroundHandler == null) {
				backgroundHandler = new Handler();
			}
			backgroundHandler.postDelayed(() -> playerView.setBackground(null), 500);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshLayout();
	}

	@Override
	public void onSingleTapped(MotionEvent e) {
		super.onSingleTapped(e);
		isControllerVisible();
	}

	@Override
	protected void onShowPlayControl() {
		super.onShowPlayControl();
		isControllerVisible();
	}

	@Override
	public void onScreenStateChanged(int state) {
		super.onScreenStateChanged(state);
		// Only state 1 reruns the layout pass.
		if (state == 1) {
			isControllerVisible();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		stopped2 = false;
		isControllerVisible();
		// Toasts are disabled and any showing toast is cancelled while the full-screen controller
		// is attached. onDetachedFromWindow enables them again.
		ToastHelper.setEnabled(false);
		ToastHelper.cancel();
		VisibilityManager.getInstance().pause();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Set before the base detach work, so no clock refresh can repost during teardown.
		stopped2  = true;
		super.onDetachedFromWindow();
		if (batteryReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws. The error is logged, and
				// the field is nulled so the next show registers afresh.
				GlobalContext.getContext().unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			batteryReceiver = null;
		}
		if (uiHandler2 != null) {
			uiHandler2.removeCallbacksAndMessages(null);
		}

		if (backgroundHandler != null) {
			backgroundHandler.removeCallbacksAndMessages(null);
		}

		ToastHelper.setEnabled(true);
		VisibilityManager.getInstance().resume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			isControllerVisible();
		}
	}

	@Override
	protected void onControllerStart() {
		onCommentSent();
	}

	/**
	 * The icon is chosen by connection type, then hidden unless resetProgressUI, landscape and a
	 * connection all hold. For example, on Wi-Fi in portrait the Wi-Fi image is set but stays
	 * GONE.
	 */
	private void onCommentSent() {
		boolean isLandscape = ScreenUtils.isLandscapeScreen(getContext());
		if (networkImg == null) {
			return;
		}
		if (NetworkUtils.isWifiConnected()) {
			networkImg.setImageResource(R.drawable.player_status_wifi);
		} else if (NetworkUtils.isMobileOrEthernet()) {
			networkImg.setImageResource(R.drawable.player_status_mobile);
		}

		networkImg.setVisibility(GONE);
		if (resetProgressUI() && isLandscape && NetworkUtils.isNetworkConnected()) {
			networkImg.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void initControlViews() {
		super.initControlViews();
		floatWindowBtn = (ImageView) findViewById(R.id.player_iv_float_view);
		exitFullscreenBtn = (ImageView) findViewById(R.id.player_iv_exit_fullscreen);
		hifiBtn = (ImageView) findViewById(R.id.player_iv_hifi);
		moreBtn = (ImageView) findViewById(R.id.player_iv_more);
		batteryImg = (ImageView) findViewById(R.id.player_statusbar_iv_battery);
		networkImg = (ImageView) findViewById(R.id.player_statusbar_iv_network);
		timeView = (TextView) findViewById(R.id.player_statusbar_tv_time);
		timeBatteryLayout = (LinearLayout) findViewById(R.id.ll_time_battery);
		statusbarDivider = findViewById(R.id.player_statusbar_divider);
		// The stub is fetched here and is inflated later only if shouldInflateStub allows it.
		ViewStub defaultFullScreenViewStub = (ViewStub) findViewById(R.id.v_card_full_screen);
		ensureGestureGuideView();
		onCommentSent();
		// These three buttons are used without null checks, so the layout must contain them.
		floatWindowBtn.setVisibility(showFloatWindowBtn() ?  VISIBLE : GONE);
		exitFullscreenBtn.setVisibility(showExitFullscreen() ?  VISIBLE : GONE);
		moreBtn.setVisibility(showMore() ? VISIBLE : GONE);
		if (statusbarDivider != null) {
			statusbarDivider.setVisibility(showMore() ?  VISIBLE : GONE);
		}
		exitFullscreenBtn.setOnClickListener(v -> {
			if (exitListener != null) {
				exitListener.onClick(v);
			}
		});

		ensureGestureStateView();
		if (shouldInflateStub(defaultFullScreenViewStub)) {
			defaultFullScreenViewStub.inflate();
		}
		// These lines run after onCommentSent. Here the network icon depends only on
		// resetProgressUI, until the next isControllerVisible also checks orientation and
		// connectivity.
		if (batteryImg != null) {
			batteryImg.setVisibility(hideAllLayers() ?  VISIBLE : GONE);
		}
		if (networkImg != null) {
			networkImg.setVisibility(resetProgressUI() ?  VISIBLE : GONE);
		}
	}

	/**
	 * Inflation needs all of the following: a host that is not news, a present stub, seek hint
	 * off, not small-window mode, and a playable video.
	 */
	private boolean shouldInflateStub(ViewStub defaultFullScreenViewStub) {
		if (HostApp.isNews()) {
			return false;
		} else if (defaultFullScreenViewStub == null) {
			return false;
		} else if (isSeekHintEnabled()) {
			return false;
		} else if (isSmallWindowModel()) {
			return false;
		} else if (!isPlayableVideo()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void setControllerViewVisibility(boolean isShow) {
		super.setControllerViewVisibility(isShow);
		if (!isShow) {
			return;
		}

		// Registered at most once until detach. ACTION_BATTERY_CHANGED is a sticky broadcast, so
		// the receiver gets the current status soon after registering.
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver(this);
			IntentFilter batteryIntentFilter = new IntentFilter();
			batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			GlobalContext.getContext().registerReceiver(batteryReceiver, batteryIntentFilter);

		}
		if (timeView != null) {
			timeText = DateUtils.getTimeFormat();
			timeView.setText(timeText);
		}

		// Draws from the last cached status. Before any broadcast arrives the status is 0, which
		// matches no case, so the image is left as it is.
		if (batteryImg != null) {
			isGestureGuideVisible();
		}
		if (uiHandler2 != null && !stopped2) {
			uiHandler2.postDelayed(updateTimeRunnable, 1000);
		}
	}

	@Override
	protected void initLayerState() {
		// When none of the three branches applies, the base initLayerState is skipped and only the
		// time is made visible.
		setTimeVisible(true);
		if (isSeekHintEnabled()) {
			super.initLayerState();
		} else if (playBtn != null && playBtn instanceof PausePlayVCardView) {
			PausePlayVCardView vCardView = (PausePlayVCardView) playBtn;
			if (useLinearIcons) {
				vCardView.setImageResources(R.drawable.player_icon_play_linear,
						R.drawable.player_icon_pause_linear,
						R.drawable.vcard_pause_state_free);
			} else {
				vCardView.setImageResources(R.drawable.player_icon_play_fullscreen,
						R.drawable.player_icon_pause_fullscreen,
						R.drawable.vcard_pause_state_free);
			}
		} else if (isSmallWindowModel()) {
			super.initLayerState();
		}
	}

	/**
	 * Recomputes controller padding in steps. Base values come from dimens chosen by orientation.
	 * When the controller is visible, the navigation bar height minus 4 px is added on the side
	 * given by the display rotation, and curved, hole-screen and rotation-270 tweaks follow.
	 * Example: landscape at ROTATION_90, not multi-window, navigation bar 130 px, so 126 px is
	 * added to paddingEnd. Finally the time view's margin and the prev/next margins are updated.
	 */
	public void isControllerVisible() {
		if (!(getContext() instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) getContext();
		boolean isLandscape = ScreenUtils.isLandscapeScreen(getContext());
		boolean inMultiWindow = ScreenUtils.isInMultiWindow((Activity) getContext());
		if (networkImg != null && NetworkUtils.isNetworkConnected()) {
			networkImg.setVisibility(resetProgressUI() && isLandscape ? VISIBLE : GONE);
		}
		int paddingStart = ResourceUtils.getDimensionOffset(isLandscape ?
				R.dimen.player_control_view_full_start_padding_land : R.dimen
				.player_control_view_full_start_padding_port);
		int bottomMargin = ResourceUtils.getDimensionOffset(isLandscape ?
				R.dimen.player_video_bottom_margin_land : R.dimen.player_video_bottom_margin_portrait);
		int paddingEnd = paddingStart;
		int paddingTop = isLandscape ? 0 : ResourceUtils.getDimensionOffset(R.dimen.player_control_view_full_top_padding_port);
		// Without a controller view, only the status bar is updated, and margins are left
		// unchanged.
		if (controllerView == null) {
			setStatusBar(activity, false);
			return;
		}
		if (controllerView.getVisibility() == VISIBLE) {
			int padding = inMultiWindow ? 0 : ImmersiveUtils.getNavigationBarHeight(activity) - 4;
			int direction = activity.getWindowManager().getDefaultDisplay().getRotation();
			// Leave room for the navigation bar on the side it is shown
			switch (direction) {
				case Surface.ROTATION_90:
					paddingEnd += padding;
					break;
				case Surface.ROTATION_270:
					paddingStart += padding;
					break;
				case Surface.ROTATION_0:
					bottomMargin += padding;
					break;
				default:
			}

			// Here padding is 0, because multi-window mode was already checked above, so
			// bottomMargin becomes exactly 8 dp whatever the rotation.
			if (ScreenUtils.isInMultiWindow(activity)) {
				bottomMargin = padding + ResourceUtils.dpToPx(8);
			}

			// Curved screens get 3 dp more top padding, and in portrait 6 dp more on each side.
			if (CurvedScreenUtil.isCurvedScreen()) {
				paddingTop += ResourceUtils.dpToPx(3);
				if (!com.vivo.video.player.utils.ScreenUtils.isLandscape(ActivityUtils.getActivityFromContext(getContext()))) {
					paddingStart += ResourceUtils.dpToPx(6);
					paddingEnd += ResourceUtils.dpToPx(6);
				}
			}
			// Hole screens with the hifi button shown get 26 dp on both sides in landscape, or 8
			// dp more top padding in portrait.
			if (HoleScreenUtil.isHoleScreen() && showHifi()) {
				if (isLandscape) {
					paddingStart += ResourceUtils.dpToPx(26);
					paddingEnd += ResourceUtils.dpToPx(26);
				} else {
					paddingTop += ResourceUtils.dpToPx(8);
				}
			}
			// At ROTATION_270 in landscape outside multi-window, the start gets 1.34 dp more, plus
			// 0.67 dp when the curved-screen feature is supported.
			if (isLandscape && direction == Surface.ROTATION_270 && !ScreenUtils.isInMultiWindow(activity)) {
				paddingStart += ResourceUtils.dpToPx(1.34f);
			}
			if (CurvedScreenUtil.isFeatureSupportedInt() && isLandscape && direction == Surface
					.ROTATION_270 && !ScreenUtils.isInMultiWindow(activity)) {
				paddingStart += ResourceUtils.dpToPx(0.67f);
			}
			// Bottom padding is always 0. Bottom spacing is applied through showVolumeLevel's
			// margin instead.
			controllerView.setPadding(paddingStart, paddingTop, paddingEnd, 0);
			setStatusBar(activity, retrievePlayerController());
		} else {
			// Hidden controller: the status bar is made non-transparent, and the padding skips the
			// navigation-bar, hole-screen and rotation adjustments, keeping only the curved-screen
			// ones.
			setStatusBar(activity, false);

			if (CurvedScreenUtil.isCurvedScreen()) {
				paddingTop += ResourceUtils.dpToPx(3);
				if (!com.vivo.video.player.utils.ScreenUtils.isLandscape(ActivityUtils.getActivityFromContext(getContext()))) {
					paddingStart += ResourceUtils.dpToPx(6);
					paddingEnd += ResourceUtils.dpToPx(6);
				}
			}

			controllerView.setPadding(paddingStart, paddingTop, paddingEnd, 0);
		}
		showVolumeLevel(bottomMargin);
		ensureLockView();
	}

	/**
	 * Multi-window mode takes precedence over isAlpha.
	 */
	protected void setStatusBar(Activity activity, boolean isAlpha) {
		if (ScreenUtils.isInMultiWindow(activity)) {
			StatusBarUtils.setStatusBarMode(activity, false, -3);
		} else if (isAlpha) {
			StatusBarUtils.enableTransparentStatusBar(activity);
		} else {
			StatusBarUtils.setLightStatusBar(activity, false);
		}
	}

	protected void showVolumeLevel(int bottomMargin) {
		View bottomView = getCurrentPositionBottomView();
		if (bottomView != null) {
			// The cast requires the time view to sit directly in a ConstraintLayout.
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
			layoutParams.bottomMargin = bottomMargin;
			bottomView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * The screenshot button is shown only when restoreLayerAfterGesture returns true, which it
	 * does not here. The helper is built only inside a FragmentActivity, and each screenshot calls
	 * reportHandler.onStart.
	 */
	private void ensureGestureStateView() {
		screenshotBtn = (ImageView) findViewById(R.id.player_iv_screenshot);
		if (restoreLayerAfterGesture()) {
			screenshotBtn.setVisibility(VISIBLE);
			if (!(getContext() instanceof FragmentActivity)) {
				return;
			}
			screenshotHelper = new ScreenshotHelper((FragmentActivity) getContext(), new PlayControlWrapper<>(this));
			screenshotHelper.setOnScreenshotListener(() -> {
				if (reportHandler != null) {
					reportHandler.onStart();
				}
			});
			screenshotHelper.bindButton(getScreenshotBtn());
		} else {
			screenshotBtn.setVisibility(GONE);
		}
	}

	protected void refreshLayout() {
		isControllerVisible();
	}

	protected boolean showExitFullscreen() {
		return true;
	}

	protected boolean showFloatWindowBtn() {
		return false;
	}

	protected boolean showHifi() {
		return true;
	}

	protected boolean hideAllLayers() {
		return true;
	}

	protected boolean resetProgressUI() {
		return true;
	}

	private void ensureLockView() {
		// The margin is 5 dp in multi-window mode and 25 dp otherwise. prev gets it on its right
		// and next on its left, widening the space around the central play button.
		int padding = ScreenUtils.isInMultiWindow(getContext()) ? 5 : 25;
		int left = ResourceUtils.dpToPx(padding);
		if (prevBtn != null) {
			ConstraintLayout.LayoutParams laryoutParams = (ConstraintLayout
					.LayoutParams) prevBtn.getLayoutParams();
			laryoutParams.setMargins(0, 0, left, 0);
			prevBtn.setLayoutParams(laryoutParams);
		}

		if (nextBtn != null) {
			ConstraintLayout.LayoutParams laryoutParams = (ConstraintLayout
					.LayoutParams) nextBtn.getLayoutParams();
			laryoutParams.setMargins(left, 0, 0, 0);
			nextBtn.setLayoutParams(laryoutParams);
		}
	}

	protected boolean retrievePlayerController() {
		return true;
	}

	protected boolean showMore() {
		return false;
	}

	private void ensureGestureGuideView() {
		// The clock text is refreshed every time, but shown only while the controller is visible
		// or absent. Its visibility follows resetReportCounters.
		timeText = DateUtils.getTimeFormat();
		if (timeView != null && (controllerView == null || controllerView.getVisibility() == VISIBLE)) {
			timeView.setText(timeText);
			timeView.setVisibility(resetReportCounters() ? VISIBLE : GONE);
		}
	}

	protected boolean resetReportCounters() {
		return true;
	}

	private void isGestureGuideVisible() {
		switch (batteryStatus) {
			// Discharging, not charging and full use the level drawable, with the cached level set
			// on it. Charging uses a separate image without a level, and any other status leaves
			// the image unchanged.
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			case BatteryManager.BATTERY_STATUS_FULL:
				batteryImg.setImageResource(R.drawable.player_status_battery);
				batteryImg.getDrawable().setLevel(batteryLevel);
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				batteryImg.setImageResource(R.drawable.player_status_battery_charging);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDoubleTapped(MotionEvent event) {
		super.onDoubleTapped(event);
		isControllerVisible();
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	public boolean canStartGesture(float x, float y, MotionEvent e) {
		return true;
	}

	@Override
	protected boolean isLoadingEnabled() {
		return true;
	}

	@Override
	protected boolean isDoubleTapEnabled() {
		return true;
	}

	@Override
	protected boolean isNextButtonEnabled() {
		return true;
	}

	@Override
	protected boolean isPrevButtonEnabled() {
		return true;
	}

	@Override
	protected boolean isGestureGuideEnabled() {
		return true;
	}

	@Override
	public void onBufferStart() {
		super.onBufferStart();
		// A buffering start releases the screenshot helper when one exists.
		if (screenshotHelper != null) {
			screenshotHelper.release();
		}
	}

	protected boolean restoreLayerAfterGesture() {
		return false;
	}

	/**
	 * Holds the view only weakly, so the registered receiver does not keep a detached controller
	 * alive.
	 */
	private static class BatteryReceiver extends BroadcastReceiver {
		private WeakReference<FullScreenPlayControlView> viewRef;

		public BatteryReceiver(FullScreenPlayControlView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}

			FullScreenPlayControlView view = viewRef.get();
			if (view == null) {
				return;
			}

			// Missing extras default to 0. Status 0 matches no case in isGestureGuideVisible, so
			// the icon is not redrawn.
			view.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			view.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			if (view.batteryImg == null) {
				return;
			}
			// The battery icon is redrawn only while the controller is visible or absent.
			if (view.controllerView == null || view.controllerView.getVisibility() == VISIBLE) {
				view.isGestureGuideVisible();
			}
		}
	}
}
