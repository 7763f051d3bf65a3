/*
 * Static hook taking a lifecycle listener and a flag to enable it.
 */
package com.vivo.video.player.event.listener;

public abstract class ListenerUtils {

    public static void setListenerEnabled(PlayerLifeCycleListener listener, boolean enabled) {
    }

}
