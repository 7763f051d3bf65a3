/*
 * Callbacks an ExposureTracker invokes on exposure, on stop and after each unfinished check.
 */
package com.vivo.reportsdk;

public interface TrackListener {

    void onExposed();

    void onStop();

    void onTick();
}
