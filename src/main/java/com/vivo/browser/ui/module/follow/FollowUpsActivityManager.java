/*
 * Keeps an ordered list of activities that have been started but not yet stopped, using lifecycle
 * callbacks installed on the Application, so that getTopActivity can return the most recently
 * started one. Each start appends the activity and asks UpsFollowedModel to resume following for
 * it. Each stop removes the activity, and each destroy is forwarded to UpsFollowedModel. register
 * must run before getTopActivity can return anything but null.
 */
package com.vivo.browser.ui.module.follow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;

import java.util.ArrayList;
import java.util.List;

public class FollowUpsActivityManager {

    /**
     * Ordered by start time, so the last element is the latest activity started and not yet
     * stopped.
     */
    private List<Activity> activities = new ArrayList<>();

    public static FollowUpsActivityManager getInstance() {
        return Holder.INSTANCE;
    }

    private FollowUpsActivityManager() {

    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activities.add(activity);
                UpsFollowedModel.getInstance().resumeFollow(activity);
                LogUtils2.info("FollowUpsActivityManager", "on activity start " + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // List.remove(Object) drops only the first equal entry, which pairs one stop with
                // one earlier start.
                activities.remove(activity);
                LogUtils2.info("FollowUpsActivityManager", "on activity stop " + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                UpsFollowedModel.getInstance().onActivityDestroyed(activity);
            }
        });
    }

    /**
     * Returns null when no activity is currently started, including before register has run.
     */
    public Activity getTopActivity() {
        if (!activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }


    /**
     * The JVM initializes this holder class on the first getInstance call, so the singleton is
     * built lazily, and class initialization makes that thread-safe.
     */
    private static class Holder {
        private static final FollowUpsActivityManager INSTANCE = new FollowUpsActivityManager();
    }
}
