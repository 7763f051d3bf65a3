/*
 * Supplies one shared, privately constructed home-tab callback whose class declares no methods of
 * its own.
 */
package com.vivo.video.online.shortvideo.feeds;

import com.vivo.video.tabmanager.HomeTabManager;

final class SingletonTabListener implements HomeTabManager.HomeTabCallback {
    static final HomeTabManager.HomeTabCallback INSTANCE = new SingletonTabListener();

    private SingletonTabListener() {}
}
