/*
 * Measures each foreground session from activity lifecycle callbacks and reports its length, with
 * launch attributes, as one event. A count of started activities defines the session. Going from 0
 * to 1 records the start time and starts a timer that saves the running time and attributes to
 * preferences every 3 seconds. Falling back to 0 reports the duration, stops the timer and resets
 * the static attributes. If the process dies mid-session, the saved time remains and the next
 * instance's constructor reports it.
 */
package com.vivo.news;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.browser.AccountStateManager;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.networkresume.NetworkResumeRegistrar;
import com.vivo.video.share.ShareWeiboActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppUsageTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Launch attributes copied into each report and reset by onAppBackground, with deeplinkPackage
     * reset to an empty string. HotNewsApplication sets coldStart before it creates this tracker.
     */
    public static String deeplinkPackage = null;
    public static int launchType = 1;
    public static boolean coldStart = false;
    public static int invokeType = 1;
    private static final SharedPreferenceHelper prefs = SharedPreferenceFactory.create(GlobalContext.get(), "hotnews_app_life_cycle", 1);
    private boolean foreground;
    private Timer timer;
    /**
     * Activities started and not yet stopped; 0 means no session is running.
     */
    private int startedActivityCount = 0;
    private long startTime = -1;
    /**
     * Activities created and not yet destroyed.
     */
    private int aliveActivityCount = 0;

    public AppUsageTracker() {
        // The saved value is in milliseconds, so this gives seconds: 2500 becomes 2. A value under
        // 1000 rounds to 0 and returns before the key is zeroed.
        long oldStartTime = prefs.getLong("KEY_APP_USE_RECORD_TIME", 0L) / 1000;
        if (oldStartTime <= 0) {
            return;
        }
        boolean oldIsColdStart = prefs.getBoolean("KEY_APP_USE_IS_COLD_START", false);
        int oldLaunchType = prefs.getInt("KEY_APP_USE_LAUNCH_TYPE", 1);
        int oldInvokeType = prefs.getInt("KEY_APP_USE_INVOKE_TYPE", 1);
        // Reports the previous session, then zeroes the key so the same session is not reported
        // twice.
        reportUsage(oldStartTime, oldIsColdStart, oldLaunchType,oldInvokeType);
        prefs.putLong2("KEY_APP_USE_RECORD_TIME", 0L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs only when no activity was alive, because the count is read before the increment
        // below.
        if (aliveActivityCount == 0) {
            AccountStateManager.getInstance().setPendingSwitch(true);
            DeviceInfo.getInstance().init();
        }
        aliveActivityCount ++;

        if (activity instanceof ShareWeiboActivity) {
            VideoPlayManager.getInstance().onPause();
        }

        NetworkResumeRegistrar.registerNetworkResumeListener();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count is read before this activity is added. invokeType becomes 2 only when the
        // activity bringing the app forward is neither SplashActivity nor MainActivity; otherwise
        // it keeps the 1 set at the last background.
        if (startedActivityCount == 0) {
            foreground = true;
            if (!((activity instanceof SplashActivity)||(activity instanceof MainActivity))) {
                invokeType = 2;
            }
            onAppForeground();
        }
        startedActivityCount ++;
    }


    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount --;
        if (startedActivityCount == 0) {
            foreground = false;
            onAppBackground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActivityCount --;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    private void onAppForeground() {
        // elapsedRealtime counts through sleep and ignores wall-clock changes, so durations are
        // not affected by clock adjustments.
        startTime = SystemClock.elapsedRealtime();
        startPeriodicSave();
        AccountStateManager.getInstance().handleAccountChange();
    }

    private void onAppBackground() {
        long endTime = SystemClock.elapsedRealtime();
        // Truncated to whole seconds: a start at 10000 ms and an end at 75500 ms gives 65.
        long usageDuration = (endTime - startTime)/1000;
        reportUsage(usageDuration, coldStart, launchType,invokeType);
        // Zeroing the saved time here keeps the next launch's constructor from reporting this
        // session again.
        stopPeriodicSave();
        launchType = 1;
        invokeType = 1;
        coldStart = false;
        deeplinkPackage = "";
    }

    // Persists the running usage so it can be reported on the next launch if the process dies
    private void startPeriodicSave() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Uses the same monitor as stopPeriodicSave, so a tick either finishes before the
                // stop zeroes the key or sees timer null and writes nothing. A tick that wrote
                // after the stop would leave a time the next launch reports again.
                synchronized (AppUsageTracker.this) {
                    if (timer == null) {
                        return;
                    }
                    // Milliseconds; the constructor divides by 1000.
                    prefs.putLong2("KEY_APP_USE_RECORD_TIME", SystemClock.elapsedRealtime() - startTime);
                    prefs.putBoolean2("KEY_APP_USE_IS_COLD_START", coldStart);
                    prefs.putInt2("KEY_APP_USE_LAUNCH_TYPE", launchType);
                    prefs.putInt2("KEY_APP_USE_INVOKE_TYPE", invokeType);
                }
            }
        },3000, 3000);
    }

    private synchronized void stopPeriodicSave() {
        if (timer != null) {
            prefs.putLong2("KEY_APP_USE_RECORD_TIME", 0L);
            timer.cancel();
            timer = null;
        }
    }

    private void reportUsage(long duration, boolean isColdStart, int launchType,int invokeType) {
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        params.put("type", String.valueOf(isColdStart ? 1 : 2));//冷启动 热启动
        // Only one of "sub" and "real_sub" is present, chosen by cold versus warm start.
        params.put(isColdStart ? "sub" : "real_sub", String.valueOf(launchType));
        params.put("invoke",String.valueOf(invokeType));
        params.put("deeplink_package", deeplinkPackage != null ? deeplinkPackage : "");
        DataReporter.reportSingleEvent("10000|127", params);
    }
}
