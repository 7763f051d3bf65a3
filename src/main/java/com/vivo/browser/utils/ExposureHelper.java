package com.vivo.browser.utils;

import android.os.SystemClock;

import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Measures how long read-detail items stay exposed: an item's timing starts at its first refresh
 * from the duration it had then, and its duration is that plus the time since.
 */
public class ExposureHelper {
    /** Per item: {start time, duration collected before it}. */
    private final Map<ReadDetailItem, long[]> timings = new WeakHashMap<>();

    /** Starts timing an item that is not being timed yet. */
    public synchronized void refresh(ReadDetailItem item) {
        if (item != null && !timings.containsKey(item)) {
            timings.put(item, new long[]{SystemClock.elapsedRealtime(), item.getDuration()});
        }
    }

    public synchronized long computeDuration(ReadDetailItem item) {
        long[] timing = timings.get(item);
        if (timing == null) {
            return item.getDuration();
        }
        return timing[1] + SystemClock.elapsedRealtime() - timing[0];
    }

    public synchronized long computeMaxDuration(ReadDetailItem item) {
        return Math.max(item.getMaxDuration(), computeDuration(item));
    }

    /** Stores the running total in the item and times on from there. */
    public synchronized void accumulate(ReadDetailItem item) {
        item.setDuration(computeDuration(item));
        timings.put(item, new long[]{SystemClock.elapsedRealtime(), item.getDuration()});
    }
}
