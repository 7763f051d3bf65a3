/*
 * Keeps an in-memory list of live activities in push order, so the last entry is the top one. push
 * appends the new activity and, for classes registered through setMaxInstances, trims older copies
 * of that class. finishActivity both finishes an activity and drops it from the list, while remove
 * only drops it. The maps are keyed by full component class name, and all state is static and
 * shared across the process.
 */
package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有活动的管理器
 *
 */
public class ActivityStack {

    /**
     * Oldest activity first; getTopActivity reads the last element.
     */
    private static List<Activity> activities = new ArrayList<>();

    private static ArrayMap<String , Integer> maxInstances = new ArrayMap<>(2);

    private static ArrayMap<String , Boolean> clearTop = new ArrayMap<>();

    private static String currentPageName;

    /**
     * Stores the cap together with a clearTop value of false for the class, replacing any earlier
     * entry.
     */
    public static void setMaxInstances(String className, int num){
        maxInstances.put(className, num);
        clearTop.put(className, false);
    }

    /**
     * The new activity is added before trimming, so it counts toward the cap; classes with no
     * registered cap skip trimming.
     */
    public static void push(Activity activity) {
        if (activity == null) return;
        activities.add(activity);
        Integer maxInstances = ActivityStack.maxInstances.get(activity.getComponentName().getClassName());
        Boolean clearTop = ActivityStack.clearTop.get(activity.getComponentName().getClassName());
        if (maxInstances == null) return;
        trimInstances(activity.getComponentName().getClassName(),  maxInstances ,clearTop);
    }

    /**
     * Only unlinks the activity; it is not finished.
     */
    public static void remove(Activity activity){
        activities.remove(activity);
    }

    public static void setCurrentPageName(String currentPageName) {
        ActivityStack.currentPageName = currentPageName;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    public static Activity getTopActivity() {
        return !activities.isEmpty() ? activities.get(activities.size() - 1) : null;
    }

    private static void trimInstances(String className, int maxInstances , boolean clearTop) {
        if (activities.size() == 0) {
            return;
        }
        // Records the indices of the first and second instances of the class; later instances only
        // add to the count.
        int countActivities = 0;
        int firstActivity = -1;
        int exclusiveActivity = -1;
        for(int index = 0 ; index < activities.size(); index ++){
            Activity activity = activities.get(index);
            if(activity == null) continue;
            if(activity.getComponentName().getClassName().equals(className)){
                countActivities ++;
                if(firstActivity < 0){
                    firstActivity = index;
                }else if(exclusiveActivity < 0){
                    exclusiveActivity = index;
                }
            }
        }

        // Example: list [A0, B1, A2, C3, A4] with a cap of 2 for A gives count 3, first 0 and
        // second 2; the else branch collects indices 1 and 0, so B1 and A0 are finished and [A2,
        // C3, A4] remains. One push trims at most this one range.
        if(countActivities > maxInstances){
            int removeCount = exclusiveActivity-firstActivity;
            if(removeCount <=0) return;
            List<Activity> removeActivities = new ArrayList<>(removeCount);
            if(maxInstances > 1 && clearTop){
                int endIndex = exclusiveActivity;
                while(endIndex >= firstActivity + 1){
                    removeActivities.add(activities.get(endIndex --));
                }
            }else {
                int endIndex = exclusiveActivity-1;
                while(endIndex >= firstActivity){
                    removeActivities.add(activities.get(endIndex --));
                }
            }
            // Finishing happens only after collection because finishActivity removes from
            // activities and would shift the indices still being read.
            for(Activity activity : removeActivities){
                finishActivity(activity);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers or by later pushes show through.
     */
    public static List<Activity> getActivities() {
        return activities;
    }
}
