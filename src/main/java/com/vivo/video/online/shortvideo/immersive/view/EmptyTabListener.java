/*
 * Shared HomeTabCallback adding no methods, passed where a HomeTabManager only resolves a tab
 * index.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import com.vivo.video.tabmanager.HomeTabManager;

final class EmptyTabListener implements HomeTabManager.HomeTabCallback {
    static final HomeTabManager.HomeTabCallback INSTANCE = new EmptyTabListener();

    private EmptyTabListener() {
    }
}
