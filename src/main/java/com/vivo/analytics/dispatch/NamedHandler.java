/*
 * Handler base that times every message: handleMessage is final and wraps the subclass's
 * processMessage between two elapsedRealtime readings, so no subclass can skip the timing. Runs of
 * two minutes or more are logged as errors through SystemLog and passed, with the thread name, to
 * SelfDataReport.recordCpuTime; shorter ones get only a debug line.
 */
package com.vivo.analytics.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.util.LogUtil;
import vivo.log.SystemLog;

import java.util.concurrent.TimeUnit;

public abstract class NamedHandler extends Handler {
    private static final long SLOW_MESSAGE_MS = TimeUnit.MINUTES.toMillis(2);
    private final String TAG = "NamedHandler";
    private final String threadName;

    public NamedHandler(Looper looper, String name) {
        super(looper);
        this.threadName = name;
    }

    protected abstract boolean processMessage(Message msg);

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        long start = SystemClock.elapsedRealtime();
        processMessage(msg);
        long spent = SystemClock.elapsedRealtime() - start;

        String msgInfo = "handleMessage useTime: " + spent + ", what: " + msg.what + ", thread: " + threadName;
        // A 150000 ms run meets the 120000 ms bound and is recorded; a 50 ms run is only
        // debug-logged.
        if (spent >= SLOW_MESSAGE_MS) {
            SystemLog.e(TAG, msgInfo);
            SelfDataReport.getInstance().recordCpuTime(threadName, msg, spent);
        } else {
            LogUtil.d(TAG, msgInfo);
        }
    }
}
