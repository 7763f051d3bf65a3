/*
 * Static entry point for passing a positioned event to an item-event listener.
 */
package com.vivo.browser.ui.module.home.videotab.model;

public abstract class ItemEventUtils {

    public static void dispatchItemEvent(BaseSVDataModel.ItemEventListener listener, int selectPosition, String event) {
    }
}
