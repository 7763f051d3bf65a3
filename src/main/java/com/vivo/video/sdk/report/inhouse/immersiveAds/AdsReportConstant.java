package com.vivo.video.sdk.report.inhouse.immersiveAds;

/**
 * Event ids of the immersive ad reports.
 */
public class AdsReportConstant {
    public static final String IMMERSIVE_ADS_REQUEST_RESULT = "00012|051";
    public static final String IMMERSIVE_ADS_EXPOSE_FAILED = "00013|051";
}
