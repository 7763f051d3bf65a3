/* Stand-in for the WebTurbo SDK's statistics: each event code (and its value) goes to the host's log reporter. */
package com.vivo.turbo.utils;

public class StatReporter {

    private static final String TAG = "WebTurboStat";

    public static void report(String code) {
        TurboLogger.log(TAG, code);
    }

    public static void report(String code, String value) {
        TurboLogger.log(TAG, code + " " + value);
    }
}
