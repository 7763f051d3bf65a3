/*
 * A process-wide singleton that counts successful and failed image loads and, when a listener is
 * set, passes it one map per outcome with the keys url, result ("1" for success, "0" for failure)
 * and msg. The counters are guarded by the instance lock. The listener field is volatile and is
 * read once per dispatch, and the listener runs outside the lock on the thread that recorded the
 * outcome.
 */
package com.vivo.video.baselibrary.imageloader.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts image loads and hands each outcome, as a small event map (url, result, message), to the
 * listener that the app set.
 */
public class ImageLoadMonitor {

    public interface Listener {
        void onEvent(Map<String, String> event);
    }

    private static final ImageLoadMonitor INSTANCE = new ImageLoadMonitor();

    /**
     * Volatile so that a listener set on one thread is seen by the loading threads; while null,
     * outcomes are counted but no events are sent.
     */
    private volatile Listener listener;
    private int successCount;
    private int failureCount;

    public static ImageLoadMonitor getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void recordSuccess(String url) {
        synchronized (this) {
            successCount++;
        }
        // Dispatch runs after the lock is released, so a slow listener does not hold up counting
        // on other threads.
        dispatch(url, "1", "");
    }

    public void recordFailure(String url, String message) {
        synchronized (this) {
            failureCount++;
        }
        dispatch(url, "0", message);
    }

    public synchronized int getSuccessCount() {
        return successCount;
    }

    public synchronized int getFailureCount() {
        return failureCount;
    }

    private void dispatch(String url, String result, String message) {
        // Read once into a local so that a concurrent setListener(null) between the check and the
        // call cannot cause a null dereference.
        Listener current = listener;
        if (current == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("url", url);
        event.put("result", result);
        // A null failure message is sent as an empty string, so msg is always present in the map.
        event.put("msg", message == null ? "" : message);
        current.onEvent(event);
    }
}
