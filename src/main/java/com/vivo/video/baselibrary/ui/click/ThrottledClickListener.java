package com.vivo.video.baselibrary.ui.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval. Subclasses override one of the
 * handler names the pages use; each calls the next, so any one of them receives the click.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    /** Minimum time between two handled clicks, in milliseconds. */
    public static final long INTERVAL = 500L;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
