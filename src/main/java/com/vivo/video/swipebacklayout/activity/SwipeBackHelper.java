package com.vivo.video.swipebacklayout.activity;

import android.app.Activity;

import java.util.List;

/**
 * Knows the app's running activities (the stack kept by the app), so a swipe can tell which
 * activity lies underneath.
 */
public class SwipeBackHelper {

    private static final SwipeBackHelper INSTANCE = new SwipeBackHelper();

    private List<Activity> activities;

    public static SwipeBackHelper getInstance() {
        return INSTANCE;
    }

    public void init(List<Activity> activities) {
        this.activities = activities;
    }

    /** The activity below the given one, or null. */
    public Activity getPreviousActivity(Activity activity) {
        if (activities == null) {
            return null;
        }
        int index = activities.indexOf(activity);
        return index > 0 ? activities.get(index - 1) : null;
    }
}
