/*
 * Drives a gold-earning ad video in the immersive feed, with taps, double taps and playback turned
 * off and its own progress and loading layouts. Each play-icon change checks task 3 for the
 * current video and, if a StateCallback is registered, tells it about play (with the duration and
 * the adPlaying flag) or about pause. On stop, after the parent's ad progress report, task 3 is
 * reported when earning is enabled. The adPlaying flag links the icon updates to
 * isAutoPlayAllowed.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.callback.StateCallback;
import com.vivo.video.player.view.PlayerLoadingBottomFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.SmallDetailPlayerProgressView;
import com.vivo.video.smallvideo.R;

public class EarnGoldImmersiveAdVideoPlayControlView extends SmallImmersiveAdsPlayControlView {

    /**
     * Becomes true once checkTaskState passes for task 3, and nothing in this class sets it back
     * to false.
     */
    private boolean adPlaying;
    private StateCallback adsStartListener;

    public EarnGoldImmersiveAdVideoPlayControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void updatePlayIconState(boolean playing) {
        super.updatePlayIconState(playing);
        // Without a controller or current bean there is no videoId to check, so the listener is
        // not called.
        if (playerController == null || playerController.getCurrentBean() == null) {
            return;
        }
        if (playerController.getCurrentBean() != null &&
                EarnGoldHelper.isTaskAllowed(3, playerController.getCurrentBean().videoId)) {
            if (EarnGoldHelper.checkTaskState(3, playerController.getCurrentBean().videoId)) {
                adPlaying = true;
            }
            if (adsStartListener == null) {
                return;
            }
            // On play the listener gets the duration divided by 1000 (15000 becomes 15) plus
            // adPlaying; on pause it gets onRefresh.
            if (playing) {
                adsStartListener.onPageChanged(playerController.getDuration() / 1000, adPlaying);
            } else {
                adsStartListener.onRefresh();
            }
        }
    }

    @Override
    public SmallDetailPlayerProgressView createProgressView2() {
        return new SmallDetailPlayerProgressView(getContext()) {
            @Override
            protected int getLayoutId() {
                return R.layout.earn_gold_small_immersive_detail_player_progress_view;
            }
        };
    }

    @Override
    protected boolean isDoubleTapEnabled() {
        return false;
    }

    @Override
    public boolean isTapEnabled() {
        return false;
    }

    @Override
    protected boolean isPlayBackEnabled() {
        return false;
    }

    @Override
    protected boolean restoreLayerAfterGesture() {
        return true;
    }

    public void setAdsStartListener(StateCallback adsStartListener) {
        this.adsStartListener = adsStartListener;
    }

    @Override
    public void onStop() {
        super.onStop();
        // super.onStop runs first, so the ad progress report comes before the task report.
        if (playerController.getCurrentBean() == null) {
            return;
        }
        if (EarnGoldHelper.isEarnGoldEnabled()) {
            EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 3);
        }
    }

    @Override
    public void isAutoPlayAllowed() {
        // Passes the current adPlaying value, which stays false until an icon update has seen task
        // 3 pass checkTaskState.
        if (adsStartListener != null) adsStartListener.onLoading(adPlaying);
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        return new PlayerLoadingBottomFloatView(getContext()) {
            @Override
            protected int getLayoutId() {
                return R.layout.earn_gold_small_immersive_player_loading_bottom_view;
            }
        };
    }

    @Override
    public PlayerProgressView createProgressView() {
        return createProgressView2();
    }

}
