/*
 * Drives the fullscreen video controller overlay. onBindView looks up the layout's views and wires
 * their listeners. After that, the base controller's state hooks (onIdle, onPreparing, onPlaying,
 * onPaused, onCompleted, onBuffering, onError) and its onTimeChanged/onSpeedChanged hide and show
 * callbacks repaint those views. Gestures from the FullscreenVideoControllerLayer (seek, volume,
 * brightness, lock, taps) are drawn into a shared display area, which a delayed runnable later
 * clears. An AutoPlayPresenter helper owns the previous/next buttons and the countdown, and it
 * receives every bind and lifecycle call. The flags toolbarHidden, bottomControlsHidden, seeking,
 * clarityChanging and locked link the hide animations, the progress updates and the loading text,
 * while local broadcasts announce show, hide and status changes.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.module.autoplay.model.ArticleHolder;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.capture.CaptureDialog;
import com.vivo.browser.ui.module.video.clarity.ClarityDialogController;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.PlayStateUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.widget.LottiePlayerLoadingFloatView;
import com.vivo.browser.utils.HotNewsVideoToastUtils;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DensityUtils;
import com.vivo.content.base.utils.FileUtils;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.TimeFormatUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.VideoPlayerUtils;
import com.vivo.content.common.player.capture.CaptureManager;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.BasePlayerControllerView;
import com.vivo.content.common.player.controllerview.TimeFormatter;
import com.vivo.content.common.player.controllerview.widget.FullscreenVideoControllerLayer;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.NavigationBarUtils;
import com.vivo.support.browser.utils.PendantVersionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;

/**
 * 视频全屏控制面板
 */
