/*
 * Implements the touch and playback overlay for the small-video detail player on top of
 * OnlinePlayControllerView. A single tap toggles play and pause and shows a Lottie pause animation
 * or a play button. A double tap and a long press go to listeners set by the host. Volume keys
 * drive a lazily built VolumeSeekController, and a seek bar taken from UgcSeekBarHolder is shown,
 * faded or hidden from several callbacks. The class also picks the video fit mode after layout,
 * shows gesture and rotation guides, and sends play, stall and earn-gold reports. onPrepared and
 * onRelease switch the shared ugcSeekBarBound flag, and onDetachedFromWindow sends the stall
 * report before it releases the player controller once.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.report.MediaLoadingInfo;
import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.report.ReportFromPage;
import com.vivo.video.online.smallvideo.SmallVideoPlayStatusHolder;
import com.vivo.video.online.smallvideo.detail.detailpage.player.SmallGestureGuideFloatView;
import com.vivo.video.online.smallvideo.detail.detailpage.player.UgcVideoGuideGestureFloatView;
import com.vivo.video.online.smallvideo.detail.detailpage.player.UgcVideoRotationScreenGuideView;
import com.vivo.video.online.smallvideo.detail.widget.rv.bean.BitmapRevealView;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.SeekBarVisibilityEvent;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.SmallSeekBarFrameLayout;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcProgressListener;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarHolder;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.UgcSeekBarRelativeLayout;
import com.vivo.video.online.smallvideo.holder.VisibilityHolder;
import com.vivo.video.player.OnlinePlayControllerView;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.TrafficToastState;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.view.PlayerGestureGuideFloatView;
import com.vivo.video.player.view.PlayerLoadingBottomFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.SmallDetailPlayerProgressView;
import com.vivo.video.player.view.UnitedPlayerView;
import com.vivo.video.player.view.VideoSizeType;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.single.UgcPlayReportBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDetailClickBean;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.smallvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallPlayControlView extends OnlinePlayControllerView {
    private float videoWidth;
    private float videoHeight;
    private View videoContainer;
    public String mediaId;
    private int reportFromType;
    /**
     * Set through setOnDoubleClickListener. It is called from onDoubleTapped, and again from the
     * ACTION_UP handling in trackVelocity while taps keep arriving fast.
     */
    private DoubleClickListener doubleClickListener;
    protected LottieAnimationView pauseLottieView;
    /**
     * Time in milliseconds of the last double tap that reached the listener. trackVelocity
     * compares it against a 300 ms window.
     */
    private long lastClickTime;
    protected ProgressBar progressBar;
    private VolumeSeekController seekBarController;
    /**
     * Time of the last single or double tap. onSingleTapped ignores taps that come within 500 ms
     * of it.
     */
    private long lastTouchTime;
    /**
     * Guards initBottomProgress so the player controller is released at most once per view.
     */
    private boolean playerReleased = false;
    /**
     * Set in onStop. While it is true, isCoverEnabled and isLoadingEnabled both return false.
     */
    protected boolean playCompleted = false;
    /**
     * True when the current double tap came more than 500 ms after the previous one. While true,
     * the ACTION_UP path does not fire the listener a second time.
     */
    private boolean singleTapPending = false;
    /**
     * Cached result of resetReportCounters. ensureVolumeController passes whatever value it holds
     * at that moment to VolumeSeekController.
     */
    private boolean progressLimitReached;
    /**
     * Entry value set through setFrom. It selects gesture-guide and earn-gold behaviour by the
     * literal numbers checked below.
     */
    private int from = 0;
    private int touchDownX;
    private int touchDownY;
    /**
     * Cleared once the finger moves more than 6 px on either axis after ACTION_DOWN. onLongPress2
     * fires only while it is still true.
     */
    private boolean isTapCandidate = true;
    private LongClickListener longClickListener;
    private UgcSeekBarRelativeLayout ugcSeekBarLayout;
    private UgcProgressListener ugcProgressListener;
    /**
     * True after onRelease has bound the UGC seek bar. onPrepared clears it, so the next release
     * binds again.
     */
    private boolean ugcSeekBarBound = false;

    /**
     * Fallback of 20 000 ms, used when the "progressLimitTime" preference is missing.
     */
    private int defaultProgressLimit = 20 * 1000;
    private int progressLimitTime;
    /**
     * videoId of the last video for which the UGC gesture guide was enabled. It suppresses the
     * rotation guide for that same video.
     */
    private String lastGuideContentId = "";
    protected PlayerLoadingBottomFloatView loadingBottomView;
    protected ImageOptions imageLoaderOptions2;
    private UgcVideoGuideGestureFloatView ugcGuideGestureView;
    /**
     * Read once, when the instance is created. Later changes to the preference do not reach this
     * field.
     */
    private boolean ugcGestureGuideEnabled = PlayerConfig.getInstance().getPrefs()
            .getBoolean("sp_show_ugc_gesture_guide", true);
    /**
     * Evaluated once per instance. It chooses between the static playBtn (true) and the Lottie
     * pause animation (false) in every show/hide branch.
     */
    protected boolean useVcardLayout = VCardUtils.isVCardSupported() && VCardManager2.getInstance().isVCardUser();
    private UgcVideoRotationScreenGuideView rotationScreenGuideView;

    public interface DoubleClickListener {
        void onClick(MotionEvent event);
    }

    public interface LongClickListener {
        void onLongClick(MotionEvent event);
    }

    /**
     * The order matters: the progress limit is read first, then the image options are built, then
     * the progress layout is inflated into progressBar. The shared seek bar layout is fetched
     * last.
     */
    public SmallPlayControlView(Context context) {
        super(context);
        progressLimitTime = PreferenceManager.getInstance().getPrefs().getInt("progressLimitTime", defaultProgressLimit);
        imageLoaderOptions2 = buildImageOptions(ImageView.ScaleType.FIT_CENTER);
        resetProgressUI();
        hideAllLayers();
        ugcSeekBarLayout = UgcSeekBarHolder.getInstance().getUgcSeekBarLayout();
    }

    /**
     * Adds bottom padding to the cover in full-screen mode, except on
     * SmallImmersivePlayControlView. Under UGC the padding is 0. It does nothing while coverView
     * is still null.
     */
    protected void resetProgressUI() {
        boolean isSmallVideo = this instanceof SmallImmersivePlayControlView;
        if (coverView != null && ScreenUtils.isFullScreen() && !isSmallVideo) {
            int bottomMargin = (int) ResourceUtils.getDimension(R.dimen.small_video_detail_bottom_margin);
            int bottom = HostApp.isUgc() ? 0 : bottomMargin;
            coverView.setPadding(0, 0, 0, bottom);
        }
    }

    /**
     * Does none of the setup that the one-argument constructor does. progressBar,
     * imageLoaderOptions2 and ugcSeekBarLayout stay null, and progressLimitTime stays 0.
     */
    public SmallPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUgcProgressListener(UgcProgressListener listener) {
        ugcProgressListener = listener;
    }

    @Override
    protected boolean isBackButtonVisible() {
        // Casts the context to Activity, so the view must be created with an Activity context. The
        // back button is hidden while the status holder reports playback in this activity.
        return !SmallVideoPlayStatusHolder.getInstance().isPlayingIn((Activity) getContext());
    }

    @Override
    protected void onLayerHideCleanup() {
        super.onLayerHideCleanup();
        if (ugcProgressListener != null) {
            // Recomputes the progress-limit flag each time a layer hides, then hands it to the
            // listener together with the loading view so the seek bar's visibility follows.
            boolean showSeekBar = resetReportCounters();
            ugcProgressListener.setViewVisible(showSeekBar, loadingView);
        }
    }

    /**
     * Returns true only for videos longer than progressLimitTime whose reportFromType is 1 or 11.
     * For example, a 30 000 ms video with the 20 000 ms default and type 1 gives true, and type 2
     * gives false. With no controller the result is false and the field is left unchanged.
     */
    protected boolean resetReportCounters() {
        if (playerController == null) {
            return false;
        }
        progressLimitReached = playerController.getDuration() > progressLimitTime
                && (reportFromType == 1 || reportFromType == 11);
        return progressLimitReached;
    }

    @Override
    public boolean onEventCode(int keyCode) {
        if (ugcProgressListener != null) {
            ugcProgressListener.onProgressUpdate(keyCode);
        }
        // The same value goes to the listener, to the guide checks and then to the base class, in
        // that order.
        showVolumeLevel(keyCode);
        return super.onEventCode(keyCode);
    }

    /**
     * The argument is compared with duration in the same unit as the 5 * 1000 and 10 * 1000
     * constants.
     */
    private void showVolumeLevel(int curPosSec) {
        // Nothing below runs while this preference is true, and it is true by default.
        boolean showGuide = PlayerConfig.getInstance().getPrefs()
                .getBoolean("user_protocol_dialog_is_show", true);
        if (showGuide) {
            return;
        }

        if (playerController == null || playerController.getCurrentBean() == null) {
            return;
        }
        PlayerBean bean = playerController.getCurrentBean();
        int duration = playerController.getDuration();
        // The end-of-video guide applies only under UGC, for videos longer than 5 s, in their
        // final 5 s. For example, with duration 12 000 a value of 8 000 passes because it is
        // greater than 7 000.
        if (ugcGestureGuideEnabled && playerController != null
                && HostApp.isUgc() && duration > 5 * 1000 && curPosSec > duration - 5 * 1000) {
            // The float view is created and added on first use and then reused for later videos.
            if (ugcGuideGestureView == null) {
                ugcGuideGestureView = new UgcVideoGuideGestureFloatView(getContext());
                addView(ugcGuideGestureView);
            }
            if (ugcGuideGestureView.isGuideEnabled()) {
                lastGuideContentId = bean.videoId;
            }
            ugcGuideGestureView.tryShowGuide();
        }

        // Returns when the gesture guide was enabled for this same video, or when the
        // gesture-guide preference is still true.
        if (lastGuideContentId.equals(bean.videoId) || PlayerConfig.getInstance().getPrefs()
                .getBoolean("sp_show_ugc_gesture_guide", true)) {
            return;
        }
        // The rotation guide needs a live bean under UGC, a duration of at least 10 s and a
        // position of at least 5 s. It is shown at most once per control view, because
        // rotationScreenGuideView is never reset.
        if (playerController != null
                && HostApp.isUgc() && duration >= 10 * 1000 && curPosSec >= 5 * 1000
                && bean.isLive && rotationScreenGuideView == null && UgcVideoRotationScreenGuideView.isRotationGuideEnabled()) {
            rotationScreenGuideView = new UgcVideoRotationScreenGuideView(getContext());
            addView(rotationScreenGuideView);
            rotationScreenGuideView.showGuide();
        }

    }

    /**
     * Inflates the progress layout chosen by onCommentSent without attaching it, keeps its
     * ProgressBar in progressBar, and then adds the whole layout as a child.
     */
    private void hideAllLayers() {
        View progressView = LayoutInflater.from(getContext())
                .inflate(onCommentSent(), this, false);
        progressBar = (ProgressBar) progressView.findViewById(R.id.video_progressbar_view);
        addView(progressView);
    }

    protected int onCommentSent() {
        return HostApp.isUgc() ? R.layout.small_video_progress_view_ugc
                : R.layout.small_video_progress_view;
    }

    @Override
    protected void ensureVolumeController() {
        // Assigns the inherited progressView before building the controller, because both
        // constructor forms receive it.
        progressView = createProgressView2();
        if (ugcSeekBarLayout != null) {
            SmallSeekBarFrameLayout frameLayout = ugcSeekBarLayout.getUgcSeekBarFrameLayout();
            // When the shared UGC seek bar exists, the controller also gets its frame layout and
            // the current progressLimitReached value.
            seekBarController = new VolumeSeekController(getContext(),
                    frameLayout, progressView, progressBar, progressLimitReached);
        } else {
            seekBarController = new VolumeSeekController(getContext(), progressView, progressBar);
        }
        // The progress view is added hidden. VolumeSeekController decides when it is shown.
        progressView.setVisibility(View.GONE);
        addView(progressView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Under UGC, volume keys return false so they are not consumed here. Otherwise they are
        // consumed and the controller is built on the first key press.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (HostApp.isUgc()) {
                return false;
            }
            if (seekBarController == null) {
                ensureVolumeController();
            }
            seekBarController.volumeDown();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (HostApp.isUgc()) {
                return false;
            }
            if (seekBarController == null) {
                ensureVolumeController();
            }
            seekBarController.volumeUp();
            return true;
        }
        // Any other key is left unhandled. The base onKeyDown is not consulted.
        return false;
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        // Keeps a typed reference so updateLoadingState can toggle the bottom loading view's
        // background.
        loadingBottomView = new PlayerLoadingBottomFloatView(getContext());
        return loadingBottomView;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.player_small_video_detail_control_view;
    }

    @Override
    protected PlayerGestureGuideFloatView createGestureGuideView() {
        return new SmallGestureGuideFloatView(getContext());
    }

    @Override
    protected boolean isGestureGuideEnabled() {
        // ugc视频不使用手势提示
        if (HostApp.isUgc()) {
            return false;
        }
        // Main app: enabled only for from values 0, 7, 10, 11, 13 and 20. Embedded app: always
        // disabled, and for from 11 the left gesture-guide preference is also turned off.
        if (HostApp.isMainApp()) {
            if (7 == from
                    || 11 == from
                    || from == 0
                    || 13 == from || 20 == from || 10 == from) {
                return true;
            }
        } else if (HostApp.isEmbeddedApp()) {
            getContext();
            if (11 == from) {
                PlayerConfig config = PlayerConfig.getInstance();
                config.getPrefs().putBoolean("sp_small_show_gesture_guide_left",
                        false);
            }
            return false;
        }
        return false;
    }

    @Override
    protected ImageOptions getImageLoaderOptions() {
        return imageLoaderOptions2;
    }

    /**
     * Under UGC this returns false. Otherwise it is true only while the gesture guide is enabled
     * and its preference is still set.
     */
    public boolean shouldDisallowInterceptFlag() {
        if (HostApp.isUgc()) {
            return false;
        }
        return shouldDisallowIntercept();
    }

    public SmallDetailPlayerProgressView createProgressView2() {
        return new SmallDetailPlayerProgressView(getContext());
    }

    @Override
    public PlayerProgressView createProgressView() {
        return createProgressView2();
    }

    @Override
    protected int getCoverLayout() {
        return R.layout.small_player_controller_cover;
    }

    /**
     * Portrait or unknown sizes get CENTER_CROP, and landscape or square sizes keep FIT_CENTER.
     * For example, 1080x1920 gives CENTER_CROP, while 1920x1080 and 1080x1080 give FIT_CENTER. The
     * rebuilt options are what getImageLoaderOptions returns afterwards.
     */
    public void showProgressGesture(int videoWidth, int videoHeight) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        if (videoWidth == 0 || videoHeight == 0 || videoWidth < videoHeight) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        imageLoaderOptions2 = buildImageOptions(scaleType);
    }

    /**
     * The same black drawable serves as both the placeholder and the error image. Memory and disk
     * caching and fade-in are always on.
     */
    private ImageOptions buildImageOptions(ImageView.ScaleType scaleType) {
        return new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true).scaleType(scaleType)
                .placeholder(R.drawable.lib_sm_video_black)
                .error(R.drawable.lib_sm_video_black)
                .build();
    }

    @Override
    protected boolean isCoverEnabled() {
        return !playCompleted;
    }

    @Override
    public boolean isLoadingEnabled() {
        return !playCompleted;
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setVideoWidth(float width) {
        videoWidth = width;
    }

    public void setVideoHeight(float height) {
        videoHeight = height;
    }

    public void setVideoContainer(View container) {
        videoContainer = container;
    }

    @Override
    protected void onSetupLayout() {
        // Both views must exist in the content layout. pauseLottieView is dereferenced without a
        // null check when the animation path is set.
        playBtn = (ImageView) findViewById(R.id.video_play);
        pauseLottieView = (LottieAnimationView) findViewById(R.id.pause_lottie);
        String jsonPath = RefreshConfig.getInstance().getSmallVideoPauseJson();
        pauseLottieView.setAnimation(jsonPath);
    }

    @Override
    public void onDoubleTapped(MotionEvent e) {
        // Builds the state that onSingleTapped and trackVelocity read. Updating lastTouchTime
        // makes a single tap that follows a double tap within 500 ms get ignored.
        if (!isDoubleClickEnabledFlag()) {
            return;
        }
        lastTouchTime = System.currentTimeMillis();

        if (doubleClickListener != null) {
            // Measured before lastClickTime is overwritten. For example, a tap 300 ms after the
            // previous double tap gives false, so the ACTION_UP path may fire the listener again.
            singleTapPending = System.currentTimeMillis() - lastClickTime > 500;

            lastClickTime = System.currentTimeMillis();
            doubleClickListener.onClick(e);
        }
    }

    @Override
    protected void initLayerState() {
        super.initLayerState();
        // In the card layout the play button starts visible. Otherwise it starts gone and the
        // Lottie view takes its role.
        playBtn.setVisibility(useVcardLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSingleTapped(MotionEvent e) {
        if (!isTapEnabled()) {
            return;
        }

        // Debounces taps: a tap within 500 ms of the last touch only moves the timestamp forward.
        // For example, taps at 1000 and 1400 leave only the first one acted on.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTouchTime <= 500) {
            lastTouchTime = currentTimeMillis;
            return;
        }
        lastTouchTime = currentTimeMillis;

        // Taps are ignored while the player is loading, although they still count for the debounce
        // above.
        if (loading) {
            return;
        }
        // The play-control layer is shown only when no layer is up, and play or pause is toggled
        // either way.
        if (layerType == PlayerControllerViewLayerType.LAYER_NONE) {
            showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
        }

        togglePlayPause();
    }

    /**
     * Assumes playerController is non-null. The three branches cover: not ready (load it), playing
     * (pause and show the pause icon), and anything else (start and hide the icon).
     */
    protected void togglePlayPause() {
        // Evaluated before the branches, so the pause and resume paths use the same progress-limit
        // result.
        boolean showSeekBar = resetReportCounters();
        if (!playerController.isReady()) {
            playerController.load(false, true);

            if (useVcardLayout) {
                playBtn.setVisibility(View.GONE);
            } else {
                if (pauseLottieView != null) {
                    pauseLottieView.setVisibility(View.GONE);
                }
            }
        } else if (playerController.isPlaying()) {
            // Pausing reports status 1. The pause icon's Lottie view is made visible if needed and
            // its animation is replayed on every pause.
            requestPlayState(true);
            showBrightnessLevel(1);
            if (useVcardLayout) {
                playBtn.setVisibility(View.VISIBLE);
            } else {
                if (pauseLottieView != null) {
                    if (pauseLottieView.getVisibility() == View.GONE) {
                        pauseLottieView.setVisibility(View.VISIBLE);
                    }
                    pauseLottieView.playAnimation();
                }
            }
            // On pause, long videos that passed resetReportCounters show the shared seek bar. On
            // resume it is faded out with argument 100.
            if (showSeekBar) {
                if (ugcSeekBarLayout != null) {
                    ugcSeekBarLayout.showSeekBar();
                }
            }
        } else {
            playerController.start();
            showBrightnessLevel(0);
            if (useVcardLayout) {
                playBtn.setVisibility(View.GONE);
            } else {
                if (pauseLottieView != null) {
                    pauseLottieView.setVisibility(View.GONE);
                }
            }
            if (showSeekBar) {
                if (ugcSeekBarLayout != null) {
                    ugcSeekBarLayout.fadeOutSeekBar(100);
                }
            }

        }
    }

    @Override
    protected void onBeforeInflate() {
        View bgView = new View(getContext());
        // A value of 0 from PlaybackState means no custom background was set, so the default
        // detail-page drawable is used.
        int reportFrom = PlaybackState.getInstance().getDetailBackgroundRes();
        reportFrom = reportFrom == 0 ? R.drawable.small_video_detail_page_bg : reportFrom;
        bgView.setBackgroundResource(reportFrom);
        // Added before the content is inflated, so this full-size background sits beneath every
        // later child.
        addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sends a detail-click report with the current position in whole seconds, truncated. For
     * example, progressMs 12 750 gives 12. The status is 1 on pause and 0 on resume.
     */
    private void showBrightnessLevel(int status) {
        ReportSmallVideoDetailClickBean reportBean = new ReportSmallVideoDetailClickBean(
                ReportFromPage.mapAdType(reportFromType), mediaId,
                progressMs / 1000, status);
        ReportFacade.onTraceImmediateEvent("011|015|01|051", reportBean);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the base gesture handling so the tap-candidate flag and the repeat-tap check
        // are current when the callbacks fire.
        trackVelocity(event);
        return super.onTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        int cx, cy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                isTapCandidate = true;
                break;

            case MotionEvent.ACTION_MOVE:
                cx = (int) event.getX();
                cy = (int) event.getY();
                int dx = Math.abs(cx - touchDownX);
                int dy = Math.abs(cy - touchDownY);
                // The threshold is 6 px on each axis separately. For example, a move from
                // (100,100) to (104,107) has dy 7 and cancels the tap candidate.
                if (dx > 6 || dy > 6) {
                    isTapCandidate = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // An ACTION_UP within 300 ms of the last double tap fires the listener again,
                // unless that double tap was the first of a series (singleTapPending).
                if (doubleClickListener != null
                        && (System.currentTimeMillis() - lastClickTime < 300)) {
                    if (!singleTapPending) {
                        doubleClickListener.onClick(event);
                    }
                }
                break;
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports playing when the preload percentage of the current bean is above 1.0. It does
        // not ask the controller's playback state.
        return PreloadPlayerManager.getPreloadPercent(playerController
                .getCurrentBean()) > 1.0F;
    }

    @Override
    public void onRelease() {
        // Binds the shared UGC seek bar to this view, its progressBar and mediaId only on the
        // first release after a prepare, and then shows its root view.
        if (!ugcSeekBarBound) {
            if (ugcSeekBarLayout != null && progressBar != null) {
                ugcSeekBarLayout.bind(this, progressBar, mediaId);
                View ugcRootView = ugcSeekBarLayout.getRootView();
                if (ugcRootView == null) {
                    return;
                }
                ugcRootView.setVisibility(View.VISIBLE);
            }
        }

        // The pause animation is hidden before the base release runs.
        if (pauseLottieView != null) {
            pauseLottieView.setVisibility(View.GONE);
        }
        super.onRelease();
        if (playerController == null) {
            return;
        }
        if (playerController.getCurrentBean() == null) {
            return;
        }

        // The earn-gold message is shown only for from 3 while the feature is enabled.
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            if (from == 3) {
                EarnGoldHelper.showMessage(playerController.getCurrentBean().videoId);
            }
        }
        // Set only after the controller and bean checks pass. A release without a current bean
        // leaves the flag false, so the next release binds again.
        ugcSeekBarBound = true;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // In the card layout the play button is shown and offset to 0. Otherwise the pause
        // animation is restored if the player is already paused.
        if (useVcardLayout) {
            playBtn.setVisibility(View.VISIBLE);
            DisplayUtils.setOffset(playBtn, 0);
        } else {
            isControllerVisible();
        }
        // Clears the bind guard so the next onRelease rebinds the shared seek bar to this view.
        ugcSeekBarBound = false;
    }

    private void isControllerVisible() {
        // Shows and animates the Lottie view only when it is currently gone and the player is
        // paused. The offset is reset in either case.
        if (!playerController.isPaused()) {
            return;
        }
        if (pauseLottieView == null) {
            return;
        }

        if (pauseLottieView.getVisibility() == View.GONE) {
            pauseLottieView.setVisibility(View.VISIBLE);
            pauseLottieView.playAnimation();
        }
        DisplayUtils.setOffset(pauseLottieView, 0);
    }

    @Override
    public void onStop() {
        if (playbackListener != null) {
            playbackListener.onStop();
        }
        // Set before isAutoPlayAllowed runs, so the cover and loading views stay disabled when
        // playback starts again.
        playCompleted = true;
        isAutoPlayAllowed();
        // Both values are converted to whole seconds, and the played time is capped at the total.
        // For example, totalMs 15 400 and playTimeMsReport 17 900 report total 15 and current 15.
        int total = totalMs / 1000;
        int current = playTimeMsReport / 1000;
        if (current > total) {
            current = total;
        }
        reportHandler.reportEvent(total, total, current);
        // Resets the counter so the next play session reports from zero.
        playTimeMsReport = 0;
        if (playerController.getCurrentBean() == null) {
            return;
        }
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            // The earn-gold task is reported with type 2 and then restarted, only when a current
            // bean exists.
            EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 2);
            EarnGoldHelper.onStart();
        }
    }

    /**
     * Calls start on the controller whenever one exists. onStop uses it to begin playback again
     * after playback stops.
     */
    public void isAutoPlayAllowed() {
        if (playerController == null) {
            return;
        }
        playerController.start();
    }

    @Override
    protected boolean isDoubleTapEnabled() {
        return !HostApp.isUgc();
    }

    @Override
    protected void applyVideoFitHeight() {
        retrievePlayerController();
    }

    private void retrievePlayerController() {
        // Registers at most one pending layout pass. fitHeightApplied blocks repeats only after a
        // pass has actually run.
        if (videoContainer == null || playerView == null || fitHeightApplied) {
            return;
        }
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first, so the measurement runs once per registration even
                        // if more layout passes follow.
                        videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (playerView == null) {
                            return;
                        }

                        float containerWidth = videoContainer.getWidth();
                        float containerHeight = videoContainer.getHeight();
                        // Any zero size falls back to FIT_HEIGHT.
                        if (containerWidth == 0
                                || containerHeight == 0
                                || videoWidth == 0
                                || videoHeight == 0) {
                            playerView.setVideoDimension(VideoSizeType.FIT_HEIGHT);
                            Logger.e("SmallPlayControlView", "setVideoDimension : FIT_HEIGHT");
                        } else if (videoWidth > videoHeight) {
                            // 横的视频
                            playerView.setVideoDimension(VideoSizeType.FIX_WIDTH);
                        } else {
                            // 竖的视频
                            if (videoWidth / videoHeight > containerWidth / containerHeight) {
                                playerView.setVideoDimension(VideoSizeType.FIT_HEIGHT);
                                Logger.e("SmallPlayControlView", "setVideoDimension : FIT_HEIGHT");
                            } else {
                                playerView.setVideoDimension(VideoSizeType.FIX_WIDTH);
                                Logger.e("SmallPlayControlView", "setVideoDimension : FIX_WIDTH");
                            }
                        }
                        fitHeightApplied = true;
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The stall report is built from the player's loading info before initBottomProgress
        // releases the controller.
        createCoverView();
        initBottomProgress();
        // Clears pending callbacks on both handlers so no delayed seek-bar or volume work runs
        // after the view leaves the window.
        if (ugcSeekBarLayout != null) {
            Handler handler = ugcSeekBarLayout.getUgcSeekBarHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (seekBarController != null) {
            Handler handler = seekBarController.getHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * UGC only: sends one delayed report with the video id and the loading interval and count
     * taken from the player. It stops silently at the first null in the chain.
     */
    private void createCoverView() {
        // 只有ugc这边要上报
        if (!HostApp.isUgc()) {
            return;
        }
        if (playerView == null) {
            return;
        }
        UnitedPlayerView unitedPlayerView = playerView.getUnitedPlayerView();
        if (unitedPlayerView == null) {
            return;
        }
        UnitedPlayer unitedPlayer = unitedPlayerView.getPlayer();
        if (unitedPlayer == null) {
            return;
        }
        MediaLoadingInfo mediaLoadingInfo = unitedPlayer.getLoadingInfo();
        if (mediaLoadingInfo == null) {
            return;
        }
        PlayerBean playerBean = getPlayBean();
        if (playerBean == null) {
            return;
        }
        UgcPlayReportBean ugcReportBean = new UgcPlayReportBean();
        ugcReportBean.contentId = playerBean.videoId;
        ugcReportBean.catonTime = String.valueOf(mediaLoadingInfo.loadingInterval());
        ugcReportBean.catonCount = String.valueOf(mediaLoadingInfo.loadingCount());
        ReportFacade.onSingleDelayEvent("00008|156", ugcReportBean);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (ugcSeekBarLayout == null) {
            return;
        }
        if (ugcSeekBarLayout.getUgcSeekBar() != null) {
            // Every window visibility change, shown or hidden, fades out and hides the shared seek
            // bar.
            ugcSeekBarLayout.fadeOutSeekBar(100);
            ugcSeekBarLayout.setViewVisible(false, null);
        }
    }

    private void initBottomProgress() {
        if (playerReleased || playerController == null) {
            return;
        }
        playerController.release();
        playerReleased = true;
    }

    @Override
    protected boolean shouldDisallowIntercept() {
        return isGestureGuideEnabled() && PlayerConfig.getInstance()
                .getPrefs().getBoolean("sp_small_show_gesture_guide", true);
    }

    public void setReportInfo(int reportFromType, String mediaId) {
        this.reportFromType = reportFromType;
        this.mediaId = mediaId;
    }

    public void setLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    public void updateLoadingState(boolean isShowNet) {
        if (loadingBottomView != null) {
            loadingBottomView.setBackgroundVisible(isShowNet);
        }
    }

    /**
     * Fires only if the finger has not moved more than 6 px since ACTION_DOWN, so a drag that
     * turns into a long press is ignored.
     */
    @Override
    public void onLongPress2(MotionEvent e) {
        if (isTapCandidate && longClickListener != null) {
            longClickListener.onLongClick(e);
        }
    }

    @Override
    public void updatePlayIconState(boolean isFocueOnNaviBar) {
        super.updatePlayIconState(isFocueOnNaviBar);

        if (!isPlayBackEnabled()) {
            return;
        }
        if (playerController == null) {
            return;
        }
        // Except for from 3, earn-gold handling continues only when a current bean exists and task
        // type 2 is allowed for it.
        if (from != 3 && (playerController.getCurrentBean() == null
                || !EarnGoldHelper.isTaskAllowed(2, playerController.getCurrentBean().videoId))) {
            return;
        }
        // Reports a non-completed event when focus is on the navigation bar and the tab has not
        // changed. Otherwise the earn-gold timing is restarted.
        if (isFocueOnNaviBar && TextUtils.equals(lastTab, getLastTab())) {
            lastTab = getLastTab();
            if (playerController.getCurrentBean() != null) {
                EarnGoldHelper.reportEvent(false, playerController.getCurrentBean().videoId, 2);
            }
        } else {
            EarnGoldHelper.onStart();
        }
    }

    /**
     * EventBus subscriber on the main thread. It shows or hides the shared seek bar's root view to
     * match the holder's visible flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomTabChange(VisibilityHolder holder) {
        if (ugcSeekBarLayout == null) {
            return;
        }
        View rootView = ugcSeekBarLayout.getRootView();
        if (rootView == null) {
            return;
        }
        if (!holder.visible) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isMobileViewEnabled() {
        // Under UGC, the traffic toast is shown once on a mobile or ethernet connection (recorded
        // in TrafficToastState) and the method returns false. Other hosts return true.
        if (HostApp.isUgc()) {
            if (NetworkUtils.isMobileOrEthernet() && !TrafficToastState.isTrafficToastShown()) {
                ToastUtils.show(R.string.ugc_data_toast_traffic_user);
                TrafficToastState.setTrafficToastShown(true);
            }
            return false;
        } else {
            return true;
        }
    }

    protected void showNetToast() {
        if (!HostApp.isUgc()) {
            return;
        }

        // Acts only under UGC and only when this view's activity is the current one. No network
        // gives a hint, mobile data gives a one-time toast, and Wi-Fi resumes playback.
        if (!ActivityLifecycleTracker.getInstance()
                .isCurrentActivity(getContext())) {
            return;
        }
        if (NetworkUtils.isNoNetwork()) {
            ToastUtils.show(R.string.ugc_video_play_no_net_work_hint);
            return;
        }
        if (NetworkUtils.isMobileOrEthernet()) {
            if (!TrafficToastState.isTrafficToastShown()) {
                ToastUtils.show(R.string.ugc_data_toast_traffic_user);
                TrafficToastState.setTrafficToastShown(true);
            }
        } else if (NetworkUtils.isWifiConnected() && playerController != null) {
            playerController.resume();
        }
    }

    @Override
    protected boolean isSeekHintEnabled() {
        if (HostApp.isUgc()) {
            return true;
        }
        return super.isSeekHintEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHidePlayBtn(SeekBarVisibilityEvent event) {
        // Only a hide event has an effect. It hides whichever pause indicator the layout uses and
        // never shows it again here.
        if (!event.visible) {
            if (useVcardLayout) {
                if (playBtn != null) {
                    playBtn.setVisibility(View.GONE);
                }
            } else {
                if (pauseLottieView != null) {
                    pauseLottieView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Built on the first call to getRevealView and then returned unchanged.
     */
    private List<BitmapRevealView> revealViews;

    /**
     * The order is the video surface, then the cover, then the pause animation, each only if it
     * exists. The list is cached even when it is empty, so views created later are never added.
     */
    public List<BitmapRevealView> getRevealView() {
        if (revealViews != null) {
            return revealViews;
        }
        List<BitmapRevealView> bitmapRevealViews = new ArrayList<>();
        if (playerView != null) {
            BitmapRevealView bitmapRevealView
                    = new BitmapRevealView(playerView.getUnitedPlayerView());
            bitmapRevealView.isVideoView = true;
            bitmapRevealViews.add(bitmapRevealView);
        }

        if (coverView != null) {
            bitmapRevealViews.add(new BitmapRevealView(coverView));
        }

        if (pauseLottieView != null) {
            BitmapRevealView bitmapRevealView
                    = new BitmapRevealView(pauseLottieView);
            // The pause animation is included in the list but with reveal turned off.
            bitmapRevealView.revealEnabled = false;
            bitmapRevealViews.add(bitmapRevealView);
        }
        this.revealViews = bitmapRevealViews;
        return this.revealViews;
    }


    protected boolean restoreLayerAfterGesture() {
        return false;
    }

    @Override
    protected boolean shouldResumeOnFocus() {
        boolean resume = super.shouldResumeOnFocus();
        if (!HostApp.isUgc()) {
            return resume;
        }
        // Java groups this as (resume && focused-and-visible) || restoreLayerAfterGesture(). Here
        // that second part is always false, so under UGC the player view must also be focused and
        // visible.
        return resume && ViewUtils.hasFocusAndVisible(playerView) || restoreLayerAfterGesture();
    }

    protected boolean isAutoHideEnabled() {
        return HostApp.isEmbeddedApp();
    }

    public boolean isDoubleClickEnabledFlag() {
        return true;
    }

    protected boolean isTapEnabled() {
        return true;
    }

    protected boolean isPlayBackEnabled() {
        return true;
    }

    @Override
    protected int getReportFrom() {
        // Fixed report-source value 4, passed to the base controller.
        return 4;
    }

    @Override
    protected SeekBar getSeekBar() {
        // Returning null or false from these hooks gives the base controller no seek bar, play
        // button, title, navigation buttons or time labels from this view.
        return null;
    }

    @Override
    protected boolean isPlayBtnVisible() {
        return false;
    }

    @Override
    protected ImageView getPlayBtn() {
        return null;
    }

    @Override
    protected TextView getTitleTextView() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        return null;
    }

    @Override
    protected TextView getDurationTextView() {
        return null;
    }
}
