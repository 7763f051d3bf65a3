package com.vivo.video.baselibrary;

/**
 * Library-wide style switches: the news host shows the new comment style.
 */
public class BaseLibraryConfig {

    public static boolean isNewStyle() {
        return HostApp.isNews();
    }
}
