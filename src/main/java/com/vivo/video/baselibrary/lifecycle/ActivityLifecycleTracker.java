/*
 * Tracks whether the app is in the foreground by counting activities between onStart and onStop.
 * When the count goes from 0 to 1, it calls the listener and posts AppForegroundEvent(1). When the
 * count returns to 0, it calls the listener and posts AppForegroundEvent(2). Every stop also posts
 * an ActivityStoppedEvent. A weak reference to the last resumed activity lets isCurrentActivity
 * compare a context against it.
 */
package com.vivo.video.baselibrary.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Activity 生命周期跟踪, 只用于 Activity
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped. For example, A starts (1), B starts (2)
     * and A stops (1), so the app stays in the foreground.
     */
    private int startedCount = 0;
    private boolean foreground;
    private static ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    private ForegroundListener listener;
    /**
     * Set on resume and not cleared on pause, so it refers to the last resumed activity; the weak
     * reference does not keep that activity alive.
     */
    private WeakReference<Activity> resumedActivity;

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * check input context is current activity
     */
    public boolean isCurrentActivity(Context context) {
        if (resumedActivity == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // Both conditions are needed, so after the app goes to the background even the last
        // resumed activity is no longer current.
        return isForeground() && activity == resumedActivity.get();
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The foreground check keeps a repeated 0-to-1 transition from notifying twice.
        if (startedCount == 1 && !foreground) {
            if (listener != null) {
                // The listener runs before foreground is set, so isForeground still returns false
                // inside onForeground.
                listener.onForeground();
            }
            foreground = true;
            // 1: 进入前台
            EventBus.getDefault().post(new AppForegroundEvent(1));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && foreground) {
            if (listener != null) {
                listener.onBackground();
            }
            foreground = false;
            // 2: 进入后台
            EventBus.getDefault().post(new AppForegroundEvent(2));
        }
        // Posted on every stop, not only the last one, with the activity identified only by its
        // hashCode.
        EventBus.getDefault().post(new ActivityStoppedEvent(activity.hashCode()));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }


}
