package com.vivo.browser.feeds;

public class VideoActionReporter {
    public static void reportVideoAction(java.lang.String arg0, int arg1) {
    }
}
