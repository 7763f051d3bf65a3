/*
 * Filters View clicks so that onSingleClick runs at most once per 500 ms of elapsed real time. A
 * click inside the window is dropped without moving the window forward.
 */
package com.vivo.content.common.baseutils;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime;

    public SingleClickListener() {
    }

    /**
     * Seeding lastClickTime with a recent elapsedRealtime value makes clicks within 500 ms of it
     * be ignored.
     */
    public SingleClickListener(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long currentClickTime = SystemClock.elapsedRealtime();
        // 0 stands for no click yet: the first click always passes, however soon after boot.
        if (lastClickTime != 0 && (currentClickTime - lastClickTime) < 500) {
            return;
        }
        // For example, clicks at 1000, 1300 and 1600 ms run at 1000 and 1600; the click at 1300 is
        // dropped and does not reset the timer.
        this.lastClickTime = currentClickTime;

        onSingleClick(view);
    }

}
