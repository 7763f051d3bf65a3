/*
 * Tracks whether any activity of the app is visible by counting started activities, and reports
 * the 0-to-1 and 1-to-0 transitions to AppLifecycleWatcher as foreground and background. It is a
 * lazily created singleton that WebTurboConfiguration.apply registers as lifecycle callbacks
 * unless external lifecycle control is configured.
 */
package com.vivo.turbo.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vivo.turbo.utils.SingletonHolder;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static final SingletonHolder<ForegroundTracker> holder = new SingletonHolder<ForegroundTracker>() {
        protected ForegroundTracker createInstance() {
            return new ForegroundTracker();
        }
    };
    /**
     * Counts activities between onStart and onStop; only callbacks after registration are counted,
     * so activities already started before it are not included.
     */
    private int startedCount = 0;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return holder.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the first started activity signals foreground; later ones just raise the count.
        if (startedCount == 0) {
            AppLifecycleWatcher.getInstance().onForeground();
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            AppLifecycleWatcher.getInstance().onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // A destroy while no activity is started, such as the last activity finishing, asks
        // AppLifecycleWatcher to prepare for the next foreground.
        if (startedCount == 0) {
            AppLifecycleWatcher.getInstance().prepareForeground();
        }
    }
}
