/*
 * Static holder exposing attachRefreshHandler, which takes a SwipeToLoadLayout.SwipeLoadListener.
 */
package com.vivo.video.baselibrary.ui.view.refresh;

public abstract class SwipeLayoutUtils {
    public static void attachRefreshHandler(SwipeToLoadLayout.SwipeLoadListener refreshHandler){

    }
}
