/*
 * Tracks whether the app is in the foreground and decides when remote-config polling stops and
 * restarts. Going to the background resets polling and marks a poll as pending. The next
 * onForeground call then starts polling once, if turbo is enabled, and clears the pending mark.
 * prepareForeground sets the pending mark from the backgroundStart setting, so the first
 * foreground call after it polls only when that setting is true. State lives in plain
 * unsynchronized fields of a single shared instance.
 */
package com.vivo.turbo.core;

import com.vivo.turbo.utils.SingletonHolder;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

public class AppLifecycleWatcher {

    /**
     * getInstance returns the instance this holder supplies; create() is the only place the
     * private constructor is called.
     */
    private static final SingletonHolder<AppLifecycleWatcher> singletonHolder = new SingletonHolder<AppLifecycleWatcher>() {

        @Override
        protected AppLifecycleWatcher create() {
            return new AppLifecycleWatcher();
        }
    };

    private boolean appForeground = false;

    /**
     * True means the next onForeground call should start polling.
     */
    private boolean pendingPoll = false;

    private boolean fromPush = false;

    private AppLifecycleWatcher() {
    }

    public static AppLifecycleWatcher getInstance() {
        return singletonHolder.get();
    }

    public void setPendingPoll(boolean pendingPoll) {
        this.pendingPoll = pendingPoll;
    }

    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    public void onForeground() {
        appForeground = true;
        // Without a pending poll, a foreground call only updates the flag, so repeated foreground
        // calls do not restart polling.
        if (pendingPoll) {
            if (fromPush) {
                fromPush = false;
                if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled) {
                        TurboLogger.log("AppLifecycle", "发起轮询任务 for AppForeground FROM_PUSH");
                    }
                    WebTurboRemoteConfigManager.getInstance().startPolling(WebTurboRemoteConfigManager.RequestFrom.FROM_PUSH);
                }
            } else {
                if (WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
                    if (WebTurboConfiguration.getInstance().debugEnabled) {
                        TurboLogger.log("AppLifecycle", "发起轮询任务 for AppForeground FROM_APP_FOREGROUND");
                    }
                    WebTurboRemoteConfigManager.getInstance().startPolling(WebTurboRemoteConfigManager.RequestFrom.FROM_APP_FOREGROUND);
                }
            }
            // Cleared even when turbo is disabled, so a disabled state does not leave a poll
            // queued for later.
            pendingPoll = false;
        }
    }

    public void onBackground() {
        appForeground = false;
        // Set before polling is reset, so the following onForeground resumes polling.
        pendingPoll = true;
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.log("AppLifecycle", "关闭轮询任务 for AppBackground");
        }
        // 关闭轮询
        WebTurboRemoteConfigManager.getInstance().resetPolling();
    }

    public void prepareForeground() {
        appForeground = false;
        // Example: with backgroundStart true, the next onForeground starts a FROM_APP_FOREGROUND
        // poll; with it false, that call only marks the app as foreground.
        if (WebTurboConfiguration.getInstance().backgroundStart) {
            pendingPoll = true;
        } else {
            pendingPoll = false;
        }
    }
}
