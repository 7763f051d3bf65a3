/*
 * A single shared HomeTabManager callback with no overridden behavior. The private constructor
 * keeps INSTANCE as its only object.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import com.vivo.video.tabmanager.HomeTabManager;

final class DefaultTabCallback implements HomeTabManager.HomeTabCallback {
    final static HomeTabManager.HomeTabCallback INSTANCE = new DefaultTabCallback();

    private DefaultTabCallback () {
        //制止对该DefaultTabCallback类外部实例化对象
    }
}
