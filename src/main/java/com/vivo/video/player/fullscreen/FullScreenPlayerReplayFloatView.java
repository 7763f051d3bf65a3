/*
 * Replay overlay for full-screen playback. It replaces the base play/pause button's image with a
 * replay icon and sets the button's talkback description to the replay string.
 */
package com.vivo.video.player.fullscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.player.R;
import com.vivo.video.player.view.PlayerReplayFloatView;

/**
 * 重播界面的控制view
 */
public class FullScreenPlayerReplayFloatView extends PlayerReplayFloatView {

    /**
     * Holds whether linear buttons are enabled. When true, the linear replay icon is chosen over
     * the full-screen one.
     */
    protected boolean isLandscape = LinearButtonState.isLinearButtonEnabled();

    public FullScreenPlayerReplayFloatView(@NonNull Context context) {
        super(context);
    }

    public FullScreenPlayerReplayFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Only the two-argument constructor sets the icon. Field initializers run right after
        // super() returns, so isLandscape is already set here.
        if (playPauseButton != null) {
            if (isLandscape) {
                playPauseButton.setImageResource(R.drawable.player_icon_replay_linear);
            } else {
                playPauseButton.setImageResource(R.drawable.player_icon_replay_fullscreen);
            }
            playPauseButton.setContentDescription(getResources().getString(R.string.talk_back_replay));
        }
    }
}
