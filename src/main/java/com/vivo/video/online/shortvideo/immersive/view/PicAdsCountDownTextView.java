/*
 * Text view that counts an ad's display time down once per second and reports progress to a
 * TimingListener. start() resets currentTime and queues PREPARE (onStart) and REFRESH on a
 * CountDownHandler. Each REFRESH shows the current value, steps it and re-queues itself after 1000
 * ms. This repeats until the value drops below zero or running is cleared; then currentTime is
 * zeroed and PAUSE (onPause) is sent if the view is still resumed. The starting value comes from
 * the pictureAdsTime preference, default 5.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;

import java.lang.ref.WeakReference;

public class PicAdsCountDownTextView extends AppCompatTextView {

    private boolean running;
    /**
     * Gates the PAUSE message at the end of a run. start() sets it and release() clears it.
     */
    private boolean resumed = true;
    private boolean countDownEnabled = true;
    private int maxTime;
    /**
     * The base for progress. setMaxTime does not change it, so progress stays measured against the
     * preference value after maxTime changes.
     */
    private int initialTime;

    private int currentTime;
    private TimingListener timingListener;
    private CountDownHandler handler;

    public PicAdsCountDownTextView(Context context) {
        this(context, null);
    }

    public PicAdsCountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PicAdsCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialTime = PreferenceManager.getInstance().getPreferences().getInt("pictureAdsTime", 5);
        maxTime = initialTime;
        setText(formatTime(maxTime));

        FontTextUtil.applyFont(this);
        // The handler uses the Looper of the thread that constructs the view, so every tick and
        // listener call runs there.
        handler = new CountDownHandler(this);
    }

    private String formatTime(int time) {
        String strTime = "s";
        // Examples: 7 gives 7s, 42 gives 42s and 150 gives 150s. 100 takes the two-digit branch
        // but still prints 100s, because the width is only a minimum.
        if (time > 100) {
            strTime = String.format("%03d", time) + strTime;
        } else if (time >= 10) {
            strTime = String.format("%02d", time) + strTime;
        } else {
            strTime = String.format("%01d", time) + strTime;
        }
        return strTime;
    }

    private void replaceMessage(int message, Handler handler) {
        // Removing pending messages with the same code first keeps at most one of them queued, so
        // repeated calls do not speed up the ticks.
        handler.removeMessages(message);
        handler.sendMessage(handler.obtainMessage(message));
    }

    private void replaceMessageDelayed(int message, Handler handler, long delayMillis) {
        handler.removeMessages(message);
        handler.sendMessageDelayed(handler.obtainMessage(message), delayMillis);
    }

    public void start() {
        // A second start() while running leaves the count untouched and only sets resumed.
        if (!running) {
            currentTime = countDownEnabled ? maxTime : 0;
            running = true;
            replaceMessage(CountDownHandler.PREPARE, handler);
            replaceMessage(CountDownHandler.REFRESH, handler);
        }
        resumed = true;
    }

    public void pause() {
        // Only clears the flag. The REFRESH already queued still runs once: it shows the value,
        // ends the run, sets currentTime to 0 and sends PAUSE, so a later start() restarts from
        // maxTime.
        running = false;
    }

    public void release() {
        running = false;
        resumed = false;
        this.removeCallbacks(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setMaxTime(int time) {
        maxTime = time;
        setText(formatTime(countDownEnabled ? time : 0));
    }

    public void setOnTimingListener(TimingListener listener) {
        this.timingListener = listener;
    }

    public int getCurrentTime() {
        // 0 marks both the not-started and the finished state, so either one reads as the full
        // maxTime.
        return currentTime == 0 ? maxTime : currentTime;
    }

    static class CountDownHandler extends Handler {
        private static final int PREPARE = 1;
        private static final int PAUSE = 2;
        private static final int REFRESH = 3;
        private static final int REFRESH_END_COUNT_DOWN = 4;

        /**
         * Held weakly so queued delayed ticks do not keep a detached view alive. Messages for a
         * collected view are dropped.
         */
        private WeakReference<PicAdsCountDownTextView> viewRef;

        public CountDownHandler(PicAdsCountDownTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PicAdsCountDownTextView view = viewRef.get();
            if (view == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case PREPARE:
                        if (view.timingListener != null) {
                            view.timingListener.onStart();
                        }
                        break;
                    case PAUSE:
                        if (view.timingListener != null) {
                            view.timingListener.onPause();
                        }
                        break;
                    case REFRESH:

                        // While the view's activity is not the current one, the tick is re-queued
                        // without changing currentTime, so the countdown stalls in the background.
                        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(
                                ActivityUtils.getActivityFromContext(view.getContext()))) {
                            view.replaceMessageDelayed(CountDownHandler.REFRESH, this, 1000);
                            break;
                        }
                        view.setText(view.formatTime(view.currentTime));
                        // Example with maxTime 5: the view shows 5, 4, 3, 2, 1, 0. After showing 0
                        // the value becomes -1, the run ends and currentTime is reset to 0.
                        view.currentTime = view.countDownEnabled ? view.currentTime - 1 : view.currentTime + 1;

                        boolean isCountingEnd = (!view.countDownEnabled || view.currentTime >= 0) && view.running;
                        if (isCountingEnd) {
                            view.replaceMessageDelayed(CountDownHandler.REFRESH, this, 1000);
                        } else {
                            view.running = false;
                            view.currentTime = 0;
                            if (view.resumed) {
                                view.replaceMessage(CountDownHandler.PAUSE, this);
                            }
                        }
                        // With initialTime 5, progress goes 20, 40, 60, 80, 100 and stays at 100
                        // on the final tick. A maxTime of 10 against 5 gives -80 first. An
                        // initialTime of 0 throws in the division; the catch logs it and
                        // onProgress is skipped.
                        int prog = (((view.initialTime - view.currentTime) * 100) / view.initialTime);

                        if (view.timingListener != null) {
                            view.timingListener.onProgress(prog);
                        }
                        break;
                    case REFRESH_END_COUNT_DOWN:
                        view.setText(view.formatTime(view.currentTime));
                        view.pause();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

        }
    }

    /**
     * onStart comes from PREPARE, onProgress from each counted REFRESH, and onPause when a run
     * ends while the view is resumed.
     */
    public interface TimingListener {
        void onStart();

        void onProgress(int progress);

        void onPause();
    }
}
