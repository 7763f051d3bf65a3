/*
 * Static helpers for a SmallVideoTabController's page and active state; every body is empty, and
 * isActiveState always returns false.
 */
package com.vivo.video.online.smallvideo;

public abstract class SmallVideoControllerUtils {


    public static void setPageState(SmallVideoTabController controller, int pageIndex) {
    }

    public static void resetState(SmallVideoTabController controller) {
    }

    public static void setActiveState(SmallVideoTabController controller, boolean isActive) {
    }

    public static boolean isActiveState(SmallVideoTabController controller) {
        return false;
    }

}
