package com.vivo.browser.utils;

import com.vivo.browser.common.BrowserConstant;

/** Server URLs under the names the sports card and the portrait video pages read. */
public class ServerUrls {
    public static final String SPORTS_EVENTS_URL = BrowserConstant.SPORTS_EVENTS_URL;

    public static final String SMALL_VIDEO_AD_URL = BrowserConstant.SMALL_VIDEO_AD_URL;
}
