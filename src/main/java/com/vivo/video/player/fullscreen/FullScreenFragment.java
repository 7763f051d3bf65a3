/*
 * Runs full-screen playback as a fragment. It reads the requested orientation from its arguments,
 * wires the control view's back and exit buttons to exitFullScreen, and switches the activity to
 * fullscreen after saving the decor view's system UI flags. exitFullScreen takes one of two paths,
 * chosen by isFullScreenAllowed. When that hook returns false, the fragment posts the exit event,
 * forces portrait and removes every FullScreenFragment itself. Otherwise it pops the back stack,
 * and onDestroyView then calls restoreSystemUi to undo the window changes. onResume and
 * configuration changes reapply the stored orientation until exiting is set.
 */
package com.vivo.video.player.fullscreen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.R;
import com.vivo.video.player.utils.BrightnessUtils;

import org.greenrobot.eventbus.EventBus;

@ReportClassDescription(
		classType = ClassType.FRAGMENT,
		description = "用于全屏播放"
)
public class FullScreenFragment extends BaseFragment {
	private FullScreenPlayControlView controlView;
	private PlayControlView<FullScreenPlayControlView> controllerHolder;
	private TextView titleView;
	/**
	 * Decor view flags saved before fullscreen is applied. restoreSystemUi compares them with
	 * StatusBarUtils.defaultStatusFlags to pick how to restore the status bar.
	 */
	private int systemUiVisibility;
	private boolean landscape = false;
	/**
	 * Kept in step with the controller's lock listener. While it is true, the back key shows a
	 * toast and does not leave.
	 */
	protected boolean screenLocked;
	protected FullScreenExitListener exitListener;
	/**
	 * Set only on the manual exit path, so that applyOrientation stops forcing the stored
	 * orientation once portrait has been requested.
	 */
	protected boolean exiting;

	protected boolean showPrevNext = false;
	/**
	 * With no arguments this stays sensor landscape. If arguments exist but lack
	 * "full_screen_land_scape", getBoolean returns false and parseIntentData switches it to
	 * portrait.
	 */
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity gets the exit callback only if it implements the interface. Otherwise
		// restoreSystemUi skips the callback.
		if (context instanceof FullScreenExitListener) {
			exitListener = (FullScreenExitListener) context;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.player_fragment_full_screen;
	}

	@Override
	protected void parseIntentData() {
		super.parseIntentData();


		if (getArguments() != null) {
			landscape = getArguments().getBoolean("full_screen_land_scape");
			showPrevNext = getArguments().getBoolean("show_prev_next");
			orientation = landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		controlView = (FullScreenPlayControlView) findView(R.id.player_full_screen_controller_view);
		if (controlView != null) {
			controlView.setImageLoaderHelper(new ImageLoadListener(this));
			titleView = (TextView) controlView.findViewById(R.id.player_title_with_back);
			ImageView backBtn = (ImageView) controlView.findViewById(R.id.player_iv_title_back);
			if(backBtn != null){
				backBtn.setOnClickListener(v -> exitFullScreen());
			}
			// The wrapper relays lock changes into screenLocked, which handleBackPressed consults.
			controllerHolder = new PlayControlWrapper<>(controlView);
			controllerHolder.setLockStateListener(lock -> screenLocked = lock);
			controlView.setOnExitListener(v -> exitFullScreen());
		}
		// Read before the two calls below change the window, so restoreSystemUi can compare
		// against the state from before fullscreen.
		systemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
		StatusBarUtils.enableTransparentStatusBar(getActivity());
		ScreenUtils.setFullscreen(getActivity(), true);
	}

	protected void exitFullScreen() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (Build.VERSION.SDK_INT <= 19) {
			StatusBarUtils.setLightStatusBarFlags(activity);
		}
		// Manual path: the fragment undoes orientation and fullscreen itself and removes all
		// full-screen fragments, instead of relying on the back stack.
		if (!isFullScreenAllowed()) {
			exiting = true;
			EventBus.getDefault().post("exit_full_screen");
			onFullScreenExit();
			com.vivo.video.player.utils.ScreenUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ScreenUtils.setFullscreen(activity, false);
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			// A failing commit is only logged, so the exit still completes as far as it got.
			try {
				for (Fragment fragment : fragmentManager.getFragments()) {
					if (fragment instanceof FullScreenFragment) {
						fragmentManager.beginTransaction().remove(fragment).commit();
					}
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		} else {
			// The holder is resumed before popping when it is no longer in full-screen state.
			if (controllerHolder != null && !controllerHolder.isFullScreen()) {
				controllerHolder.onResume();
			}
			AnimationUtils2.popBackStack(activity.getSupportFragmentManager());
		}
	}

	@Override
	public boolean handleBackPressed() {
		// Back is always consumed. When locked it only shows a toast, so the user must unlock
		// first.
		if (screenLocked) {
			ToastUtils.showResource(R.string.player_screen_locked);
			return true;
		} else {
			exitFullScreen();
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		applyOrientation();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		restoreSystemUi();
	}

	/**
	 * Does nothing when isFullScreenAllowed is false, because that path has already reset the
	 * screen in exitFullScreen. Otherwise it resets orientation, fullscreen, immersive mode,
	 * status bar and brightness, then notifies the listener and posts the exit event.
	 */
	protected void restoreSystemUi() {
		if (!isFullScreenAllowed()) {
			return;
		}
		com.vivo.video.player.utils.ScreenUtils.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ScreenUtils.setFullscreen(getActivity(), false);
		ImmersiveUtils.reset(getActivity());
		if (systemUiVisibility == StatusBarUtils.defaultStatusFlags) {
			StatusBarUtils.setTransparentStatusBarDefault(getActivity());
		} else {
			StatusBarUtils.setStatusBarDefault(getActivity());
		}
		BrightnessUtils.resetBrightness(getActivity());
		if (exitListener != null) {
			exitListener.onExit();
		}
		EventBus.getDefault().post("exit_full_screen");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyOrientation();
	}

	private void applyOrientation() {
		if(exiting) {
			return;
		}
		// Only a fragment visible to the user may change the activity's orientation.
		if (!getUserVisibleHint()) {
			return;
		}
		FragmentActivity activity = getActivity();
		if(activity == null) {
			return;
		}
		// A new orientation is requested only when it differs, so repeated resumes or
		// configuration changes do not trigger needless rotation requests.
		if (activity.getRequestedOrientation() != orientation) {
			com.vivo.video.player.utils.ScreenUtils.setOrientation(getActivity(),orientation);
		}
	}

	/**
	 * Hook for subclasses. Returning false selects the manual path in exitFullScreen and turns
	 * restoreSystemUi into a no-op.
	 */
	public boolean isFullScreenAllowed() {
		return true;
	}

	@Override
	protected boolean canSetActivityGesture() {
		return false;
	}

	public interface FullScreenExitListener {
		void onExit();
	}

	/**
	 * Empty hook, called on the manual exit path after the exit event is posted and before
	 * portrait is forced.
	 */
	public void onFullScreenExit() {

	}
}