public class FullscreenVideoPresenter<T extends VideoNetData> extends BasePlayerControllerView<T>
        implements AutoPlayPresenter.PlayStateHost, ExtendedPlaybackListener, ClarityDialogController.ClarityListener,
        CaptureDialog.DialogCallback, FullscreenVideoControllerLayer.FullscreenGestureCallback {
    /**
     * Built in onBindView with this presenter as its PlayStateHost. dispatchMultiWindowChanged,
     * onResume, onPause, release, bind and the state hooks all call it without a null check, so
     * none of them may run before onBindView.
     */
    private AutoPlayPresenter controlsHelper;
    private ImageView networkIcon;
    private View networkArea;
    private ImageView batteryIcon;
    private View batteryArea;
    private TextView timeText;
    private View timeArea;
    private TextView clarityText;
    private View shareButton;
    private View spaceLine;
    private TextView fullscreenTitleText;
    private ImageView fullscreenButton;
    private FrameLayout freeDataLayout;

    /**
     * Shown only in the news app, and only while a seek gesture is being displayed; volume,
     * brightness and lock displays hide it.
     */
    private View dragSeekBarCover;
    private View positionStateContainer;
    private ImageView positionStateIcon;
    private TextView positionStateText;
    private ProgressBar positionStateProgress;

    private View volumeGestureContainer;
    private ImageView volumeIcon;
    private ProgressBar volumeProgress;

    private View brightGestureContainer;
    private ImageView brightIcon;
    private ProgressBar brightProgress;

    private View lockStateContainer;
    private TextView lockStateText;
    private View lockButton;
    private TextView currentTimeText;
    private TextView endTimeText;
    private SeekBar progressSeekBar;
    private RelativeLayout mobileNetArea;

    private View mobileNetHint;
    private TextView rightDurationText;
    private ViewGroup titleExtraArea;
    private View autoPlayNextView;
    private ImageView coverImage;
    private View displayArea;
    private View progressArea;
    private View titleAreaParent;
    private View titleArea;
    private View bottomArea;
    private View playArea;
    private ImageView playButton;
    private TextView playText;
    private View replayArea;
    private ImageView replayButton;
    private TextView replayText;
    private LottiePlayerLoadingFloatView loadingView;
    private TextView watchTimesText;

    private View nightCoverView;
    private FrameLayout customReplayLayout;

    private ProgressBar bottomProgressBar;
    private PlayConfig playOptions;
    private ClarityDialogController clarityPanel;
    /**
     * Set by onClaritySelected and cleared by onIdle, onPaused and onBuffering. While it is true,
     * showSpeed shows a "changing clarity" text formatted with clarityName instead of hiding
     * playText.
     */
    private boolean clarityChanging = false;
    private String clarityName;
    /**
     * Layout id last inflated into mobileNetArea. It starts at 0, so the first non-zero id from
     * NetworkUiFactory always inflates; later calls with the same id are skipped.
     */
    private int networkLayoutId = 0;
    /**
     * Starts at 0.0f, so the first layout change whose computed scale is non-zero applies scaling;
     * after that only a changed scale rescales.
     */
    private float lastScale = 0.0f;
    /**
     * Copied from PlayConfig in onBindPlayer; stays false if no options were ever bound.
     */
    private boolean autoPlay = false;
    /**
     * Posted by setLocked 2000 ms ahead and removed whenever a volume, brightness or seek gesture
     * starts, so the gesture display stays up while the finger moves. When it runs it clears the
     * display area, then either brings the controls back (when isPendingHide) or schedules them to
     * hide.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            FullscreenVideoPresenter.this.displayArea.setVisibility(View.GONE);
            if (FullscreenVideoPresenter.this.isPendingHide()) {
                FullscreenVideoPresenter.this.showControls(true);
            } else {
                FullscreenVideoPresenter.this.scheduleHide(false);
            }
        }
    };
    /**
     * Writes the clock text and reposts itself every 1000 ms, forming a loop. onVideoChanged
     * removes it before posting it again, so at most one loop runs; hide and release stop it.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            FullscreenVideoPresenter.this.updateTimeText();
            FullscreenVideoPresenter.this.handler.postDelayed(FullscreenVideoPresenter.this.updateTimeRunnable, 1000L);
        }
    };
    /**
     * True only while the bound video reports isFromCache. The hide and show helpers touch
     * clarityText only then, so they never reveal the clarity label for a video that has none.
     */
    private boolean clarityVisible = false;
    /**
     * Set when hideControlWidgets blanks the share, network, battery and clock widgets. When the
     * title bar finishes hiding, or onSpeedChanged shows it, showControlWidgets restores them and
     * clears the flag.
     */
    private boolean toolbarHidden = false;
    /**
     * True from onProgressReport until onSeekGestureEnd. onInfo leaves the current-time text and
     * seek progress alone while it is set, so player ticks do not overwrite the dragged position.
     */
    private boolean seeking = false;
    /**
     * Bottom-bar counterpart of toolbarHidden: set when clarity and fullscreen buttons are made
     * invisible, cleared when hideBottomBar's end or onSpeedChanged restores them.
     */
    private boolean bottomControlsHidden = false;
    /**
     * True from the moment the first guide page is shown until the second page is tapped; exposed
     * through isGuideShown.
     */
    private boolean guideShown = false;
    private FullscreenVideoControllerLayer controllerLayer;
    /**
     * When greater than zero, onBuffering shows customReplayLayout instead of the standard replay
     * area, unless a next item is queued in fullscreen mode.
     */
    private int customReplayLevel;
    /**
     * Created lazily on the first capture-button click and set back to null in hide, so a fresh
     * dialog named after the title at that moment is built after each hide.
     */
    private CaptureDialog captureManager;
    private ImageView captureGifButton;

    public FullscreenVideoPresenter(View contentView, @NonNull VideoControlPanel controlPanel) {
        super(contentView, controlPanel);
        // contentView must be a FullscreenVideoControllerLayer. The cast is unchecked, and the
        // layer then sends its gesture callbacks to this presenter.
        this.controllerLayer = (FullscreenVideoControllerLayer) contentView;
        this.controllerLayer.setVideoControllerGestureCallback(this);
        // For the news app, a guide image held in RelativeLayout params gets -2 for width and
        // height, which is Android's WRAP_CONTENT, so it takes its drawable's own size.
        if (AppPackageUtils.isNewsApp()) {
            ImageView seekBarThumb = (ImageView) contentView.findViewById(R.id.guide_second);
            if (seekBarThumb != null) {
                ViewGroup.LayoutParams params = seekBarThumb.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBarThumb.getLayoutParams();
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                    seekBarThumb.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public View getDisplayArea() {
        return this.displayArea;
    }

    @Override
    protected void onBindView(View view) {
        // Views are looked up first because every listener and style change below uses them.
        // mobileNetHint fetched here can later be replaced by setupNetworkView after it inflates a
        // new prompt layout.
        super.onBindView(view);

        this.coverImage = (ImageView) findView(R.id.video_cover_area);
        this.titleAreaParent = findView(R.id.title_area_parent_layout);
        this.titleArea = findView(R.id.video_title_area);
        this.bottomArea = findView(R.id.video_bottom_area);
        this.watchTimesText = (TextView) findView(R.id.video_watch_times);
        this.playArea = findView(R.id.video_play_area);
        this.displayArea = findView(R.id.video_display_area);
        this.progressArea = findView(R.id.video_progress_area);
        this.bottomProgressBar = (ProgressBar) findView(R.id.video_bottom_progress_area);
        this.mobileNetArea = (RelativeLayout) findView(R.id.video_mobile_net_area);
        this.mobileNetHint = findView(R.id.video_mobile_net_hint);
        this.rightDurationText = (TextView) findView(R.id.video_right_duration);

        this.playButton = (ImageView) findView(R.id.video_play);
        this.replayArea = findView(R.id.video_replay_area);
        this.replayButton = (ImageView) findView(R.id.video_replay);
        this.replayText = (TextView) findView(R.id.video_replay_text);
        this.loadingView = (LottiePlayerLoadingFloatView) findView(R.id.video_loading_progress);
        this.playText = (TextView) findView(R.id.video_play_text);
        this.currentTimeText = (TextView) findView(R.id.video_time_current);
        this.progressSeekBar = (SeekBar) findView(R.id.video_play_progress);
        this.endTimeText = (TextView) findView(R.id.video_end_time);

        this.dragSeekBarCover = findView(R.id.drag_seek_bar_cover);
        this.positionStateContainer = findView(R.id.layout_position_state_container);
        this.positionStateIcon = (ImageView) findView(R.id.iv_position_state);
        this.positionStateText = (TextView) findView(R.id.tv_position_state);
        this.positionStateProgress = (ProgressBar) findView(R.id.pb_position_state);

        this.volumeGestureContainer = findView(R.id.gesture_volume_container);
        this.volumeIcon = (ImageView) findView(R.id.iv_volume_icon);
        this.volumeProgress = (ProgressBar) findView(R.id.pb_volume);

        this.brightGestureContainer = findView(R.id.gesture_bright_container);
        this.brightIcon = (ImageView) findView(R.id.iv_bright_icon);
        this.brightProgress = (ProgressBar) findView(R.id.pb_bright);

        this.lockStateContainer = findView(R.id.layout_lock_state_container);
        this.lockStateText = (TextView) findView(R.id.tv_lock_state);

        this.shareButton = findView(R.id.video_share);
        this.spaceLine = findView(R.id.space_line);
        this.networkArea = findView(R.id.video_network);
        this.batteryArea = findView(R.id.video_battery);
        this.timeArea = findView(R.id.video_time);
        this.fullscreenButton = (ImageView) findView(R.id.play_fullscreen);
        this.nightCoverView = findView(R.id.video_night_cover_in_controller);
        this.customReplayLayout = (FrameLayout) findView(R.id.video_custom_replay_fl);

        this.lockButton = findView(R.id.video_lock);
        this.titleExtraArea = (ViewGroup) findView(R.id.video_title_extra_area);
        this.fullscreenTitleText = (TextView) findView(R.id.video_fullscreen_title);
        this.clarityText = (TextView) findView(R.id.video_clarity);
        // These ids are the same as those of networkArea, timeArea and batteryArea above, so each
        // pair is one view: the plain field drives visibility, the typed one its icon or text.
        this.networkIcon = (ImageView) findView(R.id.video_network);
        this.timeText = (TextView) findView(R.id.video_time);
        this.batteryIcon = (ImageView) findView(R.id.video_battery);
        this.freeDataLayout = (FrameLayout) findView(R.id.try_free_data_layout);

        this.autoPlayNextView = findView(R.id.immersive_auto_play_next_video);
        // Starts hidden; onTimeUpdate shows it near the end of a started video when a next item is
        // queued in fullscreen mode.
        this.autoPlayNextView.setVisibility(View.GONE);
        this.autoPlayNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a FeedsVideoItem can be handed on. The tap blanks the widgets, resets the
                // shared play manager and posts an ArticleHolder wrapping the current item on the
                // EventBus for its subscribers.
                if (FullscreenVideoPresenter.this.data instanceof FeedsVideoItem) {
                    FullscreenVideoPresenter.this.hideControlWidgets();
                    FullscreenVideoPresenter.this.hideClarityAndFullscreen();
                    VideoPlayManager.getInstance().reset();
                    FullscreenVideoPresenter.this.autoPlayNextView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ArticleHolder((FeedsVideoItem) FullscreenVideoPresenter.this.data));
                }
            }
        });
        // The helper is bound to whatever data is set at this moment; onVideoChanged rebinds it
        // for each new video.
        this.controlsHelper = new AutoPlayPresenter(view, this, true);
        this.controlsHelper.bind(getData());
        view.setClickable(true);

        // Replay toggles playback, stops the helper's countdown and posts SyncPlayStatus with 0 to
        // the app-wide EventManager.
        this.replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenVideoPresenter.this.togglePlay();
                FullscreenVideoPresenter.this.controlsHelper.cancelCountDown();
                EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 0);
            }
        });
        this.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenVideoPresenter.this.onNextClick();
            }
        });

        // The lock button first calls scheduleHide(false) and then onFullscreenClick.
        this.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenVideoPresenter.this.scheduleHide(false);
                FullscreenVideoPresenter.this.onFullscreenClick();
            }
        });

        this.findView(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenVideoPresenter.this.onLockClick();
            }
        });
        // The clarity panel exists only after a cached video has been bound in onVideoChanged, so
        // taps before that are ignored.
        this.clarityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FullscreenVideoPresenter.this.clarityPanel == null) {
                    return;
                }
                FullscreenVideoPresenter.this.clarityPanel.show();
            }
        });
        // The news app restyles the seek bar and the seek-position display. The share button and
        // its separator are removed, the seek bar gets its own drawable and thumb, and the
        // position box becomes text-only and centred, with a 130 by 3 dp bar 12 dp below the text.
        // setSplitTrack exists only from API 21, hence the version check.
        if (AppPackageUtils.isNewsApp()) {
            progressSeekBar.setBackground(null);
            progressSeekBar.setProgressDrawable(context.getResources().getDrawable(
                    R.drawable.hotnews_player_control_view_seekbar_drawable));
            if (Build.VERSION.SDK_INT >= 21) {
                progressSeekBar.setSplitTrack(false);
            }
            progressSeekBar.setThumb(CoreContextHolder.getContext().getResources().getDrawable(
                    R.drawable.news_player_control_view_seekbar_thumb_normal));
            shareButton.setVisibility(View.GONE);
            spaceLine.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = positionStateContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            positionStateContainer.setLayoutParams(params);
            positionStateContainer.setBackground(null);
            positionStateContainer.setPadding(0, 0, 0, 0);
            if (positionStateContainer instanceof LinearLayout) {
                ((LinearLayout) positionStateContainer).setGravity(Gravity.CENTER);
            }
            positionStateIcon.setVisibility(View.GONE);
            positionStateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.hotnews_video_controller_small_display_area_text_size));
            positionStateProgress.setProgressDrawable(context.getResources().getDrawable(
                    R.drawable.hotnews_player_control_view_progressbar_drawable));
            // The cast requires positionStateProgress to sit inside a LinearLayout, as the
            // position container is when it is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positionStateProgress.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(context, 130.0f);
            layoutParams.height = DensityUtils.dp2px(context, 3.0f);
            layoutParams.setMargins(0, DensityUtils.dp2px(context, 12.0f), 0, 0);
            positionStateProgress.setLayoutParams(layoutParams);
        }
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullscreenVideoPresenter.this.onShareClick();
            }
        });
        View netBackButton = this.findView(R.id.video_net_back);
        if (netBackButton != null) {
            netBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullscreenVideoPresenter.this.onRestartClick();
                }
            });
        }

        // Opens the free-data page URL supplied by NetworkStateManager and reports the tap;
        // refreshFreeDataLayout turns clickability off once free data is enabled.
        this.freeDataLayout.setOnClickListener(v -> {
            NetworkStateManager.getInstance().openUrl(context, NetworkStateManager.getInstance().getFreeDataUrl("2"));
            AnalyticsReporter.reportType("6");
        });

        // Two-step guide. The first page is shown and AutoPlayFlag(true) is posted. A tap swaps it
        // for the second page, and a tap there hides it, passes false to setVideoGuideShown,
        // clears guideShown and posts AutoPlayFlag(false).
        if (VideoUiUtils.isVideoGuideShown(context)) {
            View guideFirst = findView(R.id.video_guide_first);
            View guideSecond = findView(R.id.video_guide_second);
            guideFirst.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AutoPlayFlag(true));
            guideShown = true;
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
                    guideShown = false;
                    EventBus.getDefault().post(new AutoPlayFlag(false));
                }
            });
        }
        refreshFreeDataLayout();
        ((TextView) findView(R.id.video_net_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.video_networkchange_text_size));
        this.fullscreenButton.setImageResource(R.drawable.video_exitfullscreen);
        this.progressArea.setBackground(context.getResources().getDrawable(R.drawable.video_control_bg));
        // A maximum of 1000 matches the per-mille values computed in onProgressReport, so progress
        // 250 fills a quarter of the bar.
        this.progressSeekBar.setMax(1000);
        // Inflates the mobile-network prompt chosen by NetworkUiFactory and wires its buttons;
        // later calls through updateNetworkState redo this only when the layout id changes.
        setupNetworkView(mobileNetArea);
        this.titleArea.setClickable(true);
        this.captureGifButton = (ImageView) findView(R.id.capture_gif);
        this.captureGifButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In play state 4 the player is asked to pause before the capture dialog opens;
                // getScreenshot likewise returns null in that state.
                if (getPlayState() == 4 && controlListener != null) {
                    controlListener.pauseForCapture();
                }
                if (captureManager == null) {
                    // The file name defaults to the current time in milliseconds. A non-empty
                    // title is sanitised instead, falling back to the time if nothing valid
                    // remains, and is cut to 250 characters, so a 300-character title keeps its
                    // first 250.
                    String name = String.valueOf(System.currentTimeMillis());
                    if (fullscreenTitleText != null && !TextUtils.isEmpty(fullscreenTitleText.getText())) {
                        name = FileUtils.getValidDownloadFileName(fullscreenTitleText.getText().toString());
                        if (TextUtils.isEmpty(name)) {
                            name = String.valueOf(System.currentTimeMillis());
                        }
                        if (name.length() > 250) {
                            name = name.substring(0, 250);
                        }
                    }
                    captureManager = new CaptureDialog(context, FullscreenVideoPresenter.this, name,
                            dragging);
                }
                // The capture type is set before the dialog is shown; each click then reschedules
                // the controls' hide and reports the click.
                CaptureManager.getInstance().setCaptureType(1);
                captureManager.showDialog();
                captureManager.showShareView();
                scheduleHide(false);
                reportCaptureClick();
            }
        });
        // isInMultiWindowMode here always returns false, so the helper always starts in
        // non-multi-window mode.
        dispatchMultiWindowChanged(isInMultiWindowMode());
    }

    @Override
    public Bitmap getScreenshot() {
        // Returns null in play state 4 or when no control listener is attached; otherwise the
        // listener supplies the bitmap.
        if (getPlayState() == 4) {
            return null;
        }
        if (controlListener != null) {
            return controlListener.captureScreenshot();
        }
        return null;
    }

    @Override
    public void onStopCapture() {
        // Capture-dialog callback: when capturing stops, the listener resumes what pauseForCapture
        // suspended.
        if (controlListener != null) {
            controlListener.resumeAfterCapture();
        }
    }

    @Override
    public void onDismissed() {
        // Capture-dialog callback: on dismissal the listener restores the player state.
        if (controlListener != null) {
            controlListener.restoreAfterDismiss();
        }
    }

    @Override
    public void dispatchMultiWindowChanged(boolean inMultiWindow) {
        controlsHelper.dispatchMultiWindowChanged(inMultiWindow);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The scale is derived from the new bounds by VideoUiUtils; views are rescaled only when
        // it differs from the last applied value, so repeated layouts of the same size cost
        // nothing.
        float scale = VideoUiUtils.computeUiScale(v, left, top, right, bottom);
        if (scale != lastScale) {
            lastScale = scale;
            scaleViews(scale);
        }
    }

    /**
     * The watch-count text size is its base dimension times scale; for example, a 48 px base at
     * scale 0.75 gives 36 px. The other five views are scaled as whole views.
     */
    private void scaleViews(float scale) {
        if (watchTimesText != null) {
            watchTimesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, watchTimesText.getResources()
                    .getDimensionPixelSize(R.dimen.global_font_size_48) * scale);
        }
        VideoUiUtils.setViewScale(playArea, scale);
        VideoUiUtils.setViewScale(displayArea, scale);
        VideoUiUtils.setViewScale(mobileNetHint, scale);
        VideoUiUtils.setViewScale(replayArea, scale);
        VideoUiUtils.setViewScale(lockButton, scale);
    }

    /**
     * Returns false, and leaves the prompt untouched, when the factory gives 0 or the id already
     * inflated. Otherwise it clears mobileNetArea and inflates the new layout into it.
     */
    private boolean inflateNetworkLayout(@NonNull RelativeLayout mobileNetArea) {
        int layoutId = NetworkUiFactory.getCurrentUi().getFullLayout();
        if (layoutId == 0 || layoutId == networkLayoutId) {
            return false;
        }
        networkLayoutId = layoutId;
        mobileNetArea.removeAllViews();
        View.inflate(context, networkLayoutId, mobileNetArea);
        return true;
    }

    private void setupNetworkView(RelativeLayout mobileNetArea) {
        if (!inflateNetworkLayout(mobileNetArea)) {
            return;
        }
        // The old hint view was removed by the inflate, so the field is fetched again; the text
        // and button lookups below likewise find views from the new layout.
        this.mobileNetHint = findView(R.id.video_mobile_net_hint);
        TextView netText = (TextView) findView(R.id.video_net_text);
        if (netText != null) {
            netText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.video_networkchange_text_size));

            netText.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_text_color));
        }
        TextView openButton = (TextView) findView(R.id.video_net_open_video);
        if (openButton != null) {
            // Browser app: the open button hides the prompt, confirms mobile-network playback,
            // shows the controls and starts data-usage tracking, and it takes skin colours.
            if (AppPackageUtils.isBrowserApp()) {
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMobileNetVisibility(View.GONE);
                        onMobileNetPlayConfirmed();
                        showControls(true);
                        DataUsageManager.getInstance().startTracking();
                    }
                });
                openButton.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_open_color));
                openButton.setBackground(SkinDrawables.getDrawable(R.drawable.video_network_open_bg));
            } else if (AppPackageUtils.isNewsApp()) {
                CheckBox noRemindBt = (CheckBox) mobileNetArea.findViewById(R.id.no_remind_bt);
                LinearLayout remindArea = (LinearLayout) mobileNetArea.findViewById(R.id.remind_area);
                // Tapping anywhere in the remind area flips the no-remind checkbox.
                remindArea.setOnClickListener(view -> {
                    if (noRemindBt.isChecked()) {
                        noRemindBt.setChecked(false);
                    } else {
                        noRemindBt.setChecked(true);
                    }
                });

                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no-remind checked, stopTracking is called first; then, as in the
                        // browser path, the prompt hides, playback is confirmed, controls show and
                        // startTracking is called.
                        if (noRemindBt.isChecked()) {
                            DataUsageManager.getInstance().stopTracking();
                        }
                        setMobileNetVisibility(View.GONE);
                        onMobileNetPlayConfirmed();
                        showControls(true);
                        DataUsageManager.getInstance().startTracking();
                    }
                });

                ImageView backBt = (ImageView) mobileNetArea.findViewById(R.id.full_screen_video_back);
                backBt.setVisibility(View.VISIBLE);
                // The prompt's own back button calls onLockClick.
                backBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLockClick();
                    }
                });
            }
        }
    }

    private void setLoadingVisibility(int visibility) {
        // The mobile-network prompt takes priority: while it is visible the loader is forced to
        // GONE whatever was asked.
        if (mobileNetArea.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        // GONE and INVISIBLE apply at once. VISIBLE is deferred 500 ms and applied only if the
        // play state is still 1 or 2 then, which also hides the play button. Pending runnables are
        // not removed, so an earlier request can still show the loader if the state is 1 or 2 when
        // it fires.
        if (visibility != View.VISIBLE) {
            loadingView.setVisibility(visibility);
        } else {
            // 延时显示加载View
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null && (getPlayState() == 1 || getPlayState() == 2)) {
                        loadingView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Null options are logged and ignored, keeping any previous playOptions and autoPlay; the data
     * argument is not used here.
     */
    public void onBindPlayer(PlayConfig options, T data) {
        if (options == null) {
            LogUtils2.error("FSVideoCVPresenter", "playOptions is null");
            return;
        }
        this.playOptions = options;
        this.autoPlay = options.isAutoPlay();
    }

    @Override
    public void onVideoChanged(T data) {
        // The base class, the helper and bind all see the new data before the title, clarity and
        // clock are refreshed.
        super.onVideoChanged(data);
        this.controlsHelper.bind(data);
        this.coverImage.setVisibility(View.GONE);
        this.autoPlayNextView.setVisibility(View.GONE);
        bind(data);
        if (this.controlsHelper.isAutoPlayEnabled()) {
            setupVideo(data);
        } else {
            // Without auto-play, the right-hand duration label is filled with the video's source
            // text; onIdle and onBuffering show that label only in this mode.
            this.rightDurationText.setText(data.getSource());
            setupVideo(data);
        }
        if (this.replayArea.getVisibility() == View.VISIBLE && getPlayState() == 5 && this.autoPlay) {
        }
        if (getPlayState() != 5 && this.autoPlay &&
                this.fullscreenTitleText != null && this.fullscreenTitleText.getVisibility() == View.VISIBLE &&
                this.titleExtraArea.getVisibility() != View.VISIBLE) {
        }
        // Clarity controls appear only for cached videos. The panel is created once, with the data
        // of the first such video, and later videos only update its selection and the label text.
        if (data.isFromCache()) {
            this.clarityVisible = true;
            if (this.clarityPanel == null) {
                this.clarityPanel = new ClarityDialogController(this.context, data);
                this.clarityPanel.setClarityListener(this);
            }
            this.clarityText.setVisibility(View.VISIBLE);
            int definitionLevel = data.getDefinitionLevel();
            String definitionName = data.getDefinitionName();
            this.clarityText.setText(definitionName);
            this.clarityPanel.updateSelection(definitionLevel);
        } else {
            this.clarityVisible = false;
            this.clarityText.setVisibility(View.GONE);
        }
        // Removing before posting keeps a single clock loop running even when videos change
        // quickly.
        this.handler.removeCallbacks(this.updateTimeRunnable);
        this.handler.post(this.updateTimeRunnable);
    }

    /**
     * Puts the data's subtitle into the title view; both onVideoChanged branches call it, and
     * subclasses may override it.
     */
    protected void setupVideo(T data) {
        if (this.fullscreenTitleText != null) {
            this.fullscreenTitleText.setText(data.getSubtitle());
        }
    }

    @Override
    public void onResume() {
        this.controlsHelper.onResume();
        if (this.autoPlay) {
        }
    }

    @Override
    public void onPause() {
        // The base pauses first, then the helper.
        super.onPause();
        this.controlsHelper.onPause();
    }

    @Override
    public void release() {
        // Stops both runnables so neither keeps posting to the handler after release.
        super.release();
        this.controlsHelper.release();
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.removeCallbacks(this.updateTimeRunnable);
    }

    /**
     * Hides the controls according to the play state passed in. Afterwards it always hides the
     * navigation bar (when present and not in multi-window mode), hides the lock and capture
     * buttons, and broadcasts the hide with that state.
     */
    @Override
    protected void onTimeChanged(int state) {
        switch (state) {
            case 2:
                // In states 2 and 3 a bar whose widgets were blanked by hideControlWidgets or
                // hideClarityAndFullscreen is left showing; states 4 and 5 hide both bars
                // unconditionally, and the end of each hide then restores those widgets.
                if (!this.bottomControlsHidden) {
                    hideBottomBar(true);
                }
                if (!this.toolbarHidden) {
                    hideTitleBar(true);
                }
                if (this.titleAreaParent != null) {
                    this.titleAreaParent.setVisibility(View.GONE);
                    this.watchTimesText.setVisibility(View.GONE);
                }
                this.bottomProgressBar.setVisibility(View.GONE);
                this.playArea.setVisibility(View.VISIBLE);
                this.controlsHelper.updatePreviousNextButtons(false);
                break;
            case 3:
                if (!this.bottomControlsHidden) {
                    hideBottomBar(true);
                }
                if (!this.toolbarHidden) {
                    hideTitleBar(true);
                }
                if (this.titleAreaParent != null) {
                    this.titleAreaParent.setVisibility(View.GONE);
                    this.watchTimesText.setVisibility(View.GONE);
                }
                this.bottomProgressBar.setVisibility(View.GONE);
                this.playArea.setVisibility(View.GONE);
                this.controlsHelper.updatePreviousNextButtons(false);
                this.playButton.setContentDescription(this.context.getResources().getString(R.string.talkback_pause));
                break;
            case 4:
                hideTitleBar(true);
                hideBottomBar(true);
                if (this.titleAreaParent != null) {
                    this.titleAreaParent.setVisibility(View.GONE);
                    this.watchTimesText.setVisibility(View.GONE);
                }
                this.bottomProgressBar.setVisibility(View.GONE);
                this.playButton.setContentDescription(this.context.getResources().getString(R.string.talkback_play));
                // In state 4 the centre play area stays unless a gesture display is up;
                // previous/next are enabled only while unlocked.
                if (this.displayArea.getVisibility() == View.VISIBLE) {
                    this.playArea.setVisibility(View.GONE);
                    this.controlsHelper.updatePreviousNextButtons(false);
                } else {
                    this.playArea.setVisibility(View.VISIBLE);
                    this.controlsHelper.updatePreviousNextButtons(!this.locked);
                }
                break;
            case 5:
                hideBottomBar(true);
                hideTitleBar(true);
                if (this.titleAreaParent != null) {
                    this.titleAreaParent.setVisibility(View.GONE);
                    this.watchTimesText.setVisibility(View.GONE);
                }
                this.bottomProgressBar.setVisibility(View.GONE);
                this.playArea.setVisibility(View.GONE);
                this.controlsHelper.updatePreviousNextButtons(false);
                break;
            case 0:
            case 1:
            case 101:
            case 102:
                this.playButton.setContentDescription(this.context.getResources().getString(R.string.talkback_play));
                break;
            default:
                break;
        }
        if (NavigationBarUtils.hasNavigationBar() && !WindowUtils.isInMultiWindowMode(this.context)) {
            NavigationBarUtils.hideNavigationBar(this.context);
        }
        this.lockButton.setVisibility(View.GONE);
        this.captureGifButton.setVisibility(View.GONE);
        sendVideoHideBroadcast(state);
    }

    /**
     * The immersive navigation bar is revealed only while unlocked and not in multi-window mode.
     * The lock button is shown before the base shows the rest, since onTimeChanged hides it on
     * every hide.
     */
    @Override
    public void showControls(boolean animation) {
        if (NavigationBarUtils.hasNavigationBar() && !this.locked && !WindowUtils.isInMultiWindowMode(this.context)) {
            NavigationBarUtils.showNavigationBarImmersive(this.context);
        }
        this.lockButton.setVisibility(View.VISIBLE);
        super.showControls(animation);
    }

    /**
     * Only states 2, 3 and 4 show anything. The title bar shows unless locked, blanked widgets are
     * restored first, and the bottom bar always shows, with clarity and fullscreen restored if
     * they were blanked. A show broadcast is sent for every state.
     */
    @Override
    protected void onSpeedChanged(int state) {
        switch (state) {
            case 2:
            case 3:
            case 4:
                if (shouldShowControls(state)) {
                    if (this.toolbarHidden) {
                        showControlWidgets();
                    }
                    showTitleBar(true);
                } else {
                    hideTitleBar(true);
                }
                if (this.titleAreaParent != null) {
                    this.titleAreaParent.setVisibility(shouldShowControls(state) ? View.VISIBLE : View.GONE);
                    this.watchTimesText.setVisibility(View.GONE);
                }
                if (this.bottomControlsHidden) {
                    showClarityAndFullscreen();
                }
                showBottomBar(true);
                this.bottomProgressBar.setVisibility(View.GONE);
                // A visible gesture display hides the centre play area. Otherwise previous/next
                // are enabled only when the loader is hidden and the controls are unlocked.
                if (this.displayArea.getVisibility() == View.VISIBLE) {
                    this.playArea.setVisibility(View.GONE);
                    this.controlsHelper.updatePreviousNextButtons(false);
                } else {
                    this.playArea.setVisibility(View.VISIBLE);
                    if (this.loadingView.getVisibility() == View.VISIBLE) {
                        this.controlsHelper.updatePreviousNextButtons(false);
                    } else {
                        this.controlsHelper.updatePreviousNextButtons(!this.locked);
                    }
                }
                this.rightDurationText.setVisibility(View.GONE);
                // The capture button shows only when the listener reports capture enabled, and
                // each such show is reported as an exposure.
                if (this.controlListener != null && this.controlListener.isCaptureEnabled()) {
                    this.captureGifButton.setVisibility(View.VISIBLE);
                    reportCaptureExpose();
                } else {
                    this.captureGifButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        sendVideoShowBroadcast();
    }

    /**
     * Exposure report with source "1"; when dragging is set, the pendant version code is added.
     */
    private void reportCaptureExpose() {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "1");
        if (dragging) {
            params.put("pendant_version",
                    String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportEvent("078|001|02|006", params);
    }

    /**
     * Click report with the same parameters as the exposure report, under a different event id.
     */
    private void reportCaptureClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "1");
        if (dragging) {
            params.put("pendant_version",
                    String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportEvent("078|001|01|006", params);
    }

    public void bind(T data) {
        // Null data is logged and still passed to the base class, without touching the helper or
        // capture dialog.
        if (data == null) {
            LogUtils2.warn("FSVideoCVPresenter", "Type of video item is error.");
            super.bind(data);
            return;
        }

        // The helper hears every play state except state 5 while the capture dialog is open; for
        // example, a video ending during a capture does not reach the helper.
        if (!(data.getIndex() == 5 && this.captureManager != null && this.captureManager.isDialogShowing())) {
            this.controlsHelper.onPlayStateChanged(data.getIndex());
        }
        // Entering state 4 lets an idle capture dialog close itself.
        if (this.captureManager != null && data.getIndex() == 4) {
            this.captureManager.dismissIfIdle();
        }
        super.bind(data);
    }

    // The base class hands each play state to one hook: 101 and 102 (errors) here.
    @Override
    protected void onError() {
        // Besides the title extra area, the cover image is shown, the next-video prompt hidden and
        // the night cover cleared.
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        this.autoPlayNextView.setVisibility(View.GONE);
        this.coverImage.setVisibility(View.VISIBLE);
        setCoverVisible(false);
    }

    /**
     * Clears any clarity change in progress, shows the cover and centre play button with the
     * network UI's play icon, hides the progress bar and loader, and keeps the title only when
     * shouldShowControls allows it.
     */
    @Override
    protected void onIdle() {
        int playState = getPlayState();
        setClarityState(false, null);
        this.autoPlayNextView.setVisibility(View.GONE);
        this.coverImage.setVisibility(View.VISIBLE);
        if (shouldShowControls(playState)) {
            showTitleBar(true);
        } else {
            hideTitleBar(true);
        }
        if (this.titleAreaParent != null) {
            this.titleAreaParent.setVisibility(shouldShowControls(playState) ? View.VISIBLE : View.GONE);
            // Unlike the other hooks, this one also shows the watch count, with the same condition
            // as the title.
            this.watchTimesText.setVisibility(shouldShowControls(playState) ? View.VISIBLE : View.GONE);
        }
        this.playArea.setVisibility(View.VISIBLE);
        hideBottomBar(true);
        this.controlsHelper.updatePreviousNextButtons(false);
        this.bottomProgressBar.setVisibility(View.GONE);
        this.bottomArea.setVisibility(View.VISIBLE);
        if (this.controlsHelper.isAutoPlayEnabled()) {
            this.rightDurationText.setVisibility(View.GONE);
        } else {
            this.rightDurationText.setVisibility(View.VISIBLE);
        }
        this.replayArea.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
        this.playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(true));
        this.playText.setVisibility(View.INVISIBLE);
        this.loadingView.setVisibility(View.GONE);
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        setCoverVisible(false);
    }

    /**
     * Shows the cover and requests the loader, which appears after 500 ms if the state is still 1
     * or 2. The play button, replay area, custom replay layout and bottom area are hidden.
     */
    @Override
    protected void onPreparing() {
        int playState = getPlayState();
        this.coverImage.setVisibility(View.VISIBLE);
        this.autoPlayNextView.setVisibility(View.GONE);
        if (shouldShowControls(playState)) {
            showTitleBar(true);
        } else {
            hideTitleBar(true);
        }
        if (this.titleAreaParent != null) {
            this.titleAreaParent.setVisibility(shouldShowControls(playState) ? View.VISIBLE : View.GONE);
            this.watchTimesText.setVisibility(View.GONE);
        }
        this.playArea.setVisibility(View.VISIBLE);
        hideBottomBar(true);
        this.controlsHelper.updatePreviousNextButtons(false);
        this.bottomProgressBar.setVisibility(View.GONE);
        this.rightDurationText.setVisibility(View.GONE);
        this.bottomArea.setVisibility(View.GONE);
        this.replayArea.setVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.playText.setVisibility(View.INVISIBLE);
        customReplayLayout.setVisibility(View.GONE);
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        setCoverVisible(false);
    }

    // State 2: preparing or buffering.
    @Override
    protected void onPlaying() {
        // The loader is requested through the delayed path, and previous/next stay disabled.
        this.playArea.setVisibility(View.VISIBLE);
        this.replayArea.setVisibility(View.GONE);
        this.autoPlayNextView.setVisibility(View.GONE);
        this.controlsHelper.updatePreviousNextButtons(false);
        setLoadingVisibility(View.VISIBLE);
        this.playText.setVisibility(View.VISIBLE);
        this.rightDurationText.setVisibility(View.GONE);
        this.bottomArea.setVisibility(View.GONE);
        customReplayLayout.setVisibility(View.GONE);
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        // Clears playText, then calls showSpeed with a random buffer size; showSpeed returns at
        // once unless the loader is already visible.
        hideControlsForInitial();
        setCoverVisible(false);
    }

    // State 3: playing.
    @Override
    protected void onPaused() {
        // Ends any clarity change, removes the cover and sets the video_pause_full icon on the
        // play button. The bars are shown only when a hide is pending and the controls are
        // unlocked.
        int state = getPlayState();
        setClarityState(false, null);
        this.coverImage.setVisibility(View.GONE);
        if (shouldShowControls(state) && shouldShowControlsNow()) {
            showTitleBar(true);
        } else if (this.toolbarHidden) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FullscreenVideoPresenter.this.hideTitleBar(true);
                }
            }, 3000L);
        } else {
            hideTitleBar(false);
        }
        if (this.titleAreaParent != null) {
            this.titleAreaParent.setVisibility(shouldShowControls(state) && shouldShowControlsNow() ? View.VISIBLE : View.GONE);
            this.watchTimesText.setVisibility(View.GONE);
        }
        // The centre play area and previous/next follow isPendingHide, so they appear only while
        // the controls are up.
        this.playArea.setVisibility(isPendingHide() ? View.VISIBLE : View.GONE);
        if (shouldShowControlsNow()) {
            showBottomBar(true);
        } else if (this.toolbarHidden) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FullscreenVideoPresenter.this.hideBottomBar(true);
                }
            }, 3000L);
        } else {
            hideBottomBar(false);
        }
        this.controlsHelper.updatePreviousNextButtons(isPendingHide());
        this.bottomProgressBar.setVisibility(View.GONE);
        this.rightDurationText.setVisibility(View.GONE);
        this.bottomArea.setVisibility(View.GONE);
        this.replayArea.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
        this.playButton.setImageResource(R.drawable.video_pause_full);
        this.playText.setVisibility(View.INVISIBLE);
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        setCoverVisible(false);
    }

    // State 4: paused.
    @Override
    protected void onCompleted() {
        // Shows the centre play button with the network UI's play icon and enables previous/next
        // unless locked; replay, loader and bottom area are hidden.
        this.playArea.setVisibility(View.VISIBLE);
        this.controlsHelper.updatePreviousNextButtons(!this.locked);
        this.rightDurationText.setVisibility(View.GONE);
        this.bottomArea.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
        this.playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(true));
        this.playText.setVisibility(View.INVISIBLE);
        this.replayArea.setVisibility(View.GONE);
        if (this.titleExtraArea.getVisibility() != View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.VISIBLE);
        }
        setCoverVisible(false);
    }

    // State 5: completed.
    @Override
    protected void onBuffering() {
        // Clears the clarity change, loader, gesture display and bottom progress, then picks one
        // of three layouts before blanking the shared widgets.
        int state = getPlayState();
        setClarityState(false, null);
        this.bottomProgressBar.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.displayArea.setVisibility(View.GONE);
        // With a next item queued in fullscreen mode, every centre control is hidden.
        if (VideoPlayManager.getInstance().getNextItem() != null && VideoPlayManager.getInstance().isFullScreenType()) {
            this.playArea.setVisibility(View.GONE);
            this.controlsHelper.updatePreviousNextButtons(false);
            this.rightDurationText.setVisibility(View.GONE);
            this.bottomArea.setVisibility(View.GONE);
            this.playText.setVisibility(View.GONE);
            this.replayArea.setVisibility(View.GONE);
            customReplayLayout.setVisibility(View.GONE);
        } else if (customReplayLevel > 0) {
            this.playArea.setVisibility(View.GONE);
            this.controlsHelper.updatePreviousNextButtons(false);
            this.rightDurationText.setVisibility(View.GONE);
            this.bottomArea.setVisibility(View.GONE);
            this.playText.setVisibility(View.GONE);
            this.replayArea.setVisibility(View.GONE);
            customReplayLayout.setVisibility(View.VISIBLE);
        } else {
            customReplayLayout.setVisibility(View.GONE);
            if (shouldShowControls(state)) {
                showTitleBar(true);
            } else {
                hideTitleBar(true);
            }
            if (this.titleAreaParent != null) {
                this.titleAreaParent.setVisibility(shouldShowControls(state) ? View.VISIBLE : View.GONE);
                this.watchTimesText.setVisibility(shouldShowControls(state) ? View.VISIBLE : View.GONE);
            }
            this.playArea.setVisibility(View.GONE);
            this.bottomArea.setVisibility(View.VISIBLE);
            this.controlsHelper.updatePreviousNextButtons(false);
            if (this.controlsHelper.isAutoPlayEnabled()) {
                this.rightDurationText.setVisibility(View.GONE);
            } else {
                this.rightDurationText.setVisibility(View.VISIBLE);
            }
            this.replayArea.setVisibility(View.VISIBLE);
            this.playButton.setVisibility(View.GONE);
        }

        // Whatever the branch, the widgets are blanked. Because the blanking helpers call
        // showTitleBar and showBottomBar, the bars end up visible but empty until a later hide
        // restores their widgets.
        hideControlWidgets();
        hideClarityAndFullscreen();
        if (this.titleExtraArea.getVisibility() == View.VISIBLE) {
            this.titleExtraArea.setVisibility(View.GONE);
        }
        if (this.lockButton.getVisibility() == View.VISIBLE) {
            this.lockButton.setVisibility(View.GONE);
        }
        if (this.captureGifButton.getVisibility() == View.VISIBLE) {
            this.captureGifButton.setVisibility(View.GONE);
        }
        // Any capture in progress stops, the status is broadcast and the completion cover is laid
        // over the video.
        if (this.captureManager != null) {
            this.captureManager.stopCapture();
        }
        sendVideoStatusBroadcast(state);
        setCoverVisible(true);
    }

    /**
     * All three broadcasts use LocalBroadcastManager, so only receivers in this process get them;
     * hide and status carry the state under video_status_key.
     */
    private void sendVideoShowBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_video_show");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void sendVideoHideBroadcast(int videoStatus) {
        Intent intent = new Intent();
        intent.setAction("action_video_hide");
        intent.putExtra("video_status_key", videoStatus);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void sendVideoStatusBroadcast(int videoStatus) {
        Intent intent = new Intent();
        intent.setAction("action_video_status_change");
        intent.putExtra("video_status_key", videoStatus);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Sets toolbarHidden first so the title bar's next hide restores the widgets. The share button
     * is touched only outside the news app, where onBindView already removed it.
     */
    private void hideControlWidgets() {
        this.toolbarHidden = true;
        if (!AppPackageUtils.isNewsApp()) {
            this.shareButton.setVisibility(View.INVISIBLE);
            this.spaceLine.setVisibility(View.INVISIBLE);
        }
        this.networkArea.setVisibility(View.INVISIBLE);
        this.batteryArea.setVisibility(View.INVISIBLE);
        this.timeArea.setVisibility(View.INVISIBLE);
        showTitleBar(true);
    }

    /**
     * Null-checked counterpart of hideControlWidgets; it clears toolbarHidden last.
     */
    private void showControlWidgets() {
        if (!AppPackageUtils.isNewsApp()) {
            if (this.shareButton != null) {
                this.shareButton.setVisibility(View.VISIBLE);
            }
            if (this.spaceLine != null) {
                this.spaceLine.setVisibility(View.VISIBLE);
            }
        }
        if (this.networkArea != null) {
            this.networkArea.setVisibility(View.VISIBLE);
        }
        if (this.batteryArea != null) {
            this.batteryArea.setVisibility(View.VISIBLE);
        }
        if (this.timeArea != null) {
            this.timeArea.setVisibility(View.VISIBLE);
        }
        this.toolbarHidden = false;
    }

    /**
     * The clarity label is blanked only when this video has one, then the bottom bar is shown with
     * the fullscreen button blanked.
     */
    private void hideClarityAndFullscreen() {
        this.bottomControlsHidden = true;
        if (this.clarityVisible) {
            this.clarityText.setVisibility(View.INVISIBLE);
        }
        this.fullscreenButton.setVisibility(View.INVISIBLE);
        showBottomBar(true);
    }

    private void showClarityAndFullscreen() {
        if (this.clarityVisible && this.clarityText != null) {
            this.clarityText.setVisibility(View.VISIBLE);
        }
        if (this.fullscreenButton != null) {
            this.fullscreenButton.setVisibility(View.VISIBLE);
        }
        this.bottomControlsHidden = false;
    }

    /**
     * Returns at once if the title bar is not visible. A running animation is cancelled before the
     * slide-up starts. The view stays VISIBLE until the slide ends, then goes GONE and restores
     * blanked widgets; without animation both happen immediately.
     */
    private void hideTitleBar(boolean animation) {
        if (this.titleArea.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animation) {
            if (this.titleArea.getAnimation() != null) {
                this.titleArea.getAnimation().cancel();
            }
            Animation topSheetSlideUp = AnimationUtils.loadAnimation(this.context, R.anim.video_top_sheet_slide_up);
            topSheetSlideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FullscreenVideoPresenter.this.titleArea.setVisibility(View.GONE);
                    if (FullscreenVideoPresenter.this.toolbarHidden) {
                        FullscreenVideoPresenter.this.showControlWidgets();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.titleArea.startAnimation(topSheetSlideUp);
            return;
        }
        this.titleArea.setVisibility(View.GONE);
        if (this.toolbarHidden) {
            showControlWidgets();
        }
    }

    /**
     * Same pattern as hideTitleBar for the bottom bar, restoring clarity and fullscreen buttons
     * when bottomControlsHidden is set.
     */
    private void hideBottomBar(boolean animation) {
        if (this.progressArea.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animation) {
            if (this.progressArea.getAnimation() != null) {
                this.progressArea.getAnimation().cancel();
            }
            Animation bottomSheetSlideDown = AnimationUtils.loadAnimation(this.context, R.anim.video_bottom_sheet_slide_down);
            bottomSheetSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FullscreenVideoPresenter.this.progressArea.setVisibility(View.GONE);
                    if (FullscreenVideoPresenter.this.bottomControlsHidden) {
                        FullscreenVideoPresenter.this.showClarityAndFullscreen();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.progressArea.startAnimation(bottomSheetSlideDown);
            return;
        }
        this.progressArea.setVisibility(View.GONE);
        if (this.bottomControlsHidden) {
            showClarityAndFullscreen();
        }
    }

    private void showTitleBar(boolean animation) {
        if (this.titleArea.getVisibility() == View.VISIBLE) {
            return;
        }
        // Visibility is set before the animation starts, so a second call during the slide returns
        // early instead of restarting it.
        this.titleArea.setVisibility(View.VISIBLE);
        if (animation) {
            if (this.titleArea.getAnimation() != null) {
                this.titleArea.getAnimation().cancel();
            }
            this.titleArea.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.video_top_sheet_slide_down));
        }
        if (this.autoPlay) {
            getPlayState();
        }
    }

    /**
     * Mirrors showTitleBar for the bottom bar: a visible bar returns early, otherwise it is made
     * visible and optionally slides up.
     */
    private void showBottomBar(boolean animation) {
        if (this.progressArea.getVisibility() == View.VISIBLE) {
            return;
        }
        this.progressArea.setVisibility(View.VISIBLE);
        if (animation) {
            if (this.progressArea.getAnimation() != null) {
                this.progressArea.getAnimation().cancel();
            }
            this.progressArea.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.video_bottom_sheet_slide_up));
        }
    }

    @Override
    public void hide(boolean animation) {
        super.hide(animation);
        // Besides the base hide, this clears the gesture display, stops the helper's countdown and
        // notice, removes both runnables and releases the capture dialog. Whether any controls
        // were still visible is saved on the bound data.
        this.displayArea.setVisibility(View.GONE);
        this.controlsHelper.cancelCountDown();
        this.controlsHelper.hideNotice();
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.removeCallbacks(this.updateTimeRunnable);
        if (this.captureManager != null) {
            this.captureManager.dismissDialog();
            this.captureManager.releaseCapture();
        }
        this.captureManager = null;
        ((VideoNetData) this.data).setControlsVisible(isControlsVisible());
    }

    public boolean isCaptureDialogShowing() {
        return this.captureManager != null && this.captureManager.isDialogShowing();
    }

    /**
     * For auto-play data the controls are shown on every visibility change; otherwise their hide
     * is scheduled.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (((VideoNetData) this.data).isAutoPlayEnabled()) {
            showControls(true);
        } else {
            scheduleHide(false);
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        this.controlsHelper.setDisabled(disabled);
    }

    @Override
    protected View getActionView() {
        return this.playButton;
    }

    @Override
    public SeekBar getProgressBar() {
        return this.progressSeekBar;
    }

    @Override
    protected TextView getTitleView() {
        return this.fullscreenTitleText;
    }

    @Override
    protected ImageView getThumbView() {
        return this.coverImage;
    }

    @Override
    public void showSpeed(long bytes) {
        // Speed is shown only while the loader is visible. With free data enabled and active,
        // playText shows either the free-data clarity text or the free-data tip. Otherwise it
        // shows the plain clarity text while a clarity change is under way, or disappears.
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        this.loadingView.showSpeed(bytes);
        if (NetworkStateManager.getInstance().isFreeDataEnabled() && NetworkStateManager.getInstance().isFreeDataActive()) {
            this.playText.setVisibility(View.VISIBLE);
            if (this.clarityChanging) {
                String clarity = this.context.getResources().getString(
                        R.string.vcard_video_changing_clarity_format_text, clarityName);
                this.playText.setText(clarity);
            } else {
                this.playText.setText(R.string.vcard_video_free_data_tips);
            }
        } else if (this.clarityChanging) {
            this.playText.setVisibility(View.VISIBLE);
            String clarity = this.context.getResources().getString(
                    R.string.video_changing_clarity_format_text, clarityName);
            this.playText.setText(clarity);
        } else {
            this.playText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "progress / total" with two colour spans: the first progress.length() characters get
     * one colour, and the separator and total get the other. For example, "01:05 / 03:20" colours
     * its first five characters differently from the rest.
     */
    private SpannableString buildProgressText(String progress, String total) {
        int progressLen = progress.length();
        SpannableString spannable = new SpannableString(
                String.format(Locale.getDefault(), "%s / %s", progress, total));
        ForegroundColorSpan totalSpan = new ForegroundColorSpan(Color.parseColor("#80ffffff"));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f52c11")), 0, progressLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(totalSpan, progressLen, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onProgressReport(boolean forward, long position, long duration) {
        // Setting seeking stops onInfo from overwriting the drag position, and removing the hide
        // runnable keeps the display up during the drag.
        this.seeking = true;
        this.handler.removeCallbacks(this.hideControlsRunnable);
        // The position box is chosen only when the display area was hidden. If another gesture's
        // display is already up, its container stays and only the values below change.
        if (this.displayArea.getVisibility() != View.VISIBLE) {
            this.displayArea.setVisibility(View.VISIBLE);
            this.brightGestureContainer.setVisibility(View.GONE);
            this.volumeGestureContainer.setVisibility(View.GONE);
            this.lockStateContainer.setVisibility(View.GONE);
            this.positionStateContainer.setVisibility(View.VISIBLE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.VISIBLE);
            }
        }
        if (this.playArea.getVisibility() != View.GONE) {
            this.playArea.setVisibility(View.GONE);
        }
        this.controlsHelper.updatePreviousNextButtons(false);
        // The browser app shows the formatted progress, while the news app shows coloured
        // "position / duration" text.
        if (AppPackageUtils.isBrowserApp()) {
            this.positionStateText.setText(TimeFormatter.formatProgress(position, duration));
        } else if (AppPackageUtils.isNewsApp()) {
            String positionStr = TimeFormatter.formatTime(position);
            String durationStr = TimeFormatter.formatTime(duration);
            this.positionStateText.setText(buildProgressText(positionStr, durationStr));
        }

        if (forward) {
            this.positionStateIcon.setImageResource(R.drawable.video_display_forward_full);
        } else {
            this.positionStateIcon.setImageResource(R.drawable.video_display_rewind_full);
        }
        // Per-mille position in float math: position 30000 of duration 120000 gives 0.25 × 1000 =
        // 250 on both bars. The current-time text moves with the drag.
        int progress = (int) (((position * 1.0f) / duration) * 1000);
        this.positionStateProgress.setProgress(progress);
        this.progressSeekBar.setProgress(progress);
        this.currentTimeText.setText(TimeFormatter.formatTime(position));
    }

    @Override
    public void onSeekGestureEnd() {
        // Clears seeking and the display area, then brings the controls back if a hide was pending
        // or schedules their hide otherwise.
        this.seeking = false;
        if (this.displayArea.getVisibility() != View.GONE) {
            this.displayArea.setVisibility(View.GONE);
        }

        if (isPendingHide()) {
            showControls(true);
        } else {
            scheduleHide(false);
        }
    }

    @Override
    public void onInfo(int progress, int secondoryProgress, String currentText, String totalText) {
        // Current time and primary progress are skipped while seeking. The buffered (secondary)
        // progress, the total time and the thin bottom bar are always updated.
        if (!this.seeking) {
            this.currentTimeText.setText(currentText);
            this.progressSeekBar.setProgress(progress);
        }
        this.progressSeekBar.setSecondaryProgress(secondoryProgress);
        this.endTimeText.setText(totalText);
        this.bottomProgressBar.setProgress(progress);
        this.bottomProgressBar.setSecondaryProgress(secondoryProgress);
    }

    @Override
    public void onTimeUpdate(long progress, long duration) {
        // The next-video prompt needs, in order: fullscreen mode, a valid non-negative position
        // within a positive duration, a queued next item and a started play state. Any failing
        // check hides it.
        if (!VideoPlayManager.getInstance().isFullScreenType()) {
            this.autoPlayNextView.setVisibility(View.GONE);
            return;
        }

        // 异常值
        if (duration <= 0 || progress < 0) {
            this.autoPlayNextView.setVisibility(View.GONE);
            return;
        }

        if (VideoPlayManager.getInstance().getNextItem() == null) {
            this.autoPlayNextView.setVisibility(View.GONE);
            return;
        }

        if (!PlayStateUtils.isStartedState(getPlayState())) {
            this.autoPlayNextView.setVisibility(View.GONE);
            return;
        }
        // Shown when at most 4000 remains: duration 60000 at progress 56500 leaves 3500 and shows
        // it; at 55000, 5000 remains and it is hidden.
        if ((duration - progress) <= 4000) {
            this.autoPlayNextView.setVisibility(View.VISIBLE);
        } else {
            this.autoPlayNextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshPlayIcon() {
        // Only states 0, 4, 101 and 102 take the network UI's play icon, so a pause or loading
        // icon in other states is kept; the free-data banner is refreshed in all cases.
        if (getPlayState() == 0 ||
                getPlayState() == 4 ||
                getPlayState() == 102 ||
                getPlayState() == 101) {
            this.playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(true));
        }
        refreshFreeDataLayout();
    }

    @Override
    public void updateNetworkState() {
        // The mobile prompt is hidden unless the network UI both wants a prompt and has it
        // enabled. Before it is shown, the prompt layout is re-inflated if its id changed.
        if (!NetworkUiFactory.getCurrentUi().shouldShowPrompt() || !NetworkUiFactory.getCurrentUi().isPromptEnabled()) {
            LogUtils2.info("FSVideoCVPresenter", "updateNetworkState: gone");
            setMobileNetVisibility(View.GONE);
        } else {
            setupNetworkView(mobileNetArea);
            LogUtils2.info("FSVideoCVPresenter", "updateNetworkState: visible");
            setMobileNetVisibility(View.VISIBLE);
        }
        refreshFreeDataLayout();
        boolean wifiConnected = NetworkUtils.isWifiConnected(this.context);
        boolean mobileConnected = NetworkUtils.isMobileNetwork(this.context);
        // Wi-Fi takes precedence over mobile; with neither connected, the network icon is hidden.
        if (wifiConnected) {
            this.networkIcon.setVisibility(View.VISIBLE);
            this.networkIcon.setImageResource(R.drawable.video_wifi);
        } else if (mobileConnected) {
            this.networkIcon.setVisibility(View.VISIBLE);
            this.networkIcon.setImageResource(R.drawable.video_mobile);
        } else {
            this.networkIcon.setVisibility(View.GONE);
        }
    }

    private void setMobileNetVisibility(int visibility) {
        // The area's visibility is set before setLoadingVisibility runs, since that method reads
        // it; the loader is requested only in states 1 and 2.
        this.mobileNetArea.setVisibility(visibility);
        setLoadingVisibility(getPlayState() == 1 || getPlayState() == 2 ? View.VISIBLE : View.GONE);
    }

    private void refreshFreeDataLayout() {
        // The banner appears only on mobile networks outside fullscreen mode, and only when the
        // network UI offers an alternate layout. It is re-inflated on every call and is clickable
        // only while free data is not yet enabled.
        if (!NetworkUtils.isMobileNetwork(context) ||
                VideoPlayManager.getInstance().isFullScreenType()) {
            freeDataLayout.setVisibility(View.GONE);
        } else {
            int layoutId = NetworkUiFactory.getCurrentUi().getAltLayout();
            if (layoutId != 0) {
                freeDataLayout.removeAllViews();
                View.inflate(context, layoutId, freeDataLayout);
                freeDataLayout.setVisibility(View.VISIBLE);
                if (NetworkStateManager.getInstance().isFreeDataEnabled()) {
                    freeDataLayout.setClickable(false);
                } else {
                    freeDataLayout.setClickable(true);
                }
            } else {
                freeDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateTimeText() {
        if (this.timeText != null) {
            this.timeText.setText(TimeFormatUtils.formatCurrentTime(this.context));
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // The volume container is chosen only when the display area was hidden. A volume of 45 on
        // the 0–100 scale gives 450 in per-mille, and zero or below shows the muted icon.
        this.handler.removeCallbacks(this.hideControlsRunnable);
        if (this.displayArea.getVisibility() != View.VISIBLE) {
            this.displayArea.setVisibility(View.VISIBLE);
            this.brightGestureContainer.setVisibility(View.GONE);
            this.volumeGestureContainer.setVisibility(View.VISIBLE);
            this.lockStateContainer.setVisibility(View.GONE);
            this.positionStateContainer.setVisibility(View.GONE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.GONE);
            }
        }
        if (this.playArea.getVisibility() != View.GONE) {
            this.playArea.setVisibility(View.GONE);
        }
        this.controlsHelper.updatePreviousNextButtons(false);
        this.volumeIcon.setImageResource(volume <= 0 ? R.drawable.video_volume_close : R.drawable.video_volume);
        this.volumeProgress.setProgress((int) ((volume / 100.0f) * 1000));
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        // Same flow as onVolumeChanged for brightness: 80 becomes 800 in per-mille, and the icon
        // never changes.
        this.handler.removeCallbacks(this.hideControlsRunnable);
        if (this.displayArea.getVisibility() != View.VISIBLE) {
            this.displayArea.setVisibility(View.VISIBLE);
            this.brightGestureContainer.setVisibility(View.VISIBLE);
            this.volumeGestureContainer.setVisibility(View.GONE);
            this.lockStateContainer.setVisibility(View.GONE);
            this.positionStateContainer.setVisibility(View.GONE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.GONE);
            }
        }
        if (this.playArea.getVisibility() != View.GONE) {
            this.playArea.setVisibility(View.GONE);
        }
        this.controlsHelper.updatePreviousNextButtons(false);
        this.brightIcon.setImageResource(R.drawable.video_brightness);
        this.brightProgress.setProgress((int) ((brightness / 100.0f) * 1000));
    }

    /**
     * True only while a hide is pending and the controls are unlocked.
     */
    private boolean shouldShowControlsNow() {
        return isPendingHide() && !this.locked;
    }

    /**
     * False without bound data; otherwise true when unlocked, and in state 5 even when locked.
     */
    private boolean shouldShowControls(int playState) {
        if ((VideoNetData) getData() == null) {
            return false;
        }
        return !this.locked || playState == 5;
    }

    private void hideControlsForInitial() {
        this.playText.setVisibility(View.GONE);
        showSpeed((long) TimeFormatter.randomBufferSize());
    }

    private void setCoverVisible(boolean visible) {
        // True lays the completion colour over the video; false removes the cover.
        if (visible) {
            this.nightCoverView.setVisibility(View.VISIBLE);
            this.nightCoverView.setBackgroundColor(this.context.getResources().getColor(R.color.video_full_control_complete_cover));
            return;
        }
        this.nightCoverView.setVisibility(View.GONE);
    }

    @Override
    public void onBatteryChanged(boolean charging, int level) {
        // Charging shows a fixed icon; otherwise the level is passed to the drawable's setLevel,
        // which selects the battery image.
        if (charging) {
            this.batteryIcon.setImageResource(R.drawable.video_stat_battery_charging);
            return;
        }
        this.batteryIcon.setImageResource(R.drawable.video_stats_battery);
        this.batteryIcon.getDrawable().setLevel(level);
    }

    @Override
    public void setLocked(boolean locked) {
        // Shows the lock-state box only if the display area was hidden. Locking fixes the current
        // orientation; unlocking returns to sensor landscape and shows the controls. The gesture
        // layer is told of the lock, and the display is cleared after 2000 ms.
        this.locked = locked;
        Activity activity = VideoPlayerUtils.getActivity(context);
        if (this.displayArea.getVisibility() != View.VISIBLE) {
            this.displayArea.setVisibility(View.VISIBLE);
            this.brightGestureContainer.setVisibility(View.GONE);
            this.volumeGestureContainer.setVisibility(View.GONE);
            this.lockStateContainer.setVisibility(View.VISIBLE);
            this.positionStateContainer.setVisibility(View.GONE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.GONE);
            }
        }
        if (this.playArea.getVisibility() != View.GONE) {
            this.playArea.setVisibility(View.GONE);
        }
        this.controlsHelper.updatePreviousNextButtons(false);
        if (locked) {
            this.lockStateText.setText(this.context.getResources().getString(R.string.video_lock_string));
            this.lockButton.setBackgroundResource(R.drawable.video_unlock);
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        } else {
            this.lockStateText.setText(this.context.getResources().getString(R.string.video_unlock_string));
            this.lockButton.setBackgroundResource(R.drawable.video_lock);
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            showControls(true);
        }
        this.controllerLayer.setGestureLocked(locked);
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.postDelayed(this.hideControlsRunnable, 2000L);
    }

    public void dismissClarity() {
        if (this.clarityPanel != null) {
            this.clarityPanel.dismiss();
        }
    }

    @Override
    public void onClaritySelected(int targetClarity) {
        // With no bound data the label is left unchanged and the clarity name stays null; the flag
        // and the definition change are applied regardless.
        String clarity = null;
        VideoNetData data = (VideoNetData) getData();
        if (data != null) {
            data.selectDefinition(targetClarity);
            clarity = data.getDefinitionName();
            this.clarityText.setText(clarity);
        }
        setClarityState(true, clarity);
        setDefinition(targetClarity);
    }

    /**
     * showSpeed reads these two values to decide the loading text.
     */
    protected void setClarityState(boolean changing, String clarityName2) {
        this.clarityChanging = changing;
        this.clarityName = clarityName2;
    }

    @Override
    public void onScrollStart() {
        // Every gesture is ignored in state 5. Otherwise a scroll start lets the base handle it,
        // then schedules a hide with true.
        if (getPlayState() == 5) {
            return;
        }
        super.onScrollStart();
        scheduleHide(true);
    }

    @Override
    public void onHorizontalScroll(float distance) {
        if (getPlayState() == 5) {
            return;
        }
        // Controls are shown without animation before the base applies the horizontal scroll.
        showControls(false);
        super.onHorizontalScroll(distance);
    }

    @Override
    public void onVerticalScroll(float distance, boolean left) {
        if (getPlayState() == 5) {
            return;
        }
        // Vertical scrolls go to the base's handleVerticalScroll; left tells which half of the
        // screen was touched.
        super.handleVerticalScroll(distance, left);
    }

    @Override
    public void onDoubleTap() {
        if (getPlayState() == 5) {
            return;
        }
        // While locked, a double tap behaves like a single tap, toggling the controls instead of
        // playback.
        if (this.locked) {
            onSingleTap();
            return;
        }
        togglePlay();
    }

    @Override
    public void onSingleTap() {
        if (getPlayState() == 5) {
            return;
        }
        // In any state but 5, a single tap toggles the controls.
        toggleControls();
    }

    public void onLongPress() {
        if (this.autoPlay) {
        }
    }

    public void onLongPressEnd() {
        if (this.autoPlay) {
        }
    }

    @Override
    public int getPlayState() {
        return super.getPlayState();
    }

    @Override
    public void hideReplayArea() {
        this.replayArea.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackChanged() {
        // The toast is shown only when the network UI asks for a prompt; onPlaybackFinished always
        // dismisses it.
        if (NetworkUiFactory.getCurrentUi().shouldShowPrompt()) {
            HotNewsVideoToastUtils.show(this.context);
        }
    }

    @Override
    public void onPlaybackFinished() {
        HotNewsVideoToastUtils.dismiss();
    }

    private boolean isControlsVisible() {
        // Counts as visible when a hide is pending or either bar is on screen; hide stores this
        // result on the data.
        return isPendingHide() ||
                (this.titleArea != null && this.titleArea.getVisibility() == View.VISIBLE) ||
                (this.progressArea != null && this.progressArea.getVisibility() == View.VISIBLE);
    }

    public boolean isGuideShown() {
        return this.guideShown;
    }

    @Override
    protected void onBindControls(@NonNull View controlsView, @NonNull T data) {
    }

    @Override
    public void onPanelVisibilityChanged(boolean isShowing) {
    }

    /**
     * Back is consumed while the controls are locked: the lock button has to be used first.
     */
    public boolean onBackPressed() {
        return locked;
    }

    /**
     * The mobile-network prompt, which the player lays over the fullscreen container.
     */
    public View getOverlayView() {
        return mobileNetArea;
    }

    /**
     * Always false, so onBindView always starts the helper outside multi-window mode.
     */
    public boolean isInMultiWindowMode() {
        return false;
    }
}
