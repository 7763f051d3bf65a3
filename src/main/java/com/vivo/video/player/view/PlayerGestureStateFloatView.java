/*
 * Shows one gesture-feedback overlay at a time: brightness, volume or seek position. Each public
 * show method first calls showState, which hides all three containers and reveals the requested
 * one, then scales its input to a progress value from 0 to 1000. hideState hides all of them. The
 * position label is a two-color "position / duration" span. The views are inflated once in the
 * constructor from getContentLayout, which subclasses can override.
 */
package com.vivo.video.player.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;
import com.vivo.video.player.utils.MediaUtils;

import java.util.Locale;

/**
 * 手势滑动状态提示Floatover
 * <p>
 * 规则：同屏只允许显示一个状态，不允许多状态叠加堆砌，如需展示新状态隐藏掉其他所有状态
 */
public class PlayerGestureStateFloatView extends FrameLayout {
    private ProgressBar brightProgress;
    private ProgressBar volumeProgress;
    private ProgressBar positionProgress;
    private ImageView volumeIcon;
    private TextView positionText;
    private LinearLayout brightContainer;
    private LinearLayout volumeContainer;
    private LinearLayout positionContainer;
    private ValueAnimator animator;
    /**
     * Read once at construction; chooses between the linear and the standard volume icons.
     */
    protected boolean linearIcons = LinearButtonState.isLinearButtonEnabled();

    public PlayerGestureStateFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerGestureStateFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_state_progress_view;
    }

    /**
     * Clamps the input to 0..255, then scales it to 0..1000: 128 gives 128 / 255 * 1000 = 501.96,
     * which truncates to 501.
     */
    public void showBrightness(@IntRange(from = 0, to = 255) int brightness) {
        showState(ShowStateType.BRIGHT);
        int maxBrightness = 255;
        int minBrightness = 0;
        brightness = Math.max(brightness, minBrightness);
        brightness = Math.min(brightness, maxBrightness);
        int progress = (int) ((float) (brightness - minBrightness) / (maxBrightness - minBrightness) * 1000);
        brightProgress.setProgress(progress);
    }

    public void showVolume(int volume) {
        showState(ShowStateType.VOLUME);
        // The maximum is read from the system music stream on every call rather than stored.
        AudioManager audioManager = (AudioManager) GlobalContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            // Without an audio manager the volume container is still shown, but its bar and icon
            // are left as they were.
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = Math.max(volume, 0);
        volume = Math.min(volume, maxVolume);
        // Example with a music-stream maximum of 15: volume 7 gives 7 / 15 * 1000 = 466.67, which
        // truncates to 466; an input of 20 is clamped to 15 and gives 1000.
        int progress = (int) ((float) (volume) / maxVolume * 1000);
        volumeProgress.setProgress(progress);
        // Zero after clamping, which includes any negative input, switches to the mute icon.
        if (volume == 0) {
            volumeIcon.setImageResource(!linearIcons ? R.drawable.player_volume_mute : R.drawable.player_volume_mute_linear);
        } else {
            volumeIcon.setImageResource(!linearIcons ? R.drawable.player_volume : R.drawable.player_volume_linear);
        }
    }

    /**
     * The caller supplies the progress value directly; the two times are only formatted for the
     * label.
     */
    public void showPosition(int targetPosition, int duration, int seekProgress) {
        showState(ShowStateType.POSITION);
        String position = MediaUtils.formatDuration(targetPosition);
        String duration2 = MediaUtils.formatDuration(duration);
        if (positionText != null) {
            positionText.setText(buildPositionText(position, duration2));
        }
        if (positionProgress != null) {
            positionProgress.setProgress(seekProgress);
        }
    }

    public void showPositionFraction(int targetPosition, int duration, boolean drag) {
        // A zero duration returns before the state is shown, which avoids the division by zero
        // below.
        if (duration == 0) {
            return;
        }
        showState(ShowStateType.POSITION);
        String position = MediaUtils.formatDuration(targetPosition);
        String duration2 = MediaUtils.formatDuration(duration);
        positionText.setText(buildPositionText(position, duration2));
        // The long multiply keeps 1000 * position from overflowing int: 3,000,000 ms times 1000 is
        // 3e9, above the int limit. Example: 90,000 of 360,000 gives 250.
        int progress = (int) (1000L * targetPosition / duration);
        positionProgress.setProgress(progress);
    }

    private void initViews() {
        inflate(getContext(), getContentLayout(), this);
        brightContainer = findViewById(R.id.player_gesture_bright_container);
        volumeContainer = findViewById(R.id.player_gesture_volume_container);
        brightProgress = findViewById(R.id.player_iv_bright_pbar);
        volumeProgress = findViewById(R.id.player_iv_volume_pbar);
        volumeIcon = findViewById(R.id.player_iv_volume_icon);
        positionContainer = findViewById(R.id.player_layout_position_state);
        positionText = findViewById(R.id.player_tv_position_state);
        positionProgress = findViewById(R.id.player_pb_position_state);
        FontTextUtil.setFont(positionText, 0.7F);
        // Starts with all three containers hidden.
        showState(ShowStateType.NONE);
        DisplayUtils.applyDisplayMode(brightContainer, 0);
        DisplayUtils.applyDisplayMode(volumeContainer, 0);
        DisplayUtils.applyDisplayMode(positionText, 0);
    }

    private enum ShowStateType {
        BRIGHT,
        VOLUME,
        POSITION,
        NONE
    }

    private void showState(ShowStateType type) {
        brightContainer.setVisibility(GONE);
        volumeContainer.setVisibility(GONE);
        positionContainer.setVisibility(GONE);

        switch (type) {
            case BRIGHT:
                brightContainer.setVisibility(VISIBLE);
                break;
            case VOLUME:
                volumeContainer.setVisibility(VISIBLE);
                break;
            case POSITION:
                positionContainer.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void hideState() {
        showState(ShowStateType.NONE);
    }

    private SpannableString buildPositionText(String position, String duration) {
        // Characters up to the position's length get the theme color; the rest, from " / " through
        // the duration, get #80ffffff. For "01:30 / 06:00", characters 0 to 4 are themed.
        int posTextLen = position.length();
        SpannableString textSpanTmp = new SpannableString(
                String.format(Locale.getDefault(), "%s / %s", position, duration));
        ForegroundColorSpan greyColorSpan = new ForegroundColorSpan(Color.parseColor("#80ffffff"));
        int libThemeColor = ResourceUtils.getColor(R.color.lib_theme_color);
        ForegroundColorSpan currentPosColorSpan = new ForegroundColorSpan(libThemeColor);
        textSpanTmp.setSpan(currentPosColorSpan, 0, posTextLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpanTmp.setSpan(greyColorSpan, posTextLen, textSpanTmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return textSpanTmp;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels and drops the animator, if one is set, when the view leaves the window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
