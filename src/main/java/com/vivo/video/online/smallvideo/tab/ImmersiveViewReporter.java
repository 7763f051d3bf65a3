/*
 * Reports a stored immersive-view duration as a delayed trace event through a lazily created
 * singleton. reportAsync() hands the work to the shared serial executor, so the preference read
 * and the report run off the caller's thread, one at a time.
 */
package com.vivo.video.online.smallvideo.tab;

import android.os.Handler;
import android.os.Looper;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;

public class ImmersiveViewReporter {
    /**
     * The field is volatile so that the double-checked locking in getInstance() never hands out a
     * partly constructed instance.
     */
    private static volatile ImmersiveViewReporter instance;
    private Handler mainHandler;

    public static ImmersiveViewReporter getInstance() {
        if (instance == null) {
            synchronized (ImmersiveViewReporter.class) {
                if (instance == null) {
                    instance = new ImmersiveViewReporter();
                }
            }
        }
        return instance;
    }

    private ImmersiveViewReporter() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void reportAsync() {
        ThreadPools.getSerialExecutor().execute(() -> reportImmersiveDuration());
    }

    private synchronized void reportImmersiveDuration() {
        long duration = PreferenceManager.getInstance().getPreference().getLong("small_video_immersive_view", 0);
        // A missing key reads as 0, so nothing is sent until a positive duration has been stored.
        // The value is not cleared here, so each call reports it again.
        if (duration <= 0) {
            return;
        }
        ReportFacade.onTraceDelayEvent("011|016|30|051", new ReportDurationBean(duration));
    }
}
