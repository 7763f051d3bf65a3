/*
 * Tracks foreground and background transitions to report usage time. Each foreground starts a
 * one-minute timer that adds to a stored total and records the resume time. Each background stops
 * the timer and reports the measured session. A total stored earlier is reported on the first
 * foreground only. UGC-app hosts also get badge clearing, desk-message and duration reports, and
 * cache pause and resume.
 */
package com.vivo.video.export.init;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.permission.NetworkPermission;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.player.preload.CacheControl;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.single.UgcAppReportBean;

import java.util.Timer;
import java.util.TimerTask;

public class LifecycleInitTask extends InitTask implements ActivityLifecycleTracker.ForegroundListener {

    /**
     * Wall-clock time of the latest foreground, which is subtracted from the background time to
     * get the session length.
     */
    private long resumeTime = 0;
    /**
     * Null whenever the app is in the background. A cancelled Timer cannot be reused, so stopTimer
     * drops it and startTimer makes a new one.
     */
    private Timer reportTimer = null;
    private boolean firstResume = true;

    @Override
    public void doInit(Context context) {
        // Lifecycle callbacks can only be registered on an Application, so any other context
        // leaves this task with no foreground or background events.
        if (!(context instanceof Application)) {
            return;
        }
        Application application = (Application) context;
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        ActivityLifecycleTracker.getInstance().setListener(this);
    }

    @Override
    public void onForeground() {
        reportDeskMessages();
        clearLauncherBadge();
        if (firstResume) {
            firstResume = false;
            reportPendingDuration();
        }
        startTimer();
        resumeTime = System.currentTimeMillis();
        if (HostApp.isUgcApp()) {
            CacheControl.getInstance().resume();
        }
    }

    private void reportDeskMessages() {
        if (!HostApp.isUgcApp()) {
            return;
        }
        // A set flag is consumed and skips one report. Otherwise cold start is marked over and the
        // unread count is sent as a string, 0 if none is stored; for example, 3 becomes "3".
        if (ActivityUtils.getFlag()) {
            ActivityUtils.setFlag(false);
        } else {
            ReportFacade.sIsColdStart = false;
            int unreadMsgCount = PreferenceManager.getInstance().getStore().getInt("sp_unread_count_total", 0);
            UgcAppReportBean reportBean = new UgcAppReportBean();
            reportBean.deskMessageNum = String.valueOf(unreadMsgCount);
            ReportFacade.onSingleImmediateEvent(
                    "00001|156", reportBean);
        }
    }

    @Override
    public void onBackground() {
        stopTimer();
        if (HostApp.isUgcApp()) {
            CacheControl.getInstance().pause();
        }
        if (!NetworkPermission.isNetworkPermissionAllowed()) {
            return;
        }
        // For example, a resume at t=1000 ms and a background at t=151000 ms give 150000 ms.
        // Without network permission, this report and the reset of the stored total are skipped,
        // so the timer's minutes stay stored.
        reportDuration(System.currentTimeMillis() - resumeTime);
        if (HostApp.isUgcApp()) {
            ReportFacade.manualReport();
        }
    }

    void startTimer() {
        if (reportTimer == null) {
            reportTimer = new Timer();
        }
        // Adds one minute to the stored usage time every minute while in the foreground
        reportTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Logger.warn("LifeCycleTask", "scheduleAtFixedRate");
                long reportTime = getInitReportTime() + 60000L;
                saveInitReportTime(reportTime);
                saveExitTime(System.currentTimeMillis());
            }
        }, 60000L, 60000L);
    }

    void stopTimer() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    public void saveExitTime(long exitTime) {
        PreferenceManager.getInstance().getStore().edit().putLong("sp_exit_time", exitTime).apply();
    }

    public long getInitReportTime() {
        return PreferenceManager.getInstance().getStore().getLong("nex_init_report_time", 0);
    }

    void saveInitReportTime(long initReportTime) {
        PreferenceManager.getInstance().getStore().edit().putLong("nex_init_report_time", initReportTime).apply();
    }

    private void reportPendingDuration() {
        final long pendingTime = getInitReportTime();
        // Zero means nothing is pending, for example after reportDuration has reset it.
        if (pendingTime > 0) {
            reportDuration(pendingTime);
        }
    }

    private void reportDuration(long duration) {
        // Clears the stored total before reporting, so minutes counted by the timer are not
        // reported again on a later first foreground.
        saveInitReportTime(0);
        ReportFacade.onSingleDelayEvent(
                "00002|051", new ReportDurationBean(duration));
        reportImmediateDuration(duration);
    }

    private void reportImmediateDuration(long duration) {
        if (!HostApp.isUgcApp()) {
            return;
        }
        UgcAppReportBean reportBean = new UgcAppReportBean();
        // Integer division truncates to whole seconds; for example, 150999 ms is sent as "150".
        reportBean.duration = String.valueOf(duration / 1000);
        ReportFacade.onSingleImmediateEvent(
                "00005|156", reportBean);
    }

    /**
     * Broadcasts a zero notification count for this package and a fixed splash activity class. A
     * failed send is logged and swallowed.
     */
    public static void clearLauncherBadge() {
        if (!HostApp.isUgcApp()) {
            return;
        }
        String action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";
        Intent intent = new Intent(action);
        intent.putExtra("packageName", GlobalContext.getContext().getPackageName());
        intent.putExtra("className", "com.kxk.ugc.video.splash.SplashActivity");
        intent.putExtra("notificationNum", 0);
        try {
            GlobalContext.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
