/*
 * Steps the music stream volume up or down for the player and shows a popup at the top of
 * anchorView with a volume icon and a percent progress bar. Each step shows the popup, reschedules
 * its dismissal one second later, writes the new volume to AudioManager, updates the bar and icon
 * and posts a VolumeChangeEvent, 1 for increase and 0 for decrease. The Handler is created with
 * the instance, so the controller must be built on a thread with a Looper.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.event.VolumeChangeEvent;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A class used for controlling the volume in the player.
 */
public class VolumeController {

    private AudioManager audioManager;
    private ImageView volumeIcon;
    private ProgressBar progressBar;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();
    private View anchorView;
    /**
     * Read once at construction; updateVolumeIcon picks linear or standard icons by it.
     */
    private final boolean useLinearIcons = LinearButtonState.isLinearButtonEnabled();

    /**
     * Posted by showPopup; hides the popup unless another step reschedules it first.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    public VolumeController(Context context, final View anchorView) {
        this.anchorView = anchorView;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.lib_progress_view, null);
        DisplayUtils.setTopPadding(contentView, 0);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        volumeIcon = (ImageView) contentView.findViewById(R.id.volume_icon);
        progressBar = (ProgressBar) contentView.findViewById(R.id.volume_progressbar_view);
    }



    /**
     * 降低音量
     */
    public void decreaseVolume() {
        showPopup();
        int currentVolume = computeVolume(false);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Percent of the maximum, e.g. volume 7 of 15 gives 700 / 15 = 46 with integer division.
        progressBar.setProgress(100 * currentVolume / maxVolume);

        updateVolumeIcon(currentVolume);
        EventBus.getDefault().post(new VolumeChangeEvent(0));
    }

    private void showPopup() {

        if (handler != null) {
            // Cancelling the pending dismissal before posting a new one keeps the popup up until
            // one second after the last step.
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, 1000);
        }

        if (!popupWindow.isShowing()) {
            // Below API 21 the popup is pushed down by the status bar height passed through
            // dpToPx; from API 21 it sits at offset 0.
            if (Build.VERSION.SDK_INT < 21) {
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, ResourceUtils.dpToPx(StatusBarUtils.getStatusBarHeight()));
            } else {
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            }
        }
    }

    /**
     * 更新图标状态
     */
    private void updateVolumeIcon(int volume) {
        // Zero shows the mute icon; any other level shows the normal icon.
        if (0 == volume) {
            volumeIcon.setImageResource(useLinearIcons ? R.drawable.player_volume_mute_linear : R.drawable.player_volume_mute);
        } else {
            volumeIcon.setImageResource(useLinearIcons ? R.drawable.player_volume_linear : R.drawable.player_volume);
        }
    }

    /**
     * 增加音量
     */
    public void increaseVolume() {
        showPopup();
        int currentVolume = computeVolume(true);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        progressBar.setProgress(100 * currentVolume / maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        updateVolumeIcon(currentVolume);
        EventBus.getDefault().post(new VolumeChangeEvent(1));
    }

    /**
     * 按最大音量的 1/15 为步长计算调整后的音量，并限制在 0 到最大音量之间
     */
    public int computeVolume(boolean isIncrease) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The step is a fifteenth of the maximum, e.g. 1 for a maximum of 15 and 2 for 30, and at
        // least 1. The result is clamped to the range 0 to maximum.
        int perSetVolume = Math.max(1, maxVolume / 15);
        int volume;
        if (isIncrease) {
            volume = perSetVolume;
        } else {
            volume = -perSetVolume;
        }

        // E.g. a maximum of 25 gives a step of 1, since 25 / 15 is 1; a maximum of 30 at current
        // 29 gives 29 + 2 = 31, clamped to 30.
        int vs = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + volume;
        if (vs < 0) {
            vs = 0;
        } else if (vs > maxVolume) {
            vs = maxVolume;
        }

        return vs;
    }

    public void removePendingDismiss(){
        // Removes every pending callback, the dismissal included, so a shown popup stays until the
        // next step schedules one again.
        handler.removeCallbacksAndMessages(null);
    }
}
