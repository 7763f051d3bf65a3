package com.vivo.video.baselibrary.ui.view.popupview;

import android.view.View;

/**
 * Animates a popup's content in and out: {@link #prepare} puts it at its start, {@link #show}
 * and {@link #hide} run the animation over {@link #duration} milliseconds.
 */
public abstract class PopupAnimator {

    protected final View view;
    protected final Status.PopupAnimation animation;
    protected int duration = 300;

    public PopupAnimator(View view, Status.PopupAnimation animation) {
        this.view = view;
        this.animation = animation;
    }

    public abstract void prepare();

    public abstract void show();

    public abstract void hide();

    public int getDuration() {
        return duration;
    }
}
