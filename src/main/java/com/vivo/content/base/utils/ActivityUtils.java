package com.vivo.content.base.utils;

import android.support.v4.app.FragmentActivity;

public class ActivityUtils {
    /**
     * Finishes pending fragment transactions so a dialog fragment can be shown at once; false when
     * the activity is gone.
     */
    public static boolean prepare(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        return true;
    }
}
