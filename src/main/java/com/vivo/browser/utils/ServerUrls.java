package com.vivo.browser.utils;

public class ServerUrls {
    public static String SPORTS_EVENTS_URL;

    public String SMALL_VIDEO_AD_URL;
}
