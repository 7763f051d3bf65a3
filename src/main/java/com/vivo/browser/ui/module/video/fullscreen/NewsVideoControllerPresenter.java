/*
 * Drives the inline news-video overlay: the base controller reports player state through the
 * onPreparing, onPlaying, onPaused, onBuffering, onCompleted, onError and onIdle callbacks. These
 * callbacks set the visibility of the cover, play icon and loading view, and start or stop the
 * looping Lottie tag beside the remaining-time label. Loading is never shown at once when
 * requested visible: onClaritySelected(0) waits 500 ms and checks the play state again, and the
 * preparing and playing callbacks add their own 800 ms delay in front. A static start mark, set on
 * a pause of a feed item with a channel id, is turned into whole seconds and reported when
 * cancelPendingTasks runs. Many listener and base overrides have empty bodies here.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.widget.LottiePlayerLoadingFloatView;
import com.vivo.browser.utils.HotNewsVideoToastUtils;
import com.vivo.content.base.datareport.SessionHelper;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.BasePlayerControllerView;
import com.vivo.content.common.player.controllerview.TimeFormatter;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

/**
 * 热点视频控制器
 *
 */

public class NewsVideoControllerPresenter<T extends VideoNetData> extends BasePlayerControllerView implements PlaybackListener {

    /**
     * Cover image, handed to the base class as the thumb view; onError shows it, and onPreparing
     * and onPlaying show it only until playEnded is set.
     */
    private ImageView coverView;

    /**
     * Hidden at bind; only onPaused shows it, and only for auto-play video types.
     */
    private View bottomArea;

    private TextView durationView;
    /**
     * Loops the auto-play tag animation; onPaused is the only caller that starts it, and every
     * other state callback stops it.
     */
    private LottieAnimationView durationLottieView;

    private ImageView playView;

    private LottiePlayerLoadingFloatView loadingView;

    /**
     * Starts fully transparent; onPlaybackChanged reads alpha 0 as not showing, and onStopCapture
     * repositions it.
     */
    private ViewGroup toastView;

    /**
     * Set by onReplayClick; while true, onClaritySelected keeps the loading view hidden whatever
     * visibility it is asked for.
     */
    private boolean showNetworkWarn = false;
    /**
     * Set only in onBuffering; once true, onPreparing and onPlaying hide the cover instead of
     * showing it.
     */
    private boolean playEnded = false;
    /**
     * Static, so one timing mark is shared by every instance of this presenter; -1 means no timing
     * is running. onPaused sets it and reportPlayDuration clears it.
     */
    private static long startTime = -1;

    public NewsVideoControllerPresenter(View itemView, @NonNull VideoControlPanel controller) {
        super(itemView, controller);
    }

