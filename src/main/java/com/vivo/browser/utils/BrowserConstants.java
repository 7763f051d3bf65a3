package com.vivo.browser.utils;

public class BrowserConstants {
    public String SMALL_VIDEO_AD_URL;
}
