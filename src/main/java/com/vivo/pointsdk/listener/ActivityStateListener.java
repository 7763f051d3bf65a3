/*
 * Receives lifecycle notifications, each naming the activity by a string.
 */
package com.vivo.pointsdk.listener;

public interface ActivityStateListener {

    void onStarted(String activityName);

    void onStopped(String activityName);

    void onResumed(String activityName);

}
