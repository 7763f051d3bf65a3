/*
 * Holds the relative endpoint paths for the post-roll ad configuration, material and event
 * requests as UrlConfig constants, each with setSign applied before build.
 */
package com.vivo.video.postads.request;

import com.vivo.video.netlibrary.UrlConfig;

/**
 * Description: URL definition
 */
public class PostAdsUrls {

    public static final UrlConfig configUrl = new UrlConfig(
            "advertising/afterpaster/getConfig").setSign().build();
    public static final UrlConfig materialUrl = new UrlConfig(
            "advertising/afterpaster/getMaterial").setSign().build();
    public static final UrlConfig eventUrl = new UrlConfig(
            "advertising/afterpaster/reportEvent").setSign().build();
    public static final UrlConfig materialV2Url = new UrlConfig(
            "advertising/afterpaster/getMaterialV2").setSign().build();
}
