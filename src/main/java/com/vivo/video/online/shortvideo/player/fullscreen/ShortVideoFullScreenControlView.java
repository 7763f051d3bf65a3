/*
 * A full-screen controller for short videos that adds a short-to-long jump button, prev/next
 * enable flags, post-ad and recommendation triggers driven by playback position, and earn-gold
 * task reporting. The OnlineVideo given to the third constructor feeds onCommentSent, which wires
 * the jump button and runs again whenever the layer is hidden. The shortToLongVideo it finds is
 * used to report an exposure event each time the controller becomes visible. onEventCode takes the
 * current position, requests post ads and, past 80% of the duration, requests a recommendation.
 * onStop and updatePlayIconState report earn-gold task progress for the current bean.
 */
package com.vivo.video.online.shortvideo.player.fullscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.model.ShortToLongVideo;
import com.vivo.video.online.shortvideo.player.postads.PostAdsTrigger;
import com.vivo.video.online.shortvideo.recommend.RecommendVideoManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BackgroundPlayNotifier;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.fullscreen.FullScreenPlayControlView;
import com.vivo.video.player.view.FullScreenPlayerProgressView;
import com.vivo.video.player.view.LottiePlayerLoadingFullScreenFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortToLongReportBean;
import com.vivo.video.shortvideo.R;

public class ShortVideoFullScreenControlView extends FullScreenPlayControlView {
    /**
     * Holds the last show flag passed to notifyNetError and is read through isControllerVisible2.
     */
    private boolean controllerVisible2;
    /**
     * Set to true by ensureLockView when the view leaves the window; nothing here sets it back.
     */
    protected boolean released2 = false;

    private ShortToLongVideo shortToLongVideo;
    private RelativeLayout shortToLongBtn;

    protected SpeedSettingListener speedListener;

    private OnlineVideo onlineVideo;
    private boolean prevEnabled = true;
    private boolean nextEnabled = true;
    /**
     * Each view has one PostAdsTrigger, which onEventCode asks for post ads only while
     * isSupportVCard() returns true.
     */
    private PostAdsTrigger progressReporter = new PostAdsTrigger();

    public ShortVideoFullScreenControlView(@NonNull Context context) {
        super(context);
    }

    public ShortVideoFullScreenControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoFullScreenControlView(@NonNull Context context, OnlineVideo onlineVideo) {
        super(context);
        this.onlineVideo = onlineVideo;
        // The button is wired right after onlineVideo is set. The other two constructors leave
        // onlineVideo null, so onCommentSent returns early for them.
        onCommentSent();
    }

    /**
     * Only stores the flag that isPrevButtonEnabled returns; no view is changed here, and
     * updateControlVisibility does the same for the next flag.
     */
    public void updateLoadingState(boolean prevEnabled) {
        this.prevEnabled = prevEnabled;
    }

    public void updateControlVisibility(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
    }

    /**
     * The flag is stored even when false, but the listener is attached only when the button is
     * enabled and exists, so passing false does not remove an earlier listener.
     */
    public void setPrevClickListener(boolean prevEnabled, View.OnClickListener listener) {
        this.prevEnabled = prevEnabled;
        if (prevEnabled && getPrevBtn() != null) {
            getPrevBtn().setOnClickListener(listener);
        }
    }

    public void setNextClickListener(boolean nextEnabled, View.OnClickListener listener) {
        this.nextEnabled = nextEnabled;
        if (nextEnabled && getNextBtn() != null) {
            getNextBtn().setOnClickListener(listener);
        }
    }

