package com.vivo.browser;

import android.content.Context;

import com.vivo.browser.utils.DataUsageTracker;
import com.vivo.content.common.vcard.VCardChecker;
import com.vivo.content.common.vcard.VCardDelegate;

/**
 * Forwards data-usage queries to a DataUsageTracker supplied through setTracker, and answers 0, an
 * empty string or false while no tracker is set. It is also the VCardChecker registered with
 * VCardDelegate, and its check always answers false.
 */
public class DataUsageManager implements VCardChecker {

    private DataUsageTracker tracker;

    private static volatile DataUsageManager INSTANCE;

    public static DataUsageManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DataUsageManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataUsageManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each call replaces the tracker and registers this instance as VCardDelegate's listener;
     * until it runs, start and stop do nothing.
     */
    public void setTracker(DataUsageTracker tracker) {
        this.tracker = tracker;
        VCardDelegate.getInstance().setListener(this);
    }

    public void startTracking() {
        if (tracker != null) {
            tracker.startTracking();
        }
    }

    public void stopTracking() {
        if (tracker != null) {
            tracker.stopTracking();
        }
    }

    /**
     * Whatever the tracker reports, or 0 when none is set.
     */
    public long getTrafficTotal() {
        if (tracker != null) {
            return tracker.getTrafficTotal();
        }

        return 0;
    }

    /**
     * The usage strings come from the tracker, which receives the context; with no tracker, each
     * of these getters returns an empty string.
     */
    public String getUsageSummary(Context context) {
        if (tracker != null) {
            return tracker.getUsageSummary(context);
        }

        return "";
    }

    public String getUsageDetail(Context context) {
        if (tracker != null) {
            return tracker.getUsageDetail(context);
        }

        return "";
    }

    public String getUsageToday(Context context) {
        if (tracker != null) {
            return tracker.getUsageToday(context);
        }

        return "";
    }

    public String getUsageMonth(Context context) {
        if (tracker != null) {
            return tracker.getUsageMonth(context);
        }

        return "";
    }

    public String getUsageTotal(Context context) {
        if (tracker != null) {
            return tracker.getUsageTotal(context);
        }

        return "";
    }

    public boolean isTrackingEnabled() {
        if (tracker != null) {
            return tracker.isTrackingEnabled();
        }
        return false;
    }

    @Override
    public boolean check() {
        return false;
    }
}
