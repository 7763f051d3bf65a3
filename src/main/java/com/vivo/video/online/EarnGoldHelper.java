/*
 * Static entry point for the earn-gold feature: each reporting and display call is forwarded to
 * one static EarnGoldListener and does nothing while none is held, and the boolean queries then
 * answer false. Whether the feature is enabled is read once from preferences and cached for the
 * rest of the process.
 */
package com.vivo.video.online;

import android.app.Activity;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ScreenUtils;

public class EarnGoldHelper {
    private static volatile EarnGoldListener callback;
    private static Boolean earnGoldEnabled;

    public static void reportEvent(boolean isCPD, String taskName, int taskStatus) {
        if (callback != null) {
            callback.reportEvent(isCPD, taskName, taskStatus);
        }
    }

    public static void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public static void onStop() {
        if (callback != null) {
            callback.onStop();
        }
    }

    public static void reportTask(String taskType, int taskStatus) {
        if (callback != null) {
            callback.reportTask(taskType, taskStatus);
        }
    }

    public static boolean isTaskAllowed(int taskCategory, String taskType) {
        if (callback != null) {
            return callback.isTaskAllowed(taskCategory, taskType);
        }
        return false;
    }

    public static void reportDetail(String taskType, String json) {
        if (callback != null) {
            callback.reportDetail(taskType, json);
        }
    }
    public static void showMessage(String message) {
        if (callback != null) {
            callback.showMessage(message);
        }
    }

    public static void showIcon(ImageView imageView) {
        if (callback != null) {
            callback.showIcon(imageView);
        }
    }

    /**
     * Requires HostApp.isVideoPlayer() to be true and the IS_SUPPORT_EARN_GOLD preference to equal
     * 1, with 0 assumed when it is missing; the first result is kept in the Boolean field, so
     * later preference changes are not seen.
     */
    public static boolean isEarnGoldEnabled() {
        if (earnGoldEnabled == null) {
            earnGoldEnabled = HostApp.isVideoPlayer() && PreferenceManager.getInstance().getPreferences().getInt("IS_SUPPORT_EARN_GOLD", 0) == 1;
        }
        return earnGoldEnabled;
    }

    /**
     * Also false for a null activity or one in multi-window mode.
     */
    public static boolean isEarnGoldActive(Activity activity) {
        return activity != null && isEarnGoldEnabled() && !ScreenUtils.isInMultiWindow(activity);
    }

    /**
     * The listener takes the task type first, so the two arguments are passed in swapped order.
     */
    public static boolean checkTaskState(int taskCategory, String taskType) {
        if (callback != null) {
            return callback.checkTaskState(taskType, taskCategory);
        }
        return false;
    }

}
