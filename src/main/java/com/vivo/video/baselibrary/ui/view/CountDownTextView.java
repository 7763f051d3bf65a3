/*
 * A text view that counts whole seconds down from maxTime to 0, or up from 0, by sending itself
 * messages through a Handler. startCountDown posts a start message and then the first tick. Each
 * tick updates the text, tells the listener and schedules the next tick one second later. A
 * countdown that passes 0 sends a finish message, but only while the view is still active.
 * pauseCountDown cancels the pending tick; stopCountDown also clears active and drops every queued
 * message, so no finish is reported after it.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class CountDownTextView extends AppCompatTextView {
    private static final int MSG_TIME_START_NOTIFY = 1;
    private static final int MSG_TIME_END_NOTIFY = 2;
    private static final int MSG_TIME_NOTIFY = 3;
    private static final int MSG_STOP_NOTIFY = 4;
    private static final int ONE_SECOND = 1000;

    private TimingListener timingListener;
    private TimerHandler handler;

    /**
     * -1 stays here until setMaxTime is called, so a countdown begun earlier starts at -1: the
     * first tick shows it and then finishes at once.
     */
    private int maxTime = -1;
    private int currentTime;
    private boolean countDown = true;
    private boolean running;
    private boolean active = true;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (maxTime != -1) {
            setText(formatTime(maxTime));
        }
        FontTextUtil.applyNormalFont(this);
        //Pending messages are cleared by stopCountDown()
        handler = new TimerHandler(this);
    }

    private String formatTime(int max) {
        // Values above 100 get three digits and others two: 7 → "07", 150 → "150"; 100 still
        // prints "100", because %02d only pads and never cuts.
        return max > 100 ? String.format("%03d", max) : String.format("%02d", max);
    }

    private void sendMessageNow(int what, Handler h) {
        // Removing any queued message of the same type first keeps at most one of each pending, so
        // a repeated start does not produce two tick chains.
        h.removeMessages(what);
        h.sendMessage(h.obtainMessage(what));
    }

    private void sendMessageDelayed(int what, Handler h, long delay) {
        h.removeMessages(what);
        h.sendMessageDelayed(h.obtainMessage(what), delay);
    }

    /**
     * Start the timer
     */
    public void startCountDown() {
        running = false;
        if (!running) {
            currentTime = countDown ? maxTime : 0;
            running = true;
            // Both messages go into the same handler queue, so onStart always comes before the
            // first onTick.
            sendMessageNow(MSG_TIME_START_NOTIFY, handler);
            sendMessageNow(MSG_TIME_NOTIFY, handler);
        }
        this.active = true;
    }

    /**
     * timing pause
     */
    public void pauseCountDown() {
        this.running = false;
        if (handler != null) {
            // Only the tick message is removed; a start or finish message already in the queue is
            // still delivered.
            handler.removeMessages(MSG_TIME_NOTIFY);
        }
    }

    /**
     * Stop timing execution, timing activity
     */
    public void stopCountDown() {
        this.running = false;
        this.active = false;
        removeCallbacks(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Setting time,Units is s(second)
     *
     * @param time setting time
     */
    public void setMaxTime(int time) {
        this.maxTime = time;
        // Only the text changes; currentTime is reset from maxTime on the next startCountDown.
        setText(formatTime(countDown ? maxTime : 0));
    }

    public void setOnTimingListener(TimingListener timingListener) {
        this.timingListener = timingListener;
    }

    public int getCurrentTime() {
        // Each tick moves the value on after drawing it, so this is the value the next tick will
        // show.
        return currentTime;
    }

    public void setTime(int time) {
        setText(formatTime(time));
    }

    static class TimerHandler extends Handler {
        /**
         * A weak reference lets the view be collected while messages are still queued; such
         * messages are then dropped.
         */
        private WeakReference<CountDownTextView> viewRef;

        public TimerHandler(CountDownTextView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownTextView view = viewRef.get();
            if (view == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_TIME_START_NOTIFY:
                        if (view.timingListener != null) {
                            view.timingListener.onStart();
                        }
                        break;
                    case MSG_TIME_END_NOTIFY:
                        if (view.timingListener != null) {
                            view.timingListener.onFinish();
                        }
                        break;
                    case MSG_TIME_NOTIFY:
                        // While the view's activity is not the current one, the tick is delayed
                        // one second without moving the value, so the count freezes in the
                        // background.
                        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(ActivityUtils.getActivityFromContext(view.getContext()))) {
                            view.sendMessageDelayed(MSG_TIME_NOTIFY, this, ONE_SECOND);
                            return;
                        }
                        // The event carries true only while the value about to be shown is 1 to 4
                        // seconds; 0 and every other value send false.
                        if (view.currentTime > 0 && view.currentTime <= 4) {
                            EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(true));
                        } else {
                            EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false));
                        }
                        if (view.timingListener != null) {
                            view.timingListener.onTick(view.maxTime, view.currentTime);
                        }
                        view.setText(view.formatTime(view.currentTime));
                        view.currentTime += view.countDown ? -1 : 1;
                        // Counting down from 2 shows 2, 1, 0; after 0 the value becomes -1, the
                        // chain ends, currentTime is reset to 0 and the finish message is sent if
                        // still active. Counting up ends only when running is false.
                        if (view.running && !(view.countDown && view.currentTime < 0)) {
                            view.sendMessageDelayed(MSG_TIME_NOTIFY, this, ONE_SECOND);
                        } else {
                            view.running = false;
                            view.currentTime = 0;
                            if (view.active) {
                                view.sendMessageNow(MSG_TIME_END_NOTIFY, this);
                            }
                        }
                        break;
                    case MSG_STOP_NOTIFY:
                        view.setText(view.formatTime(view.currentTime));
                        view.pauseCountDown();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // An exception thrown before the next tick is scheduled is only logged, so the
                // chain of ticks stops there.
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Timing monitor
     */
    public interface TimingListener {
        void onStart();//Start timing

        void onFinish();//Timing end

        /**
         * max is maxTime; currentTime is the value on screen for this tick, before it is moved on.
         */
        void onTick(int max, int currentTime);//Time countdown
    }
}
