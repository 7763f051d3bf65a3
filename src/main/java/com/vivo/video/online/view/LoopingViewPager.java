/*
 * Turns pages with one main-thread Runnable that reposts itself while the looping flag is set.
 * startLoop and stopLoop set the flag and schedule or cancel it, and the AutoScroll and reset
 * methods only forward to them. A touch down removes the pending turn and lifting the finger
 * reposts it.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page on its own every few seconds. Touching it pauses the
 * turning until the finger is lifted.
 */
public class LoopingViewPager extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean looping;
    /**
     * Each run reposts itself only after turning. It ends the chain when looping is off or there
     * are fewer than two pages, and only startLoop or a finger lift posts it again.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!looping || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            // Wraps from the last page to the first: with 3 pages, index 2 goes to (2 + 1) % 3 =
            // 0.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        looping = true;
        // Removing first keeps repeated calls from stacking several chains, which would turn pages
        // more often than INTERVAL_MS.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    /** Restarts the wait, so the page just shown stays for a full interval. */
    public void resetLoop() {
        if (looping) {
            startLoop();
        }
    }

    public void startAutoScroll() {
        startLoop();
    }

    public void stopAutoScroll() {
        stopLoop();
    }

    public void resetScroll() {
        resetLoop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && looping) {
            // Reposting only when looping keeps a stopped banner still after a touch; the wait
            // counts from the lift.
            handler.postDelayed(next, INTERVAL_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so no page turn runs while the view is detached; the looping flag
        // is left as it was.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
