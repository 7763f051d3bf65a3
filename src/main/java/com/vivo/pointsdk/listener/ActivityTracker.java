/*
 * Records the most recently resumed activity in a static weak reference, which getCurrentActivity
 * reads, and forwards lifecycle events to the listeners in its set. onStarted fires once per
 * foreground session. The started flag blocks repeats until an onActivityStopped finds no top
 * activity name, which resets the flag and sends onStopped. Stopping any activity also dismisses
 * the snack bar pop-ups in its view.
 */
package com.vivo.pointsdk.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.pointsdk.snackbar.SnackBarPopWinManager;
import com.vivo.pointsdk.util.CollectionUtils;
import com.vivo.pointsdk.util.CommUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so a finished activity can still be collected, and volatile so readers on other threads
     * see the latest replacement.
     */
    private static volatile WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Set only when listeners exist, so with an empty set a later start still counts as the first.
     */
    private boolean started = false;

    private Set<ActivityStateListener> listeners = new CopyOnWriteArraySet<>();


    public static Activity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If this was the current activity, getCurrentActivity() returns null until the next
        // onActivityResumed.
        if (activityRef.get() == activity) {
            activityRef.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, so the last resumed activity wins even if an earlier one has
        // not stopped yet.
        activityRef = new WeakReference<>(activity);
        if (CollectionUtils.isNotEmpty(listeners)) {
            for (ActivityStateListener listener : listeners) {
                listener.onResumed(activity.toString());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!started && CollectionUtils.isNotEmpty(listeners)) {
            started = true;
            for (ActivityStateListener listener : listeners) {
                listener.onStarted(activity.toString());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityRef.get() == activity) {
            activityRef.clear();
        }
        // Runs for every stopped activity, before the foreground check, so pop-ups attached to its
        // decor view do not outlive it.
        SnackBarPopWinManager.getInstance().dismissAllInView(activity.getWindow().getDecorView());

        String topActivityName = CommUtils.getTopActivityName();
        // A null top activity name is taken as the app leaving the foreground. Any other name
        // keeps started set and suppresses onStopped.
        if (topActivityName == null) {
            started = false;
            if (CollectionUtils.isNotEmpty(listeners)) {
                for (ActivityStateListener listener : listeners) {
                    listener.onStopped(activity.toString());
                }
            }
        }
    }

}
