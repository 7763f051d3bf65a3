/*
 * Supplies the fixed app key string that AdsReportSdk uses to set up ad logging.
 */
package com.vivo.video.sdk.ad;

/**
 * 广告appkey
 */
public class AdsAppKey {
    public static String getAppKey() {
        return "YOUR_AD_APP_KEY";
    }
}
