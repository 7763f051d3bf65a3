/*
 * Static entry point for passing a list position to a ListOperator.
 */
package com.vivo.browser.ui.module.home.videotab.model;

public abstract class ListOperatorUtils {

    public static void dispatchListEvent(BaseSVDataModel.ListOperator listener, int position) {
    }
}
