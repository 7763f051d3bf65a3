/*
 * Drives the controller overlay of a small video player shown inside a list item. After onBindView
 * maps the views, each playback-state callback from the base controller (onIdle, onPreparing,
 * onPlaying, onPaused, onBuffering, onCompleted, onError) rewrites the visibility of the title,
 * play area, progress bars, loading indicator, replay area and mobile-network hint. An
 * AutoPlayPresenter, built in onBindView, shares control of the play button and is told about
 * lock, multi-window, playback and data changes, so onBindView must run before any of those calls.
 * Settings from PlayConfig (autoPlay, loop, custom replay layout, view callback) decide whether
 * hideAllControls strips the overlay and which replay view onBuffering shows. Gesture callbacks
 * from the SmallScreenVideoControllerLayer drive the central seek display, and local broadcasts
 * and EventBus posts announce when controls show, hide or the state changes.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.module.autoplay.model.ArticleState;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.CustomSeekBar;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.widget.LottiePlayerLoadingFloatView;
import com.vivo.browser.utils.HotNewsVideoToastUtils;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DisplayUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.ViewCallback;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.BasePlayerControllerView;
import com.vivo.content.common.player.controllerview.TimeFormatter;
import com.vivo.content.common.player.controllerview.widget.SmallScreenVideoControllerLayer;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.FontUtil;

import java.util.Locale;

/**
 * Generic over the VideoNetData subtype it binds; every VideoData or Object handed in by the base
 * class is cast unchecked to T, so callers must pass that subtype. It is the play-state host for
 * AutoPlayPresenter, the playback listener and the gesture callback of the controller layer.
 */
