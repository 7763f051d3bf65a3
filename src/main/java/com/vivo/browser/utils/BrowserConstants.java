/*
 * Holds one static, mutable URL string that stays null until some code assigns it.
 */
package com.vivo.browser.utils;

public class BrowserConstants {
    public static String SMALL_VIDEO_AD_URL;
}
