/*
 * Provides one shared, stateless HomeTabCallback instance, which ShortVideoNavigator passes to
 * HomeTabManager when it looks up a tab index.
 */
package com.vivo.video.online.shortvideo.navigation;

import com.vivo.video.tabmanager.HomeTabManager;

final class TabListener implements HomeTabManager.HomeTabCallback {
    static final HomeTabManager.HomeTabCallback tabListener = new TabListener();

    /**
     * The private constructor limits instances to the shared tabListener.
     */
    private TabListener() { }
}
