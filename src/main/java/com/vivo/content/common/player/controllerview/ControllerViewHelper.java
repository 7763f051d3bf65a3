/*
 * Holds a static hook for secondary-progress reports; its body does nothing.
 */
package com.vivo.content.common.player.controllerview;

public abstract class ControllerViewHelper {

    public static void dispatchSecondaryProgress(PlayerControllerView proxy, int percent, int positionMs) {
    }

}
