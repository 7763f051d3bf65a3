/*
 * Decides when collected data is reported and broadcasts each moment to registered ReportListener
 * objects as an integer type code. init creates a background handler thread, a LifecycleManager
 * with a second thread, and the DelayReportRunnable. It must run before start registers lifecycle
 * callbacks and before any delayed report is posted, because handler and delayRunnable stay null
 * until then. The scheduled flag, shared with DelayReportRunnable, keeps at most one delayed
 * report pending: the home and exit paths cancel it and clear the flag, and the runnable clears it
 * after it fires.
 */
package com.vivo.analytics.dispatch;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据上报时机管理类
 *
 */
public final class DataReportManager {
    public static final int TYPE_START = 1;
    public static final int TYPE_HOME = 2;
    public static final int TYPE_EXIT = 3;
    public static final int TYPE_DELAY = 4;
    public static final int TYPE_EXIT_DELAY = 5;
    private static final String TAG = "DataReportManager";

    private LifecycleManager lifecycleManager;
    private final List<ReportListener> listeners = new ArrayList<>();
    private Handler handler;
    private long delayTime;;
    private Runnable delayRunnable = null;
    private String pendingAppId;
    boolean scheduled = false;

    public interface ReportListener {
        void onStateChanged(int type);
    }

    /**
     * End-of-session timer that LifecycleCallbacks drives by reading handler and endSessionRunner
     * directly; the 30000 ms it posts equals SESSION_TIMEOUT.
     */
    public final class LifecycleManager {
        private static final int SESSION_TIMEOUT = 30 * 1000;
        private static final String TAG = "LifecycleManager";
        final EndSessionRunner endSessionRunner = new EndSessionRunner();
        private HandlerThread thread = null;
        Handler handler = null;
        private Application.ActivityLifecycleCallbacks callbacks;

        public LifecycleManager() {
            thread = new HandlerThread(TAG);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public final void registerCallbacks(Application application) {
            // ActivityLifecycleCallbacks exist only from API 14; below it nothing is registered,
            // so no end-of-session report is triggered.
            if (Build.VERSION.SDK_INT >= 14) {
                callbacks = new LifecycleCallbacks(this);
                application.registerActivityLifecycleCallbacks(callbacks);
            }
        }

        final class EndSessionRunner implements Runnable {
            @Override
            public final void run() {
                LogUtil.i(TAG, "EndSessionRunner HOME EXIT");
                MessageDispatcher.getInstance().reportAllApps();
            }
        }
    }

    public final void start(Application application, long delayTime) {
        init(delayTime);
        lifecycleManager.registerCallbacks(application);
    }

    /**
     * Each call starts two new HandlerThreads, one here and one inside LifecycleManager.
     */
    public final void init(long reportDelayTime) {
        LogUtil.i(TAG, "reportDelayTime:" + reportDelayTime);
        delayTime = reportDelayTime;

        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());

        lifecycleManager = new LifecycleManager();

        delayRunnable = new DelayReportRunnable(this);
    }

    private void reportOnStart() {
        notifyListeners(TYPE_START);
    }

    /**
     * Once a report is pending, later calls return without moving its deadline: with delayTime
     * 5000, calls at 0 ms and 3000 ms still fire once at 5000 ms.
     */
    private void scheduleReport() {
        if (!scheduled) {
            handler.removeCallbacks(delayRunnable);
            handler.postDelayed(delayRunnable, delayTime);
            scheduled = true;
        }
    }

    /**
     * Cancelling first keeps a pending TYPE_DELAY from firing after the exit notice; clearing
     * scheduled lets the next scheduleReport post again.
     */
    private void reportOnExit() {
        handler.removeCallbacks(delayRunnable);
        notifyListeners(TYPE_EXIT_DELAY);
        scheduled = false;
    }

    private void reportOnHome() {
        handler.removeCallbacks(delayRunnable);
        notifyListeners(TYPE_HOME);
        scheduled = false;
    }

    /**
     * Duplicates by equals are ignored, so each listener is notified once per event.
     */
    public final void addListener(ReportListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    private void removeListener(ReportListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run synchronously on the calling thread, which is the manager's handler thread
     * when DelayReportRunnable calls this.
     */
    void notifyListeners(int type) {
        for (ReportListener listener : listeners) {
            listener.onStateChanged(type);
        }
    }
}
