/*
 * Holds one URL string as a per-instance field.
 */
package com.vivo.browser.utils;

public class UrlConstants {
    public String SMALL_VIDEO_AD_URL;
}