    @Override
    protected void onBindView(View itemView) {
        super.onBindView(itemView);

        coverView = (ImageView) findView(R.id.video_cover_area);

        bottomArea = findView(R.id.video_bottom_area);
        bottomArea.setVisibility(View.GONE);

        durationView = (TextView) findView(R.id.video_right_duration);
        FeedsTypefaceUtils.applySecondaryTypeface(durationView);
        durationLottieView = (LottieAnimationView) findView(R.id.video_right_duration_lottie);
        playView = (ImageView) findView(R.id.video_play);

        loadingView = (LottiePlayerLoadingFloatView) findView(R.id.video_loading_progress);
        toastView = (ViewGroup) findView(R.id.news_video_control_toast);
        toastView.setAlpha(0);

        TextView networkWarnTxt = (TextView) findView(R.id.mobile_network_warn_txt);
        String remindText = ResourceUtils.getString(R.string.hot_news_data_net_remind_text);
        networkWarnTxt.setText(remindText);

        // Every uiStyle branch applies CENTER_CROP, so the cover of any feed item is cropped to
        // fill; other data keeps the scale type from the layout.
        Object object = getData();
        if (object instanceof FeedsVideoItem) {
            FeedsVideoItem videoItem = (FeedsVideoItem)object;
            int uiStyle = videoItem.getUiStyle();
            if (uiStyle == 2) {
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (uiStyle == 3) {
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Hides only the cover and play icon; loading and toast views are left as they are.
     */
    public void getScreenshot() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItem(Object object) {
        // Both bindItem overloads cast to T unchecked and go through onVideoChanged, the hook
        // subclasses can override, which by default hands the data back to the base bindItem.
        onVideoChanged((T)object);
    }

    protected void bindItem(VideoData object) {
        onVideoChanged((T)object);
    }

    protected void onVideoChanged(T data) {
        super.bindItem(data);
    }

    @Override
    protected void onPreparing() {
        // Loading is requested after 800 ms, and onClaritySelected(0) adds another 500 ms, so it
        // appears no sooner than 1300 ms after this call and only if the state is then still 1 or
        // 2.
        coverView.setVisibility(playEnded ? View.GONE : View.VISIBLE);
        playView.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClaritySelected(0);
            }
        }, 800);
        stopLottie(durationLottieView);
    }

    @Override
    protected void onError() {
        coverView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        playView.setImageResource(R.drawable.hotspot_video_play_icon);
        loadingView.setVisibility(View.GONE);
        stopLottie(durationLottieView);
    }

    @Override
    protected void onIdle() {
        stopLottie(durationLottieView);
    }

    @Override
    protected void onPlaying() {
        // Same sequence as onPreparing, including the 800 ms plus 500 ms wait before loading can
        // show.
        coverView.setVisibility(playEnded ? View.GONE : View.VISIBLE);
        playView.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClaritySelected(0);
            }
        }, 800);
        stopLottie(durationLottieView);
    }


    @Override
    protected void onPaused() {
        // Starts the duration mark only when none is running and the data is a feed item with a
        // channel id; a later pause keeps the earlier mark.
        if (startTime == -1 && getData() instanceof FeedsVideoItem && ((FeedsVideoItem)getData()).getChannelId() != null) {
            startTime = SystemClock.elapsedRealtime();
        }

        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Video types 8 and 9 show the bottom area and loop the tag; the animation starts only if
        // the view is visible when the asset finishes loading.
        if (isAutoPlayType()) {
            bottomArea.setVisibility(View.VISIBLE);
            playLottieAnimation(durationLottieView,"hot_news_video_auto_play_tag.json");
        }
    }

    @Override
    protected void onCompleted() {
        // Unlike onError, the cover keeps whatever visibility it had.
        playView.setVisibility(View.VISIBLE);
        playView.setImageResource(R.drawable.hotspot_video_play_icon);
        loadingView.setVisibility(View.GONE);
        stopLottie(durationLottieView);
    }

    @Override
    protected View getActionView() {
        return playView;
    }

    @Override
    protected ImageView getThumbView() {
        return coverView;
    }

    @Override
    public SeekBar getProgressBar() {
        // No seek bar is given to the base class; getTitleView likewise returns no title view.
        return null;
    }

    @Override
    protected TextView getTitleView() {
        return null;
    }

    @Override
    protected void onSpeedChanged(int speed) {

    }

    @Override
    protected void onTimeChanged(int state) {

    }

    @Override
    public void onPositionChanged(long position) {
        // Position values reach the loading view only while it is visible.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.showSpeed(position);
        }
    }

    @Override
    public void onTimeUpdate(long position, long duration) {
        // Shows remaining time: duration 90 and position 30 give formatTime(60). When position
        // reaches or passes duration, the label keeps its last value.
        if (duration > position) {
            durationView.setText(TimeFormatter.formatTime(duration - position));
        }
    }

    @Override
    protected void onBuffering() {
        // Marks playEnded and hides all three overlay views before calling togglePlay.
        playEnded = true;
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        togglePlay();
        stopLottie(durationLottieView);
    }

    @Override
    protected void onBindControls(@NonNull View controlView, @NonNull VideoData videoData) {
        // Casts to T unchecked and routes to the typed overload, whose body is empty here.
        onBindControls(controlView, (T) videoData);
    }

    protected void onBindControls(@NonNull View controlView, @NonNull T videoNetData) {

    }

    @Override
    public void onNetworkChanged(boolean connected, int type) {

    }

    @Override
    public void onProgressReport(boolean isPlaying, long position, long bufferingPosition) {

    }

    @Override
    public void onReplayClick() {
        // The warn flag is set only when there is no connection and the current UI reports a
        // mobile network; either way the loading state is recomputed afterwards.
        if (!NetworkUiFactory.getCurrentUi().isConnected() && NetworkUiFactory.getCurrentUi().isMobileNetwork()) {
            showNetworkWarn = true;
            LogUtils.d("NewsVideoControllerViewPresenter", "updateNetworkState: visible");
        } else {
            showNetworkWarn = false;
            LogUtils.d("NewsVideoControllerViewPresenter", "updateNetworkState: gone");
        }
        refreshLoadingState();
    }

    private void refreshLoadingState() {
        // States 1 and 2 pass VISIBLE (0), which takes the delayed path in onClaritySelected; any
        // other state hides loading at once.
        onClaritySelected(getPlayState() == 1 || getPlayState() == 2 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onInfo(int what, int extra, String url, String refer) {

    }

    /**
     * Despite its name, this sets the loading view. The warn flag overrides everything. A non-zero
     * visibility such as GONE is applied immediately; VISIBLE (0) only schedules a check 500 ms
     * later that also hides the play icon, so a state that leaves 1 and 2 within that time never
     * shows loading.
     */
    public void onClaritySelected(int visibility) {
        if (showNetworkWarn) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        if (visibility != 0) {
            loadingView.setVisibility(visibility);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        // 延迟后仍处于准备或缓冲状态时才显示加载
                        if (getPlayState() == 1 || getPlayState() == 2) {
                            playView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 500);
        }
    }

    public void onStopCapture() {
        if (toastView != null) {
            // The cast expects the toast to sit in a FrameLayout; it is pinned bottom-centre with
            // a 165 px bottom margin, since setMargins takes pixels.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toastView.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(0, 0, 0, 165);
            toastView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPlaybackChanged() {
        // Shown only when tracking is enabled, there is no connection and the toast is at alpha 0;
        // a toast with any non-zero alpha is left alone.
        if (DataUsageManager.getInstance().isTrackingEnabled() &&
            !NetworkUiFactory.getCurrentUi().isConnected() &&
            toastView != null && toastView.getAlpha() == 0) {
            HotNewsVideoToastUtils.show(toastView);
        }
    }

    @Override
    public void setSpeed(int percent) {

    }

    @Override
    public void onCastClick() {

    }

    @Override
    public void setLocked(boolean locked) {

    }

    @Override
    public void onBufferChanged(int percent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void cancelPendingTasks() {
        // The base cleanup runs first, then any open duration mark is reported and cleared.
        super.cancelPendingTasks();
        reportPlayDuration();
    }

    @Override
    public void onBindPlayer(PlayConfig settings, VideoData videoData) {
        onBindPlayer(settings, (T)videoData);
    }

    public void onBindPlayer(PlayConfig settings, T videoData) {

    }

    public void reportPlayDuration() {
        if (startTime == -1) {
            return;
        }
        // Whole seconds, truncated: a mark at 10,000 ms and a report at 73,500 ms give 63.
        long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // Cleared before reporting, so a second call returns early instead of reporting the same
        // span twice.
        startTime = -1;
        FeedsVideoItem videoItem = (FeedsVideoItem)getData();
        String docid = null;
        // Nothing is sent without an article base, but the mark has already been dropped.
        if (videoItem != null && videoItem.getArticleBase() != null) {
            docid = videoItem.getArticleBase().traceId;
            AnalyticsReporter.reportVideoProgress(SessionHelper.getSessionId(), docid, videoItem.getChannelId(), videoItem.getCoverUrl(), videoItem.getAuthor(), duration + "");
        }
    }

    private boolean isAutoPlayType() {
        // Null data counts as not auto-play; only video types 8 and 9 return true.
        if (data != null) {
            return ((VideoNetData)data).getVideoType() == 8
                    || ((VideoNetData)data).getVideoType() == 9;
        } else {
            return false;
        }
    }

    private void playLottieAnimation(final LottieAnimationView animationView, String jsonFileName) {
        if (animationView != null && jsonFileName != null) {
            // The composition loads asynchronously from assets; the listener loops the full 0 to 1
            // range forever and plays only if the view is still visible and idle, so a view hidden
            // by the time loading finishes stays still.
            LottieCompositionFactory.fromAsset(GlobalContext.get(), jsonFileName).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    animationView.setComposition(composition);
                    animationView.setMinAndMaxProgress(0,1);
                    animationView.setRepeatCount(LottieDrawable.INFINITE);
                    if (!animationView.isAnimating() && animationView.getVisibility() == View.VISIBLE) {
                        animationView.playAnimation();
                    }
                }
            });
        }
    }

    /**
     * Null-safe; cancels only a running animation.
     */
    private void stopLottie(LottieAnimationView animationView) {
        if (animationView == null) {
            return;
        }
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    public void setEmbedded() {
    }

    /**
     * Playback paused or released: the looping auto-play tag stops, as in every state but playing.
     */
    public void cancelAutoPlay() {
        // onPaused is the only place the tag animation starts.
        stopLottie(durationLottieView);
    }

    public void updateState(int state) {
    }

    public void showPlayingState() {
    }
}
