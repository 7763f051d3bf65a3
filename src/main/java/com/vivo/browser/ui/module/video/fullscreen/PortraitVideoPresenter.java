/*
 * Drives the overlay of a portrait video player: a cover image, a center play button, a pulsing
 * loading bar and a mobile-network prompt. The base controller calls the state hooks (onPreparing,
 * onPlaying, onPaused, onCompleted, onBuffering, onError), and each sets the cover and play button
 * visibility and starts or stops the loading animation. The flag mobileNetBlocked keeps the play
 * button hidden while the network prompt stands; checkMobileNetwork sets it, and the prompt's open
 * button or a later check clears it. The prompt layout comes from NetworkUiFactory and is wired
 * differently for the browser and news apps. Seek drags are counted and reported when the touch
 * ends.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.event.BackClickEvent;
import com.vivo.browser.feeds.hotnews.event.BooleanFlag;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.utils.HotNewsVideoToastUtils;
import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.player.PlayerManager;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.BasePlayerControllerView;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class PortraitVideoPresenter<T extends VideoNetData> extends BasePlayerControllerView<T> implements ExtendedPlaybackListener{


    /**
     * Layout id last inflated into mobileNetArea; it stays 0 until the first inflation, and
     * inflateMobileNetHint compares against it so the same layout is not inflated twice.
     */
    private int inflatedLayoutId = 0;
    /**
     * While true, the play button stays GONE in onTimeChanged, onSpeedChanged and onCompleted.
     * checkMobileNetwork sets it; an open button click or a check that finds the network usable
     * clears it.
     */
    private boolean mobileNetBlocked = false;
    /**
     * When true, checkMobileNetwork still blocks playback but does not make the prompt area
     * visible.
     */
    private boolean mobileNetHintHidden = false;
    private RelativeLayout mobileNetArea;
    private ImageView playButton;
    private ImageView coverView;
    private ImageView loadingView;

    // Loading
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleXAnimator;
    private AnimatorSet loadingAnimatorSet;
    /**
     * Guards showLoadingAnimation so repeated calls don't restart the set; only
     * hideLoadingAnimation resets it.
     */
    private boolean loadingStarted = false;

    /**
     * Set by onBuffering; once it is true, onPreparing keeps the cover hidden instead of showing
     * it.
     */
    private boolean videoFinished = false;
    private View mobileNetHint;

    /**
     * Number of user-driven progress callbacks in the current drag; reset at touch start and read
     * at touch stop.
     */
    private int seekCount = 0;

    /**
     * Bound to the main looper, so the delayed loading-animation runnables touch views on the UI
     * thread; onPaused drops all of its pending tasks.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());


    public View getScreenshot() {
        return mobileNetArea;
    }

    public PortraitVideoPresenter(View view, @NonNull VideoControlPanel panel) {
        super(view, panel);
    }

    @Override
    protected void onBindView(View view) {
        // The cover shows black until a real cover loads. The network prompt is inflated into its
        // area here, and the play button stays hidden until a state hook decides. Making the area
        // clickable lets it consume taps, so taps don't reach the views beneath the prompt.
        coverView = (ImageView) findView(R.id.video_cover_view);
        coverView.setImageResource(R.color.black);
        loadingView = (ImageView) findView(R.id.portrait_video_detail_bottom_loading_view);
        mobileNetArea = (RelativeLayout) findView(R.id.video_mobile_net_area);
        mobileNetArea.setClickable(true);
        showMobileNetHint(mobileNetArea);
        playButton = (ImageView) findView(R.id.video_play_btn);
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected void onBindControls(@NonNull View controls, @NonNull T videoDetail) {
        // Covers load only when image loading is enabled. An in-memory bitmap is used directly;
        // otherwise PlayerManager loads the cover into the view.
        if (coverView != null && BrowserSettings.getInstance().isLoadImagesEnabled()) {
            if (videoDetail.getCover() != null) {
                coverView.setImageBitmap(videoDetail.getCover());
            } else {
                PlayerManager.getInstance().loadCover(videoDetail, coverView);
            }
        }
    }

    public void onStopCapture() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void togglePlay() {
        rescheduleHide();
        super.togglePlay();
    }

    @Override
    public void onPositionChanged(long pos) {

    }

    @Override
    public void onVideoChanged(T videoDetail) {
        super.onVideoChanged(videoDetail);
    }

    @Override
    protected void onIdle() {
    }

    @Override
    protected void onTimeChanged(int pos) {
        // Values 2 and 3 hide the play button. Value 4 shows it unless the network prompt blocks
        // playback, and any other value leaves it unchanged.
        switch (pos) {
            case 2:
            case 3:
                playButton.setVisibility(View.GONE);
                break;
            case 4:
                playButton.setVisibility(mobileNetBlocked ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSpeedChanged(int state) {
        // States 1, 2 and 4 show the play button unless mobileNetBlocked is set, state 3 hides it,
        // and any other value leaves it unchanged.
        switch (state) {
            case 1:
            case 2:
            case 4:
                playButton.setVisibility(mobileNetBlocked ? View.GONE : View.VISIBLE);
                break;
            case 3:
                playButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError() {
        // Unlike the other hooks, this one shows the cover and play button regardless of
        // mobileNetBlocked. The browser app takes its icon from the current network UI and the
        // news app uses a fixed drawable; in any other app the icon is left unchanged.
        coverView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        if (AppPackageUtils.isBrowserApp()) {
            playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPortraitPlayIcon());
        } else if (AppPackageUtils.isNewsApp()) {
            playButton.setImageResource(R.drawable.hotspot_video_play_icon);
        }
        hideLoadingAnimation();
    }

    @Override
    protected void onPreparing() {
        LogUtils2.info("PortraitVideoControllerViewPresenter", "Video is Parsing");
        // The cover shows only until onBuffering has set videoFinished.
        coverView.setVisibility(videoFinished ? View.GONE : View.VISIBLE);
        playButton.setVisibility(View.GONE);
        // The loading bar appears after 100 ms, so onPaused's removeCallbacksAndMessages can still
        // cancel it within that window.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingAnimation();
            }
        }, 100);
        onPositionChanged(randomBufferSize());
    }

    @Override
    protected void onPlaying() {
        LogUtils2.info("PortraitVideoControllerViewPresenter", "Video is Buffering");
        playButton.setVisibility(View.GONE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingAnimation();
            }
        }, 100);
        onPositionChanged(randomBufferSize());
    }

    @Override
    protected void onPaused() {
        LogUtils2.info("PortraitVideoControllerViewPresenter", "Video is Playing");
        coverView.setVisibility(View.GONE);
        EventBus.getDefault().post(new AutoPlayMarker());
        playButton.setVisibility(View.GONE);
        // A null token removes every pending runnable, including a showLoadingAnimation posted by
        // onPreparing or onPlaying less than 100 ms earlier. Without it, that runnable could show
        // the bar again after it is hidden below.
        uiHandler.removeCallbacksAndMessages(null);
        hideLoadingAnimation();
    }

    @Override
    protected void onCompleted() {
        coverView.setVisibility(View.GONE);
        // Here the play button respects mobileNetBlocked, and its icon follows the same per-app
        // choice as in onError.
        playButton.setVisibility(mobileNetBlocked ? View.GONE : View.VISIBLE);
        if (AppPackageUtils.isBrowserApp()) {
            playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPortraitPlayIcon());
        } else if (AppPackageUtils.isNewsApp()) {
            playButton.setImageResource(R.drawable.hotspot_video_play_icon);
        }
        hideLoadingAnimation();
    }

    @Override
    protected void onBuffering() {
        // Marks videoFinished so later onPreparing calls keep the cover hidden, then toggles
        // playback through this class's togglePlay, which calls rescheduleHide first.
        videoFinished = true;
        coverView.setVisibility(View.GONE);
        togglePlay();
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected TextView getTitleView() {
        return null;
    }

    @Override
    protected View getActionView() {
        return playButton;
    }

    @Override
    protected ImageView getThumbView() {
        return null;
    }

    @Override
    public void onProgressReport(boolean sync, long time, long total) {
        // Any progress report hides the play button.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshPlayIcon() {
        // Only play states 0, 4, 101 and 102 refresh the icon; other states keep the current icon,
        // and visibility is never touched.
        if (getPlayState() == 0 || getPlayState() == 4 || getPlayState() == 102 || getPlayState() == 101) {
            if (AppPackageUtils.isBrowserApp()) {
                playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPortraitPlayIcon());
            } else if (AppPackageUtils.isNewsApp()) {
                playButton.setImageResource(R.drawable.hotspot_video_play_icon);
            }
        }
    }

    @Override
    public void checkMobileNetwork() {
        // Blocks when the current network UI reports the network unavailable and asks for a hint.
        // The prompt is shown, and re-inflated only if its layout changed. News builds hear
        // BooleanFlag(true), the play button hides, and scheduleHide(false) is called.
        if (!NetworkUiFactory.getCurrentUi().isNetworkAvailable() && NetworkUiFactory.getCurrentUi().needsMobileHint()) {
            showMobileNetHint(mobileNetArea);
            mobileNetBlocked = true;
            if (AppPackageUtils.isNewsApp()) {
                EventBus.getDefault().post(new BooleanFlag(true));
            }
            if (!mobileNetHintHidden) {
                mobileNetArea.setVisibility(View.VISIBLE);
            }
            playButton.setVisibility(View.GONE);
            scheduleHide(false);
        } else {
            // Unblocking announces false to news builds and hides the prompt. It then replays the
            // hook matching the play state so the overlay catches up: states 1 or 2 rerun
            // onPreparing, and state 4 reruns onCompleted.
            mobileNetBlocked = false;
            if (AppPackageUtils.isNewsApp()) {
                EventBus.getDefault().post(new BooleanFlag(false));
            }
            mobileNetArea.setVisibility(View.GONE);
            if (getPlayState() == 1 || getPlayState() == 2) {
                onPreparing();
            } else if (getPlayState() == 4) {
                onCompleted();
            }
        }
    }

    /**
     * Continues only when inflateMobileNetHint actually inflated a new layout, so listeners are
     * bound once per layout and views are looked up in fresh content. Browser builds style the
     * open button from skin resources. News builds add a back button, a no-remind row and their
     * own open button. Neither branch runs if the layout has no open button.
     */
    private void showMobileNetHint(ViewGroup networkHintParent) {
        if (!inflateMobileNetHint(networkHintParent)) {
            return;
        }
        mobileNetHint = findView(R.id.video_mobile_net_hint);
        TextView openBtn = (TextView) findView(R.id.video_net_open_video);
        if (openBtn != null) {
            if (AppPackageUtils.isBrowserApp()) {
                openBtn.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_open_color));
                openBtn.setBackground(SkinDrawables.getDrawable2(R.drawable.video_network_open_bg));
                mobileNetHint.setBackgroundColor(SkinDrawables.getColor(R.color.hot_spot_portrait_video_detail_network_layout_bg));
                openBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobileNetBlocked = false;
                        mobileNetArea.setVisibility(View.GONE);
                        DataUsageManager.getInstance().startTracking();
                        onReplayClick2();
                        showControls(true);
                    }
                });
            } else if (AppPackageUtils.isNewsApp()) {
                mobileNetHint.setBackgroundColor(SkinDrawables.getColor(R.color.hot_news_network_background_color));
                CheckBox remindBt = (CheckBox) networkHintParent.findViewById(R.id.no_remind_bt);
                LinearLayout remindContainer = (LinearLayout) networkHintParent.findViewById(R.id.remind_area);
                ImageView backBt = (ImageView) networkHintParent.findViewById(R.id.portrait_video_detail_back_on_mobile);
                backBt.setVisibility(View.VISIBLE);
                backBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BackClickEvent());
                    }
                });
                // Tapping anywhere in the row toggles the checkbox, so the tap target is wider
                // than the box itself.
                remindContainer.setOnClickListener((v)->{
                    if (remindBt.isChecked()) {
                        remindBt.setChecked(false);
                    } else {
                        remindBt.setChecked(true);
                    }
                });
                openBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the same steps as the browser button, but calls stopTracking first
                        // when the no-remind box is checked.
                        if (remindBt.isChecked()) {
                            DataUsageManager.getInstance().stopTracking();
                        }
                        mobileNetBlocked = false;
                        mobileNetArea.setVisibility(View.GONE);
                        DataUsageManager.getInstance().startTracking();
                        onReplayClick2();
                        showControls(true);
                    }
                });
            }
        }
    }

    /**
     * 流量弹窗
     */
    private boolean inflateMobileNetHint(@NonNull ViewGroup viewGroup) {
        // Returns true only for a non-zero layout id that differs from the last one inflated. For
        // example, a first call with id X clears the container, inflates X and returns true; a
        // second call with X returns false without touching the views.
        int resId = NetworkUiFactory.getCurrentUi().getLayoutId();
        if (resId != 0 && resId != inflatedLayoutId) {
            inflatedLayoutId = resId;
            viewGroup.removeAllViews();
            View.inflate(context, inflatedLayoutId, viewGroup);
            return true;
        }
        return false;
    }

    @Override
    public void cancelPendingTasks() {
        super.cancelPendingTasks();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
    }

    /**
     * nextInt(80) yields 0–79, so the result runs from 20*1024 = 20480 to 99*1024 = 101376; e.g. a
     * draw of 30 gives (30+20)*1024 = 51200.
     */
    private int randomBufferSize() {
        return (new Random().nextInt(80) + 20) * 1024;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are counted; progress set from code is not.
        if (fromUser) {
            seekCount++;
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekCount = 0;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // One or no user progress step reports type "1", and more steps report "2"; e.g. a drag
        // that fires three callbacks reports "2". The report is sent before the base class handles
        // the stop.
        String type = seekCount <= 1 ? (1 + "") : (2 + "");
        DataReporter.reportTraceDelayedType1("047|005|32|006",
                DataAnalyticsMapUtil.create().putValue("type", type).build());
        super.onStopTrackingTouch(seekBar);
    }

    @Override
    public SeekBar getProgressBar(){
        return null;
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
    }

    /**
     * The animators and the set are built once and reused. The set's 500 ms duration applies to
     * both: alpha fades 1→0 while scaleX stretches 1→4, each restarting until hideLoadingAnimation
     * cancels the set. The view is made visible even when the animation is already running.
     */
    private void showLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
        if (!loadingStarted) {
            if (alphaAnimator == null) {
                alphaAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 1.0f, 0.0f);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            }
            if (scaleXAnimator == null) {
                scaleXAnimator = ObjectAnimator.ofFloat(loadingView, "scaleX", 1.0f, 4.0f);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            }
            if (loadingAnimatorSet == null) {
                loadingAnimatorSet = new AnimatorSet();
                loadingAnimatorSet.play(alphaAnimator).with(scaleXAnimator);
                loadingAnimatorSet.setDuration(500);
            }
            loadingAnimatorSet.start();
            loadingStarted = true;
        }
    }

    private void hideLoadingAnimation() {
        loadingView.setVisibility(View.GONE);
        // Cancels only a started set and clears loadingStarted so the next show starts it again;
        // the view is hidden in every case.
        if (loadingStarted && loadingAnimatorSet != null) {
            loadingAnimatorSet.cancel();
            loadingStarted = false;
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onBindPlayer(PlayConfig config, T videoDetail) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onInfo(int what, int extra, String errMsg, String errorCode) {

    }

    @Override
    public void onPlaybackChanged() {
        // Shows a centered toast when the network is unavailable; onPlaybackFinished removes it.
        if (!NetworkUiFactory.getCurrentUi().isNetworkAvailable()) {
            HotNewsVideoToastUtils.showToast(context, HotNewsVideoToastUtils.ToastLocation.CENTER);
        }
    }

    @Override
    public void onPlaybackFinished() {
        HotNewsVideoToastUtils.hideToast();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onNetworkChanged(boolean isStarting, int network) {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void setSpeed(int i) {

    }

    @Override
    public void onBufferChanged(int progress) {

    }

    @Override
    public void setLocked(boolean isLocked) {

    }

    /**
     * The mobile-network prompt, which the player lays over the page's overlay container.
     */
    public View getOverlayView() {
        return mobileNetArea;
    }

    /**
     * Shows the playing state (3) while the video plays on from another controller; its hook is
     * onPaused.
     */
    public void showPlayingState() {
        // Applies the onPaused overlay: the cover and play button are hidden, pending loading
        // tasks are dropped and AutoPlayMarker is posted.
        onPaused();
    }
}
