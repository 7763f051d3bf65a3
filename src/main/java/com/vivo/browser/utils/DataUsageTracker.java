package com.vivo.browser.utils;

import android.content.Context;

/**
 * Tracks the app's mobile data use; the host app supplies it to the data usage manager.
 */
public interface DataUsageTracker {
    void startTracking();

    void stopTracking();

    long getTrafficTotal();

    String getUsageSummary(Context context);

    String getUsageDetail(Context context);

    String getUsageToday(Context context);

    String getUsageMonth(Context context);

    String getUsageTotal(Context context);

    boolean isTrackingEnabled();
}
