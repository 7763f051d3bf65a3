package com.vivo.video.sdk.ad;

/**
 * The advertised app that an ad opens in the app store.
 */
public class AdAppInfo {
    public String packageName;
}
