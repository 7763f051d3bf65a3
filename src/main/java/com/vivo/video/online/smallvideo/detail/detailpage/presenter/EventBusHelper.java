/*
 * Static register and unregister hooks for a ControllerListener; the class is abstract and holds
 * no state.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

public abstract class EventBusHelper {
    /**
     * 注册
     */
    public static void register(ControllerListener controllerListener) {
    }

    /**
     * 取消注册
     */
    public static void unregister(ControllerListener controllerListener) {
    }
}
