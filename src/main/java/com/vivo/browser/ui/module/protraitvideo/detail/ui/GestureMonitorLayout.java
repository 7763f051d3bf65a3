/*
 * Turns finished touches on a frame layout into swipe or tap callbacks. onTouchEvent records where
 * a touch went down, and on lift it either reports a swipe or hands a copy of the event to onTap.
 * onTap counts quick taps, reports double and continuous taps at once, and reschedules one delayed
 * runnable that ends the run. The tap count, last tap time and pending runnable are shared by
 * onTap and that runnable, and all of it runs on the main looper.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Tells single taps from double and further taps. A tap within the double-click delay of the
 * previous one is a double tap, and each later quick tap a continuous tap; a single tap, or the
 * end of a run of quick taps, is reported once the delay passes without another tap. A finger
 * lifted past the touch slop from where it went down is a swipe.
 */
public class GestureMonitorLayout extends FrameLayout {
    public interface GestureListener {
        void onSingleTap(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        void onContinuousTap(MotionEvent e);

        default void onSwipe() {
        }

        default void onGestureEnd() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GestureListener listener;
    /**
     * Starts at the system double-tap timeout and can be changed by setDoubleClickDelayTime. The
     * same value is both the window for counting a tap as quick and the delay before the ending
     * callback.
     */
    private long doubleClickDelay = ViewConfiguration.getDoubleTapTimeout();
    private long lastTapTime;
    private int tapCount;
    private float downX;
    private float downY;
    /**
     * The callback waiting out the delay, or null when none is pending. There is at most one,
     * because each tap removes the previous one before posting its own.
     */
    private Runnable pendingSingleTap;

    public GestureMonitorLayout(Context context) {
        super(context);
    }

    public GestureMonitorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureMonitorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setDoubleClickDelayTime(long delay) {
        this.doubleClickDelay = delay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the down is what makes the rest of the gesture, including ACTION_UP,
                // arrive here; without it no tap or swipe would be seen.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Each axis is checked on its own. With a slop of 16, a lift 10 px right and 20 px
                // down of the down point is a swipe. A swipe leaves tapCount and lastTapTime
                // alone, so an already pending tap callback still runs.
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    if (listener != null) {
                        listener.onSwipe();
                    }
                    return true;
                }
                // The framework reuses the event after dispatch, and this one is kept by the
                // delayed runnable, so a copy is passed.
                onTap(MotionEvent.obtain(event));
                return true;
            default:
                return true;
        }
    }

    private void onTap(final MotionEvent event) {
        long now = event.getEventTime();
        // Uses the event's own timestamp. With a delay of 300, taps at 1000, 1250 and 1500 give
        // counts 1, 2 and 3: a double tap at 1250 and a continuous tap at 1500. A tap at 1900 is
        // 400 after the last one, so the count restarts at 1.
        if (now - lastTapTime <= doubleClickDelay) {
            tapCount++;
        } else {
            tapCount = 1;
        }
        lastTapTime = now;
        // Cancelling the previous callback means only the last tap of a run gets to end it.
        if (pendingSingleTap != null) {
            handler.removeCallbacks(pendingSingleTap);
            pendingSingleTap = null;
        }
        // With no listener, the count and time are still kept, but nothing is reported or
        // scheduled.
        if (listener == null) {
            return;
        }
        if (tapCount == 2) {
            listener.onDoubleTap(event);
        } else if (tapCount > 2) {
            listener.onContinuousTap(event);
        }
        // The runnable reads tapCount when it runs, not when it is posted. Because any later tap
        // cancels it, the count it sees is that of the last tap. A count of 1 becomes a single tap
        // with that event; any higher count becomes onGestureEnd after the double or continuous
        // taps.
        pendingSingleTap = new Runnable() {
            @Override
            public void run() {
                pendingSingleTap = null;
                if (listener != null && tapCount == 1) {
                    listener.onSingleTap(event);
                } else if (listener != null) {
                    listener.onGestureEnd();
                }
            }
        };
        handler.postDelayed(pendingSingleTap, doubleClickDelay);
    }
}
