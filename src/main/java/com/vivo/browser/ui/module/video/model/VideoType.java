/*
 * Holds the marker annotation for the type codes passed to setVideoType.
 */
package com.vivo.browser.ui.module.video.model;

public interface VideoType {

    @interface VideoTypeDef {
    }
}
