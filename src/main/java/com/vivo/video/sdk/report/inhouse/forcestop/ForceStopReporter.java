package com.vivo.video.sdk.report.inhouse.forcestop;

/**
 * Runs the app's last reports (progress, exposure) when the process is about to stop.
 */
public class ForceStopReporter {

    public interface Reporter {
        void report();
    }

    private static volatile Reporter sReporter;

    public static void setReporter(Reporter reporter) {
        sReporter = reporter;
    }

    /** Called when the app is being stopped; the reporter sends what it still holds. */
    public static void onForceStop() {
        Reporter reporter = sReporter;
        if (reporter != null) {
            reporter.report();
        }
    }
}
