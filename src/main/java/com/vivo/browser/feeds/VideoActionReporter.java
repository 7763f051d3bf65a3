package com.vivo.browser.feeds;

public class VideoActionReporter {
    /** The video's play state sent to its behaviour report url (see FeedsStatisticsUtils). */
    public static void reportVideoAction(String behaviorReportUrl, int videoState) {
        FeedsStatisticsUtils.reportVideoAction(behaviorReportUrl, videoState);
    }
}