public class SmallScreenVideoPresenter<T extends VideoNetData> extends BasePlayerControllerView implements
        AutoPlayPresenter.PlayStateHost, PlaybackListener, SmallScreenVideoControllerLayer.SmallScreenCallback {
    private static final String TAG = "SSVideoCVPresenter";
    /**
     * Copied from PlayConfig.isLoop() in applyPlayOptions; protected so subclasses can read it.
     */
    protected boolean loopEnabled = false;

    private View rootView;
    private ImageView coverImage; //视频截图
    private View playArea; //播放按钮及缓冲时的indicator所在区域
    private View titleAreaParent; // 标题区域父控件
    private TextView titleText; //标题
    private TextView watchTimesText; // 播放次数
    private ImageView playButton; //播放按钮
    private TextView playText; //播放字样
    private LottiePlayerLoadingFloatView loadingView; //indicator
    private RelativeLayout mobileNetArea; //移动网络区域
    private View mobileNetHint; //移动网络提示
    private View displayArea; //中央提示区域（快进、快退提示等）
    /**
     * Shown next to displayArea during seek feedback, but only when AppPackageUtils.isNewsApp()
     * holds; getScreenshot returns it.
     */
    private View dragSeekBarCover;
    private ImageView positionStateIcon; //进度状态图标
    private TextView positionStateText; //进度状态文本
    private ProgressBar positionStateProgress; //进度状态的进度条
    private ViewGroup toastContainer; //toast消息所在控件

    private View progressArea; //控制栏区域
    private ImageView fullscreenButton; //全屏按钮
    private TextView currentTimeText; //当前时间
    private CustomSeekBar progressBar2; //进度条
    private TextView endTimeText; //总时间
    private ProgressBar bottomProgress; //底部进度条（播放时才出现）
    private View bottomArea; //底部区域
    private TextView rightDurationText; //视频时长
    private View replayArea; //重播区域
    private ImageView replayButton; //重播按钮
    private TextView replayText; //重播文字
    private View nightCoverInController;
    private View nightBufferCover;

    /**
     * Host for the layout whose id is in replayType; applyPlayOptions clears it and inflates that
     * layout into it.
     */
    private FrameLayout customReplayLayout;
    /**
     * Layout resource id from PlayConfig.getReplayLayoutId(); any value above zero makes
     * onBuffering show customReplayLayout in place of the built-in replay area.
     */
    private int replayType;
    /**
     * When false, hideAllControls hides the title, progress area, seek display and play button at
     * the end of each state handler; onPaused also uses it to decide on the bottom progress bar.
     */
    private boolean autoPlay;
    /**
     * When set, single taps go to its onViewReady instead of toggling controls; cancelPendingTasks
     * clears it and applyPlayOptions sets it again.
     */
    private ViewCallback playerCallback;
    /**
     * Created in onBindView and null before it, so setLocked, dispatchMultiWindowChanged and the
     * state handlers must not run earlier.
     */
    private AutoPlayPresenter controlHelper;

    /**
     * Layout id of the network hint last inflated into mobileNetArea; 0 means none yet, and an
     * equal id skips inflation so existing views and their listeners are kept.
     */
    private int lastNetworkType = 0;

    private SmallScreenVideoControllerLayer controllerLayer;
    /**
     * Last scale passed to applyScale; it starts at 0, so the first nonzero computed scale is
     * always applied.
     */
    private float lastScale = 0;

    /**
     * Runs the delayed loading-indicator and title-hiding tasks; onPaused and onBuffering remove
     * every pending callback on it before scheduling new ones.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The layout must be a SmallScreenVideoControllerLayer, otherwise the cast throws
     * ClassCastException; the presenter registers itself to receive its tap and gesture callbacks.
     */
    public SmallScreenVideoPresenter(View layout, @NonNull VideoControlPanel controlPanel) {
        super(layout, controlPanel);
        controllerLayer = (SmallScreenVideoControllerLayer) layout;
        controllerLayer.setVideoControllerGestureCallback(this);

        // When AppPackageUtils.isNewsApp() holds, the bottom area's fixed height is replaced by
        // WRAP_CONTENT, provided the view and its layout params exist.
        if (AppPackageUtils.isNewsApp()) {
            View bottomArea = layout.findViewById(R.id.video_bottom_area);
            if (bottomArea != null && bottomArea.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = bottomArea.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomArea.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Also forwards the lock to controlHelper, which exists only after onBindView.
     */
    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        controlHelper.onLockChanged(locked);
    }

    /**
     * Returns the seek-bar cover view, not an image capture.
     */
    public View getScreenshot() {
        return dragSeekBarCover;
    }

    /**
     * Returns the central seek display view.
     */
    public View onStopCapture() {
        return displayArea;
    }

    /**
     * Looks up every overlay view, restyles them for the app variant, creates the
     * AutoPlayPresenter, wires the click listeners and starts the night cover fade when its
     * conditions hold.
     */
    @Override
    protected void onBindView(@NonNull View root) {
        super.onBindView(root);

        coverImage = (ImageView) findView(R.id.video_cover_area);
        titleAreaParent = findView(R.id.title_area_parent_layout);
        titleText = (TextView) findView(R.id.video_title_area);
        bottomArea = findView(R.id.video_bottom_area);
        watchTimesText = (TextView) findView(R.id.video_watch_times);
        playArea = findView(R.id.video_play_area);
        dragSeekBarCover = findView(R.id.drag_seek_bar_cover);
        displayArea = findView(R.id.video_display_area);
        progressArea = findView(R.id.video_progress_area);
        bottomProgress = (ProgressBar) findView(R.id.video_bottom_progress_area);
        mobileNetArea = (RelativeLayout) findView(R.id.video_mobile_net_area);
        mobileNetHint = findView(R.id.video_mobile_net_hint);
        rightDurationText = (TextView) findView(R.id.video_right_duration);
        playButton = (ImageView) findView(R.id.video_play);
        replayArea = findView(R.id.video_replay_area);
        replayButton = (ImageView) findView(R.id.video_replay);
        replayText = (TextView) findView(R.id.video_replay_text);
        positionStateIcon = (ImageView) findView(R.id.iv_position_state);
        positionStateText = (TextView) findView(R.id.tv_position_state);
        positionStateProgress = (ProgressBar) findView(R.id.pb_position_state);
        toastContainer = (ViewGroup) findView(R.id.video_control_toast);
        // The toast container starts fully transparent; showNetworkToast shows a toast only while
        // the alpha is exactly 0, so this makes the first toast possible.
        toastContainer.setAlpha(0.0f);

        TextView mobile_network_warn_txt = (TextView) findView(R.id.mobile_network_warn_txt);
        mobile_network_warn_txt.setText(ResourceUtils.getString(R.string.hot_news_data_net_remind_text));

        loadingView = (LottiePlayerLoadingFloatView) findView(R.id.video_loading_progress);
        playText = (TextView) findView(R.id.video_play_text);
        currentTimeText = (TextView) findView(R.id.video_time_current);
        progressBar2 = (CustomSeekBar) findView(R.id.video_play_progress);
        // When AppPackageUtils.isNewsApp() holds, the seek bar gets its own progress drawable and
        // thumb, and the central display area shrinks to its content with no background or
        // padding.
        if (AppPackageUtils.isNewsApp()) {
            progressBar2.setCustomSeekBar(true);
            progressBar2.setBackground(null);
            progressBar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.hotnews_player_control_view_seekbar_drawable));
            // setSplitTrack exists only from API level 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                progressBar2.setSplitTrack(false);
            }
            progressBar2.setThumb(CoreContextHolder.getContext().getResources().getDrawable(R.drawable.news_player_control_view_seekbar_thumb_normal));
            // displayArea is used here before the later steps of onBindView; it was looked up
            // above, so this order must stay.
            ViewGroup.LayoutParams layoutParams = displayArea.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            displayArea.setLayoutParams(layoutParams);
            displayArea.setBackground(null);
            displayArea.setPadding(0, 0, 0, 0);
            if (displayArea instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) displayArea;
                linearLayout.setGravity(17);
            }
            positionStateIcon.setVisibility(View.GONE);
            positionStateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hotnews_video_controller_small_display_area_text_size));
            positionStateProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hotnews_player_control_view_progressbar_drawable));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) positionStateProgress.getLayoutParams();
            // The seek-state progress bar is set to 130 dp by 3 dp with a 12 dp top margin,
            // converted to pixels for the current display.
            layoutParams1.width = DisplayUtils.dp2px(context, 130.0f);
            layoutParams1.height = DisplayUtils.dp2px(context, 3.0f);
            layoutParams1.setMargins(0, DisplayUtils.dp2px(context, 12.0f), 0, 0);
            positionStateProgress.setLayoutParams(layoutParams1);
        }
        endTimeText = (TextView) findView(R.id.video_end_time);
        fullscreenButton = (ImageView) findView(R.id.play_fullscreen);
        nightCoverInController = findView(R.id.video_night_cover_in_controller);
        nightBufferCover = findView(R.id.video_night_buffer_cover);

        customReplayLayout = (FrameLayout) findView(R.id.video_custom_replay_fl);


        // The helper is bound to the data present at bind time; onVideoChanged binds it again when
        // the video changes.
        controlHelper = new AutoPlayPresenter(root, this, false);
        controlHelper.bind(getData());
        root.setClickable(true);
        rootView = root;
        // Replay restarts playback through togglePlay, stops the helper's countdown and posts
        // SyncPlayStatus with 0 so other listeners can follow the play status.
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
                controlHelper.cancelCountDown();
                EventManager.getInstance().post(EventManager.Event.SyncPlayStatus, 0);
            }
        });

        // The fullscreen button delegates to onNextClick from the base controller.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

        TextView netText = (TextView) findView(R.id.video_net_text);
        netText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.video_networkchange_text_size_small));
        fullscreenButton.setImageResource(R.drawable.video_web_fullscreen);
        progressArea.setBackground(context.getResources().getDrawable(R.drawable.video_control_bg));

        // The seek bar uses a 0 to 1000 scale; updateProgress writes its progress values directly,
        // so callers must use the same scale.
        progressBar2.setMax(1000);
        // Inflates the current network hint layout into mobileNetArea and styles it; see
        // setupNetworkLayout.
        setupNetworkLayout(mobileNetArea);

        titleText.setClickable(true);
        // initTitleView is an empty hook in this class, so only subclasses add behaviour here.
        initTitleView(getTitleView());
        FontUtil.emboldenText(titleText, 0.5f);

        // 夜间模式下小窗播放时显示缓冲遮罩并淡出
        boolean nightMode = BrowserSettings.getInstance().isNightSkinEnabled();
        // The night buffer cover is shown and faded only when the night skin is on, the controller
        // type from PlayConfig is 1 or 4, data exists and its index is not 5.
        int externalCtrlType = VideoPlayManager.getInstance().getPlayConfig().getControllerType();
        if (nightBufferCover != null && nightMode && (externalCtrlType == 1 || externalCtrlType == 4) &&
                getData() != null && ((VideoNetData) getData()).getIndex() != 5) {
            nightBufferCover.setVisibility(View.VISIBLE);
            startNightCoverFadeOut();
        }
    }

    @Override
    public void dispatchMultiWindowChanged(boolean isInMultiWindow) {
        controlHelper.dispatchMultiWindowChanged(isInMultiWindow);
    }

    /**
     * Recomputes the UI scale from the new bounds and reapplies sizes only when it differs from
     * the last one. For example, a first layout that yields 0.8 replaces the initial 0 and is
     * applied; a second layout yielding 0.8 again returns early.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float scale = VideoUiUtils.computeUiScale(v, left, top, right, bottom);
        if (Math.abs(scale - lastScale) == 0) {
            return;
        }
        lastScale = scale;
        applyScale(scale);
    }

    /**
     * Title and watch-count sizes are their base dimension times the scale, so a scale of 0.5
     * halves them; the play, display, mobile-network and replay areas are scaled as whole views.
     */
    private void applyScale(float scale) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getResources().getDimensionPixelSize(R.dimen.news_item_titleText_size)
                * scale);
        if (watchTimesText != null) {
            watchTimesText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    watchTimesText.getResources().getDimensionPixelSize(R.dimen.global_font_size_48) * scale);
        }

        VideoUiUtils.setViewScale(playArea, scale);

        // hint
        VideoUiUtils.setViewScale(displayArea, scale);

        // smallscreen mobilenet
        VideoUiUtils.setViewScale(mobileNetHint, scale);

        // replay
        VideoUiUtils.setViewScale(replayArea, scale);
    }

    /**
     * Returns true only when a new layout was inflated. A layout id of 0 from the current network
     * UI, or the same id as last time, leaves mobileNetArea untouched and returns false.
     */
    private boolean inflateNetworkLayout(@NonNull RelativeLayout layout) {
        int type = NetworkUiFactory.getCurrentUi().getLayoutId();
        if (type == 0) {
            return false;
        }
        if (type == lastNetworkType) {
            return false;
        }
        lastNetworkType = type;

        // The old children are removed first so successive hint layouts do not stack inside the
        // area.
        layout.removeAllViews();
        View.inflate(context, lastNetworkType, layout);
        return true;
    }


    /**
     * Text styling is applied on every call, but views are looked up again and listeners attached
     * only after a fresh inflation, because an unchanged layout keeps its earlier views and
     * listeners.
     */
    private void setupNetworkLayout(RelativeLayout layout) {
        boolean inflated = inflateNetworkLayout(layout);
        // This runs before the rebinding below, so on a fresh inflation the text colors and button
        // background set below replace the ones it sets.
        applyNetworkTextStyle();

        if (!inflated) {
            return;
        }

        // mobileNetHint is fetched again because the previous hint view was removed by the
        // inflation.
        mobileNetHint = findView(R.id.video_mobile_net_hint);
        TextView tv_allow_play = (TextView) findView(R.id.video_net_text);
        if (tv_allow_play != null) {
            tv_allow_play.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.video_networkchange_text_size_small));
            tv_allow_play.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_text_color));
        }
        TextView dialog_allowButton = (TextView) findView(R.id.video_net_open_video);
        if (dialog_allowButton != null) {
            // Only the browser and news variants get an allow-play listener; in any other variant
            // the button has none.
            if (AppPackageUtils.isBrowserApp()) {
                dialog_allowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNetworkVisibility(View.GONE);
                        onMobileNetPlayConfirmed();
                        showControls(true); // 非常用网络引导点允许播放后显示控制栏
                        DataUsageManager.getInstance().startTracking();
                    }
                });
                dialog_allowButton.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_open_color));
                dialog_allowButton.setBackground(SkinDrawables.getDrawable(R.drawable.video_network_open_bg));
            } else if (AppPackageUtils.isNewsApp()) {
                // In the news variant the whole remind area toggles the "no remind" checkbox, so
                // the user does not have to hit the box itself.
                CheckBox noRemindResult = (CheckBox) layout.findViewById(R.id.no_remind_bt);
                ((LinearLayout) layout.findViewById(R.id.remind_area)).setOnClickListener((v) -> {
                    if (noRemindResult.isChecked()) {
                        noRemindResult.setChecked(false);
                    } else {
                        noRemindResult.setChecked(true);
                    }
                });
                dialog_allowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is: stop tracking if the checkbox is ticked, hide the hint,
                        // confirm mobile playback, show the controls, then start tracking.
                        if (noRemindResult.isChecked()) {
                            DataUsageManager.getInstance().stopTracking();
                        }
                        setNetworkVisibility(View.GONE);
                        onMobileNetPlayConfirmed();
                        showControls(true); // 非常用网络引导点允许播放后显示控制栏
                        DataUsageManager.getInstance().startTracking();
                    }
                });
            }
        }
    }

    /**
     * Controls the loading indicator, not clarity. A visible mobile-network hint always hides it;
     * a non-visible request is applied at once; a visible request waits 500 ms and then shows the
     * indicator, hiding the play button, only if the play state is still 1 or 2. The delayed task
     * is dropped when onPaused or onBuffering clears mainHandler.
     */
    private void onClaritySelected(int state) {
        if (mobileNetArea.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        } else if (state != View.VISIBLE) {
            loadingView.setVisibility(state);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        int playState = getPlayState();
                        if (playState == 1 || playState == 2) {
                            playButton.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 500L);
        }
    }

    /**
     * With a null config or video it only logs, so the previous autoPlay, callback, replay and
     * loop settings stay in effect.
     */
    public void applyPlayOptions(PlayConfig options, T video) {
        if (options == null || video == null) {
            LogUtils.error(TAG, "playOptions is null or object is null");
            return;
        }
        autoPlay = options.isAutoPlay();
        playerCallback = options.getViewCallback();
        replayType = options.getReplayLayoutId();
        loopEnabled = options.isLoop();
        // A positive replayType selects the custom replay layout in onBuffering; its old children
        // are cleared here and the custom layout is inflated into it.
        if (replayType > 0) {
            if (customReplayLayout != null) {
                customReplayLayout.removeAllViews();
                View.inflate(context, replayType, customReplayLayout);
                options.getViewCallback();
            }
        }
    }

    /**
     * A null video is ignored. Otherwise the base and the helper are bound, the cover bitmap is
     * set and setupVideo runs before the texts are filled.
     */
    protected void onVideoChanged(T video) {
        if (video == null) {
            return;
        }
        super.bindVideo(video);
        controlHelper.bind(video);
        if (replayArea.getVisibility() == View.VISIBLE && getPlayState() == 5) {
            boolean loop = loopEnabled;
        }
        coverImage.setImageBitmap(video.getCover());
        setupVideo(video);
        // When the helper reports a playable video, the title and watch-count texts are cleared;
        // otherwise rightDurationText gets video.getSource() and the title info is filled in.
        if (controlHelper.hasPlayableVideo()) {
            titleText.setText(null);
            watchTimesText.setText(null);
        } else {
            rightDurationText.setText(video.getSource());
            bindTitleInfo(video);
        }
    }


    //标题及播放次数
    protected void bindTitleInfo(T video) {
        // The title comes from getSubtitle(); the watch-count line is built from getPublishTime(),
        // read as a count.
        titleText.setText(video.getSubtitle());

        // An empty value, or a layout without watchTimesText, leaves the watch-count text
        // unchanged.
        String source = video.getPublishTime();
        if (!TextUtils.isEmpty(source) && watchTimesText != null) {
            String father = source + watchTimesText.getResources().getString(R.string.video_watch_count);
            long sourceNumber = 0;
            try {
                // The value is trimmed before parsing; if parsing fails the count stays 0, and the
                // raw text plus the count suffix is shown.
                sourceNumber = Long.parseLong(source.trim());
            } catch (Exception e) {
                //ignore
            }
            // Large counts are shortened to one decimal with a unit string: "123456789" gives 1.2
            // followed by the yi and count strings, "25000" gives 2.5 with the wan string, and
            // "9999" stays "9999" plus the count suffix. String.format uses the default locale, so
            // the decimal separator can vary.
            if (sourceNumber >= 100000000) {
                father = String.format("%.1f%s%s", sourceNumber / 100000000f,
                        watchTimesText.getResources().getString(R.string.video_watch_count_yi),
                        watchTimesText.getResources().getString(R.string.video_watch_count));
            } else if (sourceNumber >= 10000) {
                father = String.format("%.1f%s%s", sourceNumber / 10000f,
                        watchTimesText.getResources().getString(R.string.video_watch_count_wan),
                        watchTimesText.getResources().getString(R.string.video_watch_count));
            }
            watchTimesText.setText(father);
        }
    }


    /**
     * The helper updates first, then a network toast may appear; see showNetworkToast.
     */
    @Override
    public void onPlaybackChanged() {
        controlHelper.handlePlaybackChanged();
        showNetworkToast();
    }

    /**
     * The helper is reset after the base controller, so both drop their per-video state together.
     */
    @Override
    public void onReset() {
        super.onReset();
        controlHelper.reset();
    }

    /**
     * Clearing playerCallback sends later single taps to toggleControls until applyPlayOptions
     * sets a callback again.
     */
    @Override
    public void cancelPendingTasks() {
        super.cancelPendingTasks();
        controlHelper.cancelTasks();
        playerCallback = null;
    }

    /**
     * Hides the full controls: title and progress area go away and the thin bottom progress bar
     * appears for states 2, 3 and 4. States 0, 1 and 5 leave the views alone, but the ArticleState
     * post and hide broadcast below still go out.
     */
    @Override
    protected void onTimeChanged(int realState) {
        switch (realState) {
            case 0:
            case 1:
            case 5:
                break;
            case 2:
                titleText.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                // watchTimesText is used without its own null check whenever titleAreaParent
                // exists, so the layout must contain both or neither.
                if (titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility(View.GONE);
                }
                bottomProgress.setVisibility(View.VISIBLE);
                playArea.setVisibility(View.VISIBLE);

                controlHelper.setPlayButtonVisible(false);
                break;
            case 3:
                titleText.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                if (titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility(View.GONE);
                }
                bottomProgress.setVisibility(View.VISIBLE);
                playArea.setVisibility(View.GONE);
                controlHelper.setPlayButtonVisible(false);
                break;
            case 4:
                titleText.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                if (titleAreaParent != null) {
                    titleAreaParent.setVisibility(View.GONE);
                    watchTimesText.setVisibility(View.GONE);
                }
                bottomProgress.setVisibility(View.VISIBLE);
                // In state 4 the play area and button appear only when the seek display is not
                // showing, so seek feedback and the play button never overlap.
                if (displayArea.getVisibility() == View.VISIBLE) {
                    playArea.setVisibility(View.GONE);
                    controlHelper.setPlayButtonVisible(false);
                } else {
                    playArea.setVisibility(View.VISIBLE);
                    controlHelper.setPlayButtonVisible(true);
                }
                break;
            default:
                break;
        }

        // Only FeedsVideoItem data gets an ArticleState post; the flag is false here and true in
        // onSpeedChanged.
        if (data instanceof FeedsVideoItem) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ArticleState(((FeedsVideoItem) data), false));
        }
        sendVideoHideBroadcast(realState);
    }

    /**
     * Shows the full controls for states 2, 3 and 4: the progress area replaces the bottom bar,
     * and the title appears only for streaming videos as judged by isSpecialVideo. States 0, 1 and
     * 5 change no views, but the post and show broadcast still go out.
     */
    @Override
    protected void onSpeedChanged(int realstate) {
        switch (realstate) {
            case 0:
            case 1:
            case 5:
                break;
            case 2:
            case 3:
            case 4:
                if (isSpecialVideo(realstate)) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                if (titleAreaParent != null) {
                    titleAreaParent.setVisibility(isSpecialVideo(realstate) ? View.VISIBLE : View.GONE);
                    watchTimesText.setVisibility(View.GONE);
                }
                progressArea.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.GONE);
                // The play button is suppressed while either the seek display or the loading
                // indicator is visible, so only one thing sits in the centre.
                if (displayArea.getVisibility() == View.VISIBLE) {
                    playArea.setVisibility(View.GONE);
                    controlHelper.setPlayButtonVisible(false);
                } else {
                    playArea.setVisibility(View.VISIBLE);
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        controlHelper.setPlayButtonVisible(false);
                    } else {
                        controlHelper.setPlayButtonVisible(true);
                    }
                }
                rightDurationText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (data instanceof FeedsVideoItem) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ArticleState(((FeedsVideoItem) data), true));
        }
        sendVideoShowBroadcast();
    }

    /**
     * A null video is logged, yet still passed to the base bindModel. Otherwise the helper gets
     * the video's index first, so its play-state view is ready before the base binds the model.
     */
    public void setupVideo(T video) {
        if (video == null) {
            LogUtils.warn(TAG, "Type of video item is error.");
            super.bindModel(video);
            return;
        }
        controlHelper.onPlayStateChanged(video.getIndex());
        super.bindModel(video);
    }

    /**
     * Resets text colors to day values and, when autoPlay is off, hides every control.
     */
    @Override
    protected void onIdle() {
        applyTextColors(false);
        hideAllControls();
    }

    /**
     * Shows the cover and a play icon chosen by the current network UI, and hides loading, replay
     * and progress. The duration text shows only when the helper has no playable video.
     * hideAllControls at the end overrides the title and play button when autoPlay is off.
     */
    @Override
    protected void onError() {
        int realState = getPlayState();
        coverImage.setVisibility(View.VISIBLE);
        if (isSpecialVideo(realState)) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (titleAreaParent != null) {
            titleAreaParent.setVisibility(isSpecialVideo(realState) ? View.VISIBLE : View.GONE);
            watchTimesText.setVisibility(isSpecialVideo(realState) ? View.VISIBLE : View.GONE);
        }
        playArea.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);
        controlHelper.setPlayButtonVisible(false);
        bottomProgress.setVisibility(View.GONE);
        bottomArea.setVisibility(View.VISIBLE);
        if (controlHelper.hasPlayableVideo()) {
            rightDurationText.setVisibility(View.GONE);
        } else {
            rightDurationText.setVisibility(View.VISIBLE);
        }
        replayArea.setVisibility(View.GONE);

        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(false));
        playButton.setContentDescription(context.getResources().getString(R.string.talkback_play));
        playText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        hideAllControls();
        applyTextColors(false);
    }

    /**
     * Hides everything but the cover and play area and asks for the loading indicator, which
     * appears after 500 ms if the state is still 1 or 2.
     */
    @Override
    protected void onPreparing() {
        int realState = getPlayState();
        coverImage.setVisibility(View.VISIBLE);
        if (isSpecialVideo(realState)) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (titleAreaParent != null) {
            titleAreaParent.setVisibility(isSpecialVideo(realState) ? View.VISIBLE : View.GONE);
            watchTimesText.setVisibility(View.GONE);
        }
        playArea.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);

        controlHelper.setPlayButtonVisible(false);
        bottomProgress.setVisibility(View.GONE);
        rightDurationText.setVisibility(View.GONE);
        bottomArea.setVisibility(View.GONE);
        replayArea.setVisibility(View.GONE);
        // Requesting VISIBLE schedules the delayed indicator instead of showing it at once.
        onClaritySelected(View.VISIBLE);

        playButton.setVisibility(View.GONE);
        playText.setVisibility(View.INVISIBLE);
        customReplayLayout.setVisibility(View.GONE);
        hideAllControls();
        applyTextColors(false);
    }

    /**
     * Keeps the play area for the loading indicator, hides the play button and replay views, and
     * seeds the speed display through resetProgressDisplay.
     */
    @Override
    protected void onPlaying() {
        playArea.setVisibility(View.VISIBLE);
        replayArea.setVisibility(View.GONE);
        controlHelper.setPlayButtonVisible(false);
        onClaritySelected(View.VISIBLE);

        playButton.setVisibility(View.GONE);
        playText.setVisibility(View.VISIBLE);
        rightDurationText.setVisibility(View.GONE);
        bottomArea.setVisibility(View.GONE);
        customReplayLayout.setVisibility(View.GONE);
        resetProgressDisplay();
        hideAllControls();
        applyTextColors(false);
    }

    /**
     * Pending delayed tasks are cleared first, so a loading indicator scheduled earlier cannot
     * appear over the paused view.
     */
    @Override
    protected void onPaused() {
        mainHandler.removeCallbacksAndMessages(null);
        int realState = getPlayState();
        coverImage.setVisibility(View.GONE);
        // A streaming video with controls pending hide keeps its title visible; otherwise the
        // title is hidden after 3 s, but only if BrowserUtils.isNonActivityContext holds for the
        // app context and the state seen at pause time was not 5.
        if (isSpecialVideo(realState) && isPendingHide()) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BrowserUtils.isNonActivityContext(CoreContextHolder.getContext())) {
                        if (realState != 5) {
                            if (titleText != null) {
                                titleText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 3000);
        }
        if (titleAreaParent != null) {
            // The title area follows the same 3 s rule; realState was captured when the pause
            // began, not when the task runs.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BrowserUtils.isNonActivityContext(CoreContextHolder.getContext())) {
                        if (realState != 5) {
                            if (titleAreaParent != null) {
                                titleAreaParent.setVisibility(isSpecialVideo(realState) && isPendingHide() ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
            }, 3000);
            watchTimesText.setVisibility(View.GONE);
        }
        // The play area, progress area and play button follow isPendingHide(), so they show only
        // while the controls are in their visible phase.
        playArea.setVisibility(isPendingHide() ? View.VISIBLE : View.GONE);
        progressArea.setVisibility(isPendingHide() ? View.VISIBLE : View.GONE);
        controlHelper.setPlayButtonVisible(isPendingHide());

        // The bottom bar shows unless autoPlay is on and controls are pending hide. For example,
        // autoPlay false always shows it; autoPlay true with controls pending hide hides it in
        // favour of the progress area.
        boolean showBottomProgress = !autoPlay || !isPendingHide();
        bottomProgress.setVisibility(showBottomProgress ? View.VISIBLE : View.GONE);
        rightDurationText.setVisibility(View.GONE);
        bottomArea.setVisibility(View.GONE);
        replayArea.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        playButton.setVisibility(View.VISIBLE);
        // The paused state shows the pause drawable with the matching accessibility text.
        playButton.setImageResource(R.drawable.video_pause);
        playButton.setContentDescription(context.getResources().getString(R.string.talkback_pause));
        playText.setVisibility(View.INVISIBLE);
        hideAllControls();
        applyTextColors(false);
    }

    /**
     * Shows the play button with the network UI's play icon and hides loading, duration and replay
     * views.
     */
    @Override
    protected void onCompleted() {
        playArea.setVisibility(View.VISIBLE);
        controlHelper.setPlayButtonVisible(true);
        rightDurationText.setVisibility(View.GONE);
        bottomArea.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(false));
        playButton.setContentDescription(context.getResources().getString(R.string.talkback_play));
        playText.setVisibility(View.INVISIBLE);
        replayArea.setVisibility(View.GONE);
        hideAllControls();
        applyTextColors(false);
    }

    /**
     * Clears delayed tasks and the seek display, then picks one of three end views: nothing when a
     * next item exists and play-next is on, the custom replay layout when replayType is above
     * zero, or the built-in replay area with bottom bar and, for streaming videos, the title.
     */
    @Override
    protected void onBuffering() {
        mainHandler.removeCallbacksAndMessages(null);
        int realState = getPlayState();
        coverImage.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);
        bottomProgress.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        displayArea.setVisibility(View.GONE);
        if (AppPackageUtils.isNewsApp()) {
            dragSeekBarCover.setVisibility(View.GONE);
        }
        if (VideoPlayManager.getInstance().getNextVideoItem() != null && VideoPlayManager.getInstance().isPlayNextEnabled()) {
            playArea.setVisibility(View.GONE);
            controlHelper.setPlayButtonVisible(false);
            rightDurationText.setVisibility(View.GONE);
            bottomArea.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            replayArea.setVisibility(View.GONE);
            customReplayLayout.setVisibility(View.GONE);
        } else if (replayType > 0) {
            playArea.setVisibility(View.GONE);
            controlHelper.setPlayButtonVisible(false);
            rightDurationText.setVisibility(View.GONE);
            bottomArea.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            replayArea.setVisibility(View.GONE);
            customReplayLayout.setVisibility(View.VISIBLE);
        } else {
            customReplayLayout.setVisibility(View.GONE);
            if (isSpecialVideo(realState)) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (titleAreaParent != null) {
                titleAreaParent.setVisibility(isSpecialVideo(realState) ? View.VISIBLE : View.GONE);
                watchTimesText.setVisibility(isSpecialVideo(realState) ? View.VISIBLE : View.GONE);
            }
            playArea.setVisibility(View.GONE);
            bottomArea.setVisibility(View.VISIBLE);
            controlHelper.setPlayButtonVisible(false);
            // The duration text shows only when the helper has no playable video, the same rule as
            // onError.
            if (controlHelper.hasPlayableVideo()) {
                rightDurationText.setVisibility(View.GONE);
            } else {
                rightDurationText.setVisibility(View.VISIBLE);
            }
            replayArea.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
        sendStatusChangeBroadcast(realState);
        hideAllControls();
        // Skin colors apply unless night mode is locked; applyTextColors(true) reads colors from
        // SkinDrawables.
        applyTextColors(!SkinModeUtils.isNightModeLocked());
    }

    // 非自动播放时隐藏所有控制控件
    private void hideAllControls() {
        // Each state handler calls this last, so with autoPlay off it overrides the visibility
        // those handlers set just before; with autoPlay on it does nothing.
        if (!autoPlay) {
            if (titleAreaParent != null) {
                titleAreaParent.setVisibility(View.GONE);
                watchTimesText.setVisibility(View.GONE);
            }
            titleText.setVisibility(View.GONE);
            progressArea.setVisibility(View.GONE);
            displayArea.setVisibility(View.GONE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.GONE);
            }
            playButton.setVisibility(View.GONE);
            playText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it; it
     * has no extras.
     */
    private void sendVideoShowBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_video_show");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries the state passed by onTimeChanged under the "video_status_key" extra.
     */
    private void sendVideoHideBroadcast(int state) {
        Intent intent = new Intent();
        intent.setAction("action_video_hide");
        intent.putExtra("video_status_key", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the same extra key as the hide broadcast, with the state read at the start of
     * onBuffering.
     */
    private void sendStatusChangeBroadcast(int state) {
        Intent intent = new Intent();
        intent.setAction("action_video_status_change");
        intent.putExtra("video_status_key", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Hides the seek feedback and lets the helper handle state 5. Controls are then restored from
     * the visibility flag stored on the data by onControlsVisibilityChanged; data must be a
     * VideoNetData for that cast to succeed.
     */
    @Override
    public void onSeekComplete(boolean value) {
        super.onSeekComplete(value);
        displayArea.setVisibility(View.GONE);
        if (AppPackageUtils.isNewsApp()) {
            dragSeekBarCover.setVisibility(View.GONE);
        }
        if (getPlayState() == 5) {
            controlHelper.handleCompletedState();
        }
        if (((VideoNetData) data).isControllerVisible()) {
            showControls(true);
        } else {
            hide(false);
        }
    }

    /**
     * Records whether any control is visible on the data, so onSeekComplete can restore the same
     * state afterwards.
     */
    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        super.onControlsVisibilityChanged(visible);
        ((VideoNetData) data).setControllerVisible(isControlsVisible());
    }

    /**
     * The play button serves as the base controller's action view.
     */
    @Override
    protected View getActionView() {
        return playButton;
    }

    /**
     * The base controller drives this seek bar, whose max was set to 1000 in onBindView.
     */
    @Override
    public SeekBar getProgressBar() {
        return progressBar2;
    }

    @Override
    protected TextView getTitleView() {
        return titleText;
    }

    @Override
    protected ImageView getThumbView() {
        return coverImage;
    }

    /**
     * Works only while the loading indicator is visible: the value goes to its speed display, and
     * playText shows the free-data tip only when the proxy is on and NetworkStateManager says the
     * tip should show.
     */
    @Override
    public void onPositionChanged(long info) {
        if (loadingView.getVisibility() != View.VISIBLE) {
            return;
        }

        loadingView.showSpeed(info);
        if (NetworkStateManager.getInstance().isProxyEnabled() &&
                NetworkStateManager.getInstance().shouldShowTip()) {
            playText.setVisibility(View.VISIBLE);
            playText.setText(R.string.vcard_video_free_data_tips);
        } else {
            playText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the seek display, hides the play area and button, and writes position text formatted
     * for the app variant; in any other variant the text is left as is.
     */
    @Override
    public void onProgressReport(boolean isForward, long position, long duration) {
        if (displayArea.getVisibility() != View.VISIBLE) {
            displayArea.setVisibility(View.VISIBLE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.VISIBLE);
            }
        }
        if (playArea.getVisibility() != View.GONE) {
            playArea.setVisibility(View.GONE);
        }
        controlHelper.setPlayButtonVisible(false);
        if (AppPackageUtils.isBrowserApp()) {
            positionStateText.setText(TimeFormatter.formatProgress(position, duration));
        } else if (AppPackageUtils.isNewsApp()) {
            String current = TimeFormatter.formatTime(position);
            String duration1 = TimeFormatter.formatTime(duration);
            positionStateText.setText(formatProgressText(current, duration1));
        }
        if (isForward) {
            positionStateIcon.setImageResource(R.drawable.video_display_forward);
        } else {
            positionStateIcon.setImageResource(R.drawable.video_display_rewind);
        }
        // The fill is a per-mille fraction: position 30000 with duration 120000 gives 0.25 * 1000
        // = 250. With duration 0 the float division yields Infinity, cast to Integer.MAX_VALUE, or
        // NaN when position is also 0, cast to 0.
        int progress = (int) (position / (float) duration * 1000);
        positionStateProgress.setProgress(progress);
        currentTimeText.setText(TimeFormatter.formatTime(position));
    }

    /**
     * Produces "current / total" with one color span over the current-time part and another over
     * the rest. For inputs "01:05" and "03:20", proLength is 5, the first span covers [0, 5) and
     * the second covers [5, 13).
     */
    private SpannableString formatProgressText(String positionText, String durationText) {
        int proLength = positionText.length();
        String progressText = String.format(Locale.getDefault(), "%s / %s", positionText, durationText);
        SpannableString spannableString = new SpannableString(progressText);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#80ffffff"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#f52c11"));
        spannableString.setSpan(span2, 0, proLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span1, proLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Closes the seek display, then shows the controls if they are pending hide, otherwise hides
     * them.
     */
    @Override
    public void onShare() {
        if (displayArea.getVisibility() != View.GONE) {
            displayArea.setVisibility(View.GONE);
            if (AppPackageUtils.isNewsApp()) {
                dragSeekBarCover.setVisibility(View.GONE);
            }
        }
        if (isPendingHide()) {
            showControls(true);
        } else {
            hide(false);
        }
    }

    /**
     * The same progress and secondary progress go to both the seek bar and the thin bottom bar, so
     * the two stay in step.
     */
    @Override
    public void updateProgress(int progress, int secondaryProgress, String
            currentTimeString, String totalTimeString) {
        progressBar2.setProgress(progress);
        progressBar2.setSecondaryProgress(secondaryProgress);
        currentTimeText.setText(currentTimeString);
        endTimeText.setText(totalTimeString);
        bottomProgress.setProgress(progress);
        bottomProgress.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Playback speed is not shown in the small-screen overlay.
     */
    @Override
    public void setSpeed(int speed) {
    }

    /**
     * For states 0, 4, 101 and 102 the play icon and talkback text are reset to the network UI's
     * play icon.
     */
    @Override
    public void onCastClick() {
        if (getPlayState() == 0 || getPlayState() == 4
                || getPlayState() == 102 || getPlayState() == 101) {
            playButton.setImageResource(NetworkUiFactory.getCurrentUi().getPlayIcon(false));
            playButton.setContentDescription(context.getResources().getString(R.string.talkback_play));
        }
    }

    /**
     * When the network is not free and is mobile, the hint layout is refreshed (a no-op if its id
     * has not changed) and shown; otherwise it is hidden.
     */
    @Override
    public void onReplayClick() {
        if (!NetworkUiFactory.getCurrentUi().isNetworkFree() && NetworkUiFactory.getCurrentUi().isMobileNetwork()) {
            setupNetworkLayout(mobileNetArea);
            LogUtils.info(TAG, "updateNetworkState: visible");
            setNetworkVisibility(View.VISIBLE);
        } else {
            LogUtils.info(TAG, "updateNetworkState: gone");
            setNetworkVisibility(View.GONE);
        }
    }

    /**
     * After changing the hint, the loading indicator is requested for states 1 and 2 only. Making
     * the hint VISIBLE still hides the indicator, because onClaritySelected checks the hint first;
     * hiding the hint in state 1 schedules the indicator after 500 ms.
     */
    private void setNetworkVisibility(int visibility) {
        mobileNetArea.setVisibility(visibility);
        onClaritySelected((getPlayState() != 1
                && getPlayState() != 2) ? View.GONE : View.VISIBLE);
    }

    /**
     * Network changes are handled elsewhere; see onReplayClick and showNetworkToast.
     */
    @Override
    public void onNetworkChanged(boolean switchedToMobileNetwork, int state) {
    }

    /**
     * The state argument is ignored: the result is the bound video's isStreaming(), and false when
     * no data is bound.
     */
    private boolean isSpecialVideo(int realState) {
        VideoNetData video = (VideoNetData) getData();
        if (video == null) {
            return false;
        }
        return video.isStreaming();
    }

    /**
     * Clears playText, then feeds a random buffer size to onPositionChanged, which shows it only
     * if the loading indicator is already visible.
     */
    private void resetProgressDisplay() {
        playText.setVisibility(View.GONE);
        onPositionChanged((long) TimeFormatter.randomBufferSize());
    }

    /**
     * With true, colors and drawables come from SkinDrawables, the loading view switches to night
     * mode and the night cover is always shown, with a background chosen by the night-skin
     * setting. With false, plain resource colors are used and the night cover is hidden.
     */
    private void applyTextColors(boolean nightMode) {
        if (nightMode) {
            int titleColor = SkinDrawables.getColor(R.color.video_item_title_color);
            titleText.setTextColor(titleColor);
            if (watchTimesText != null) {
                watchTimesText.setTextColor(titleColor);
            }
            if (loadingView != null) {
                loadingView.setNightMode(true);
            }

            playText.setTextColor(titleColor);
            rightDurationText.setTextColor(titleColor);

            replayButton.setImageDrawable(SkinDrawables.getDrawable(R.drawable.video_replay));
            replayText.setTextColor(SkinDrawables.getColor(R.color.video_download_circle_btn_text_color));

            if (nightCoverInController != null) {
                if (BrowserSettings.getInstance().isNightSkinEnabled()) {
                    nightCoverInController.setVisibility(View.VISIBLE);
                    nightCoverInController.setBackgroundColor(context.getResources().getColor(R.color.video_whole_night_cover));
                } else {
                    nightCoverInController.setBackgroundColor(context.getResources().getColor(R.color.video_control_bg_color_2));
                    nightCoverInController.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setNightMode(false);
            }
            int titleColor = context.getResources().getColor(R.color.video_item_title_color);
            titleText.setTextColor(titleColor);
            if (watchTimesText != null) {
                watchTimesText.setTextColor(titleColor);
            }

            rightDurationText.setTextColor(titleColor);

            playText.setTextColor(titleColor);
            nightCoverInController.setVisibility(View.GONE);
            replayButton.setImageDrawable(context.getResources().getDrawable(R.drawable.video_replay));
            replayText.setTextColor(context.getResources().getColor(R.color.video_download_circle_btn_text_color));
        }
    }

    /**
     * 启动 小窗视频夜间模式遮罩逐渐消失动画
     */
    private void startNightCoverFadeOut() {
        // Fades from 0.9 to 0 alpha over one second; the animation does not keep its end value, so
        // the view is set GONE when it ends to stop it reappearing.
        Animation alphaAnimation = new AlphaAnimation(0.9f, 0f);
        alphaAnimation.setDuration(1000);
        nightBufferCover.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                nightBufferCover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Styles the network hint's text and allow button. The browser variant uses plain resource
     * colors; the others use 14 sp text, 19 dp by 7 dp padding and a skin background.
     * setupNetworkLayout may overwrite these on a fresh inflation.
     */
    private void applyNetworkTextStyle() {
        boolean needChangeSkin = false;
        LogUtils.debug(TAG, "needChangeSkin : " + needChangeSkin);
        TextView tv_allow_play = (TextView) findView(R.id.video_net_text);
        if (tv_allow_play != null) {
            tv_allow_play.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.video_networkchange_text_size_small));
            tv_allow_play.setTextColor(context.getResources().getColor(R.color.video_networkchange_text_color));
        }
        TextView tv_allow_button = (TextView) findView(R.id.video_net_open_video);
        if (tv_allow_button != null) {
            if (AppPackageUtils.isBrowserApp()) {
                tv_allow_button.setTextColor(context.getResources().getColor(R.color.video_networkchange_open_color));
                tv_allow_button.setBackground(context.getResources().getDrawable(R.drawable.video_network_open_bg));
            } else {
                tv_allow_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_allow_button.setTextColor(SkinDrawables.getColor(R.color.video_networkchange_text_color));
                int paddingVertical = DisplayUtils.dp2px(context, 7.0f);
                int paddingHorizontal = DisplayUtils.dp2px(context, 19.0f);
                tv_allow_button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                tv_allow_button.setBackground(SkinDrawables.getDrawable(R.drawable.hotnews_small_video_tip_btn_bg));
            }
        }
    }

    /**
     * Only delegates to the base state.
     */
    @Override
    public int getPlayState() {
        return super.getPlayState();
    }

    /**
     * Hides the built-in replay area so it does not stay over the next video.
     */
    @Override
    public void refreshNextVideo() {
        replayArea.setVisibility(View.GONE);
    }

    /**
     * A configured view callback takes the tap; without one the controls toggle.
     */
    @Override
    public void onSingleTap() {
        if (playerCallback != null) {
            playerCallback.onViewReady(rootView);
        } else {
            toggleControls();
        }
    }

    /**
     * Double taps toggle play, except in state 5, where they are ignored.
     */
    @Override
    public void onDoubleTap() {
        if (getPlayState() == 5) {
            return;
        }
        togglePlay();
    }

    /**
     * A toast is started only when the network is not free and the container's alpha is exactly 0,
     * the value set in onBindView.
     */
    public void showNetworkToast() {
        if (!NetworkUiFactory.getCurrentUi().isNetworkFree() && toastContainer != null
                && toastContainer.getAlpha() == 0.0f) {
            HotNewsVideoToastUtils.show(toastContainer);
        }
    }

    /**
     * The gesture, volume, fullscreen and clarity callbacks below are no-ops in this overlay.
     */
    public void onGestureStart() {
    }

    @Override
    public void onGestureEnd() {
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    public void onClarityChanged() {
    }

    /**
     * Forwards to applyPlayOptions; the cast to T is unchecked.
     */
    @Override
    public void onBindPlayer(PlayConfig config, VideoData data) {
        applyPlayOptions(config, (T) data);
    }

    /**
     * Routes base model binding through setupVideo, which then calls the base bindModel itself, so
     * there is no recursion.
     */
    @Override
    public void bindModel(VideoData data) {
        setupVideo((T) data);
    }

    /**
     * Bridges to the typed overload, which is empty here.
     */
    @Override
    protected void onBindControls(@NonNull View root, @NonNull VideoData data) {
        onBindControls(root, (T) data);
    }

    /**
     * Both bind paths end in onVideoChanged with an unchecked cast to T.
     */
    protected void bind(VideoData data) {
        onVideoChanged((T) data);
    }

    @Override
    protected void bindItem(Object item) {
        onVideoChanged((T) item);
    }

    protected void onBindControls(@NonNull View controls, @NonNull T video) {
        // 供子类重写
    }

    /**
     * True when controls are pending hide, or when either the title or the progress area is
     * visible.
     */
    private boolean isControlsVisible() {
        return isPendingHide() ||
                (titleText != null && titleText.getVisibility() == View.VISIBLE) ||
                (progressArea != null && progressArea.getVisibility() == View.VISIBLE);
    }

    /**
     * The title area; the player lays it over the list item, above the video.
     */
    public View getTopOverlay() {
        // May be null: the rest of the class null-checks titleAreaParent before using it.
        return titleAreaParent;
    }

    /**
     * The bottom bar; the player lays it over the list item, below the video.
     */
    public View getBottomOverlay() {
        return bottomArea;
    }

    /**
     * Called from onBindView with titleText; empty here, so subclasses can restyle the title.
     */
    public void initTitleView(android.widget.TextView titleView) {
    }
}
