/*
 * Keeps one process-wide list of at most three activities, in push order. When a fourth activity
 * is pushed, the oldest is dropped and finished. remove and clear only edit the list and finish
 * nothing.
 */
package com.vivo.news.home.detail.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity栈容器并按FIFO移除
 */
public class ActivityStack {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityStack INSTANCE = new ActivityStack();

    private List<Activity> activities;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    private ActivityStack() {
        this.activities = new ArrayList<>();
    }

    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        // Rebuilds the list if it has become null, so push can always add.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        //如果已有三个，就先将第一个移除并关闭
        if (activities.size() >= 3) {
            Activity activityFirst = activities.get(0);
            // The entry leaves the list before finish() runs, so a later remove(activityFirst)
            // finds nothing to drop.
            activities.remove(0);
            activityFirst.finish();
        }
        // Duplicates are not checked, so pushing the same activity twice takes two of the three
        // slots.
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity == null || activities == null) {
            return;
        }
        // Removes the first equal entry; an activity that is not in the list leaves it unchanged.
        activities.remove(activity);
    }

    public void clear() {
        if (activities == null) {
            return;
        }
        activities.clear();
    }
}
