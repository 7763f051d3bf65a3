/*
 * Holds the marker annotation for action codes passed to onUserAction.
 */
package com.vivo.browser.ui.module.video.common;

public interface VideoUserAction {
    @interface VideoUserAct {
    }
}
