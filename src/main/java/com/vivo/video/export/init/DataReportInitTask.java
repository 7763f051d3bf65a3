/*
 * Starts the data report SDK, chooses its debug mode, and gives ForceStopReporter a hook that
 * flushes player progress and then sends immersive-view data. The debug choice is stored under
 * report_debug_state, so a value set through setReportDebug survives restarts.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.analytics.VivoDataReport;
import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.online.smallvideo.tab.ImmersiveViewReporter;
import com.vivo.video.player.progress.PlayerProgressReporter;
import com.vivo.video.sdk.report.inhouse.forcestop.ForceStopReporter;

public class DataReportInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        VivoDataReport.getInstance().init(context);

        // When the gate allows, debug is forced off and false is written to preferences; otherwise
        // the stored choice is applied again.
        if (ConditionGate.isAllowed()) {
            setReportDebug(false);
        } else {
            setReportDebug(isReportDebugEnabled());
        }

        ForceStopReporter.setReporter(() -> {
            PlayerProgressReporter.flush();
            ImmersiveViewReporter.getInstance().reportAsync();
        });
    }

    /**
     * Persists the flag first and then applies it, so the stored value and the SDK agree after
     * each call.
     */
    public static void setReportDebug(boolean isDebug) {
        PreferenceManager.getInstance().getStore().putBoolean("report_debug_state", isDebug);
        VivoDataReport.setDebug(isDebug);
    }

    public static boolean isReportDebugEnabled() {
        // The gate's blocked state is only the default, used until a value has been stored.
        boolean isDebug = ConditionGate.isBlocked();
        return PreferenceManager.getInstance().getStore().getBoolean("report_debug_state", isDebug);
    }
}
