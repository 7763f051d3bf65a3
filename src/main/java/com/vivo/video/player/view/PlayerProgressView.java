/*
 * Volume overlay that pairs a progress bar with an icon. The icon switches to a mute image when
 * the level is zero, in either linear or regular style.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.player.R;

public class PlayerProgressView extends FrameLayout {

    protected ProgressBar progressBar;
    protected ImageView volumeIcon;
    /**
     * Set before the constructor body runs, so it is ready by the time setProgress is called.
     */
    protected boolean linearStyle = LinearButtonState.isLinearButtonEnabled();

    public PlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerProgressView(Context context) {
        this(context, null);
    }

    /**
     * Public and called from the constructor; an override replaces this setup entirely, so
     * progressBar and volumeIcon stay null unless the override assigns them.
     */
    public void initView() {
        inflate(getContext(), getContentViewId(), this);
        progressBar = findViewById(R.id.volume_progressbar_view);
        volumeIcon = findViewById(R.id.volume_icon);
        DisplayUtils.setViewPadding(this, 0);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Only exactly 0 selects mute; setProgress(1), for example, already shows the normal
        // volume icon.
        if (progress == 0) {
            volumeIcon.setImageResource(!linearStyle
                    ? R.drawable.player_volume_mute : R.drawable.player_volume_mute_linear);
        } else {
            volumeIcon.setImageResource(!linearStyle
                    ? R.drawable.player_volume : R.drawable.player_volume_linear);
        }
    }

    @LayoutRes
    protected int getContentViewId() {
        return R.layout.player_progress_view;
    }
}
