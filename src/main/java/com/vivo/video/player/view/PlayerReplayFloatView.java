/*
 * End-of-playback overlay with a replay button and optional previous and next buttons. Subclasses
 * can skip the layout through shouldShowLayout, in which case every button stays null and the
 * setters do nothing. The prev and next flags are stored so that setVisibility can reapply them
 * each time the overlay itself is shown or hidden.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.player.R;

public class PlayerReplayFloatView extends FrameLayout {

    protected OnClickListener replayListener;
    protected ImageView playPauseButton;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Last choices passed to the setters; both are false until the setters are called.
     */
    private boolean prevVisible;
    private boolean nextVisible;

    public PlayerReplayFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerReplayFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setReplayListener(OnClickListener listener) {
        this.replayListener = listener;
    }

    public void setPrevVisible(boolean visible, OnClickListener prevListener) {
        if (prevButton == null) {
            return;
        }
        prevVisible = visible;
        // Hiding uses INVISIBLE, so the button keeps its space in the layout. The listener is
        // replaced only when showing, so a later show with a new listener overwrites the old one.
        if (visible) {
            prevButton.setVisibility(VISIBLE);
            prevButton.setOnClickListener(prevListener);
        } else {
            prevButton.setVisibility(INVISIBLE);
        }
    }

    public void setNextVisible(boolean visible, OnClickListener nextListener) {
        if (nextButton == null) {
            return;
        }
        nextVisible = visible;
        if (visible) {
            nextButton.setVisibility(VISIBLE);
            nextButton.setOnClickListener(nextListener);
        } else {
            nextButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * After every visibility change of the overlay, the prev and next buttons are set back to the
     * last values given to their setters.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (prevButton != null) {
            prevButton.setVisibility(prevVisible ? VISIBLE : INVISIBLE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(nextVisible ? VISIBLE : INVISIBLE);
        }
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_replay_layout;
    }

    private void initView() {
        // Checked from the constructor, so an override cannot depend on fields of its own
        // subclass.
        if (!shouldShowLayout()) {
            return;
        }
        inflate(getContext(), getContentLayout(), this);
        playPauseButton = findViewById(R.id.replay_video_play_pause);
        prevButton = findViewById(R.id.replay_video_play_prev);
        nextButton = findViewById(R.id.replay_video_play_next);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(v -> {
                if (replayListener != null) {
                    replayListener.onClick(v);
                }
            });
        }
        // Both buttons start hidden until setPrevVisible or setNextVisible turns them on.
        if (prevButton != null) {
            prevButton.setVisibility(INVISIBLE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(INVISIBLE);
        }
    }

    protected boolean shouldShowLayout() {
        return true;
    }
}
