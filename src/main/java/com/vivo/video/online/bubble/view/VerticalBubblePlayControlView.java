/*
 * A SmallPlayControlView for vertical bubble playback that supplies its own layout, view lookups,
 * loading view and progress views, and forwards events to a BubbleViewListener. Playback stop,
 * showing the play controls, a tap on the selections icon and a tap that hides the controls each
 * call a listener method, always after a null check. On release, the view returns to the
 * play-control layer.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.callback.BubbleViewListener;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.player.PlayerControllerViewLayerType;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.SmallDetailPlayerProgressView;
import com.vivo.video.player.view.SmallDetailVerticalBubblePlayerProgressView;

public class VerticalBubblePlayControlView extends SmallPlayControlView {
    private TextView selectionsIcon;

    private BubbleViewListener listener;

    public VerticalBubblePlayControlView(@NonNull Context context) {
        super(context);
    }

    public VerticalBubblePlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.player_vertical_bubble_detail_control_view;
    }

    @Override
    public void onStop() {
        // Marks playback complete, signals onSwipeLeft, reports a task with code 2 for the current
        // video and then calls EarnGoldHelper.onStart; super.onStop is not called.
        playCompleted = true;
        if (null != listener) {
                listener.onSwipeLeft();
        }
        EarnGoldHelper.reportTask(playerController.getCurrentBean().videoId, 2);
        EarnGoldHelper.onStart();
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        return new PlayerLoadingFloatView(getContext());
    }

    public void showPlayControlLayer() {
        showLayer(PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
    }

    @Override
    protected boolean isCoverEnabled() {
        return false;
    }

    @Override
    protected ImageView getPlayBtn() {
        return findViewById(R.id.video_play);
    }

    @Override
    protected SeekBar getSeekBar() {
        return findViewById(R.id.video_play_progress);
    }

    @Override
    protected TextView getCurrentPositionTextView() {
        return findViewById(R.id.video_current_time);
    }

    @Override
    protected TextView getDurationTextView() {
        return findViewById(R.id.video_end_time);
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();
        selectionsIcon = findViewById(R.id.selections_icon);
        selectionsIcon.setOnClickListener(v -> {
            if (null != listener) {
                listener.onViewClick(v);
            }
        });
    }

    @Override
    protected void onShowPlayControl() {
        super.onShowPlayControl();
        if (null != listener) {
            // Each time the play-control layer is shown, the listener gets onFinish after the
            // parent's handling.
            listener.onFinish();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // After the parent releases, the play-control layer is shown again.
        showPlayControlLayer();
    }

    @Override
    protected int getReportFrom() {
        // Returns report source 6, the same value BubblePlayReporter passes to
        // ReportPlayerStartBean.
        return 6;
    }

    @Override
    public void onSingleTapped(MotionEvent e) {
        // Taps are ignored while touch is disabled or the replay view is showing.
        if (!isTouchEnabled() || isReplayShowing()) {
            return;
        }
        // With no layer showing, a tap opens the lock layer if locked and the play controls
        // otherwise; with either of those showing, a tap hides it and calls onSwipeDown; other
        // layer types are left as they are.
        if (layerType == PlayerControllerViewLayerType.LAYER_NONE) {
            showLayer(locked ? PlayerControllerViewLayerType.LAYER_LOCK : PlayerControllerViewLayerType.LAYER_PLAY_CONTROL);
        } else if (layerType == PlayerControllerViewLayerType.LAYER_PLAY_CONTROL
                || layerType == PlayerControllerViewLayerType.LAYER_LOCK) {
            showLayer(PlayerControllerViewLayerType.LAYER_NONE);
            if (null != listener) {
                    listener.onSwipeDown();
            }
        }
    }

    @Override
    protected void togglePlayPause() {
        //NO-OP
    }

    public void setVideoStateListener(BubbleViewListener listener) {
        this.listener = listener;
    }

    /**
     * Both progress factories return a new SmallDetailVerticalBubblePlayerProgressView, so each
     * call creates a fresh instance.
     */
    @Override
    public SmallDetailPlayerProgressView createProgressView() {
        return createVerticalProgressView();
    }

    public PlayerProgressView createPlayerProgressView() {
        return createVerticalProgressView();
    }

    public SmallDetailVerticalBubblePlayerProgressView createVerticalProgressView(){
        return new SmallDetailVerticalBubblePlayerProgressView(getContext());
    }
}
