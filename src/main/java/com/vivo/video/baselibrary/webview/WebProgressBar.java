package com.vivo.video.baselibrary.webview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The thin loading bar over a web page: it moves to the page's progress and hides when the page
 * has loaded.
 */
public class WebProgressBar extends ProgressBar {

    private static final int FULL = 100;

    public WebProgressBar(Context context) {
        this(context, null);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(FULL);
    }

    /** Moves to the progress (0 to 100); mode 1 animates the move. At 100 the bar hides. */
    public void setProgress(int progress, int mode) {
        if (mode == 1 && progress > getProgress()) {
            ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(200).start();
        } else {
            setProgress(progress);
        }
        setVisibility(progress >= FULL ? View.GONE : View.VISIBLE);
    }
}