    /**
     * Shows and wires the jump button only when the layout contains it, onlineVideo is set and
     * that video has a ShortToLongVideo; otherwise it returns and leaves shortToLongVideo
     * unchanged. Because onLayerHidden calls it again, each successful call replaces the click
     * listener.
     */
    private void onCommentSent() {
        shortToLongBtn = (RelativeLayout) findViewById(R.id.full_screen_short_to_long_btn);
        if (shortToLongBtn == null || onlineVideo == null) {
            return;
        }
        final ShortToLongVideo video = onlineVideo.getShortToLongVideo();
        if (video == null) {
            return;
        }
        shortToLongVideo = video;
        shortToLongBtn.setVisibility(View.VISIBLE);
        // A click opens the long video detail with the drama and episode ids and source 36, then
        // reports the click with the short video id.
        shortToLongBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("drama_id", video.getDramaId());
                bundle.putString("episode_id", video.getEpisodeId());
                bundle.putInt("source", 36);
                RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoDetailUrl, bundle);
                ReportFacade.onTraceDelayEvent("024|019|01|051",
                        new ShortToLongReportBean(onlineVideo.videoId, video.getDramaId()));
            }
        });
    }

    @Override
    protected boolean isPrevButtonEnabled() {
        return prevEnabled;
    }

    @Override
    protected boolean isNextButtonEnabled() {
        return nextEnabled;
    }

    /**
     * Returns true when the base class handled the position or when no recommendation check
     * applies; it returns false only after the progress check has run.
     */
    @Override
    public boolean onEventCode(int position) {
        if (super.onEventCode(position)) {
            return true;
        }
        PlayerBean playerBean = playerController.getCurrentBean();

        // Post ads are requested before the null-bean check, so they are requested even when there
        // is no current bean.
        if (isSupportVCard() && progressReporter != null) {
            progressReporter.requestPostAds(this);
        }

        if (playerBean == null) {
            return true;
        }

        // Beans of type 3 or 9 skip the recommendation check.
        if (playerBean.type == 3
                || playerBean.type == 9) {
            return true;
        }

        final int duration = playerController.getDuration();
        // A zero duration would divide by zero in the progress calculation below.
        if (duration == 0) {
            return true;
        }
        // Progress is in thousandths: position 85000 with duration 100000 gives 850, which passes
        // the >800 check. The long multiply keeps position*1000 from overflowing an int.
        int progress = (int) (position * 1000L / duration);
        // More than 80% of the video has been played
        if (progress > 800 && progress <= 1000) {
            RecommendVideoManager.getInstance().requestRecommend(playerBean.videoId);
        }
        return false;
    }

    @Override
    public void onStop() {
        // In the background with background play on and the screen in portrait, only the parent's
        // stop runs, and the release callback and gold-task report are skipped.
        if (ensureGestureStateView()) {
            super.onStop();
            return;
        }

        if (playCompleteListener != null) {
            playCompleteListener.onRelease();
        }

        if (playerController != null && playerController.getCurrentBean() != null) {
            EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 1);
        }
    }

    private boolean ensureGestureStateView() {
        boolean isBackgroundPlay = isSupportBackgroundPlay();
        boolean isLandscape = isLandscape();

        // True only when the app is not in the foreground, background play is enabled and the
        // screen is not landscape.
        return !ActivityLifecycleTracker.getInstance().isForeground() && isBackgroundPlay && !isLandscape;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ensureLockView();
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();
    }

    private void ensureLockView() {
        if (released2) {
            return;
        }
        released2 = true;
    }

    @Override
    public PlayerProgressView createProgressView() {
        // Delegates to isAutoPlayAllowed, which builds a new FullScreenPlayerProgressView on each
        // call.
        return isAutoPlayAllowed();
    }

    public FullScreenPlayerProgressView isAutoPlayAllowed() {
        return new FullScreenPlayerProgressView(getContext());
    }

    @Override
    public void updatePlayIconState(boolean isPlaying) {
        super.updatePlayIconState(isPlaying);

        if (playerController == null || playerController.getCurrentBean() == null) {
            return;
        }

        // Gold-task reporting stops here when EarnGoldHelper does not allow task 1 for the current
        // video.
        if (!EarnGoldHelper.isTaskAllowed(1, playerController.getCurrentBean().videoId)) {
            return;
        }

        // A playing event is reported only when isPlaying is true and lastTab equals getLastTab();
        // lastTab is then set to that same value. In every other case EarnGoldHelper.onStart runs.
        if (isPlaying && TextUtils.equals(lastTab, getLastTab())) {
            lastTab = getLastTab();
            EarnGoldHelper.reportEvent(true, playerController.getCurrentBean().videoId, 1);
        } else {
            EarnGoldHelper.onStart();
        }

    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        return new LottiePlayerLoadingFullScreenFloatView(getContext());
    }

    @Override
    public PlayerController getPlayerController() {
        return super.getPlayerController();
    }

    public void setSpeedSettingListener(SpeedSettingListener listener) {
        speedListener = listener;
    }

    @Override
    protected void onLayerHidden() {
        super.onLayerHidden();
        // Runs onCommentSent again so the jump button is found and rewired after the layer hides.
        onCommentSent();
    }

    @Override
    public boolean isSupportBackgroundPlay() {
        return BackgroundPlayNotifier.getInstance().isBackgroundPlayEnabled();
    }

    @Override
    protected void setControllerViewVisibility(boolean visible) {
        super.setControllerViewVisibility(visible);

        // Jump-button exposure is reported each time the controller becomes visible, but only
        // after onCommentSent has found a ShortToLongVideo.
        if (visible) {
            if (onlineVideo == null || null == shortToLongVideo) {
                return;
            }
            ReportFacade.onTraceDelayEvent("024|019|02|051",
                    new ShortToLongReportBean(onlineVideo.videoId, shortToLongVideo.getDramaId()));
        }
    }

    @Override
    protected void notifyNetError(boolean show) {
        super.notifyNetError(show);
        this.controllerVisible2 = show;
    }

    public boolean isControllerVisible2() {
        return controllerVisible2;
    }

    @Override
    protected int getReportFrom() {
        return 3;
    }

    @Override
    protected boolean showMore() {
        return false;
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        return true;
    }

    @Override
    protected boolean isBottomProgressEnabled() {
        return true;
    }

    public boolean isSupportVCard() {
        return true;
    }

    @Override
    protected boolean restoreLayerAfterGesture() {
        return true;
    }

    /**
     * Callback for playback speed changes, kept in speedListener by setSpeedSettingListener.
     */
    public interface SpeedSettingListener {
        void onSpeedChanged(float speed);
    }
}
