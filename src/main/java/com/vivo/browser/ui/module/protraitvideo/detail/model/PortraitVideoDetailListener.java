/*
 * Callbacks for when a video becomes visible or hidden, renders its first frame, or fails.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

public interface PortraitVideoDetailListener {
    void onVisible();
    void onHidden();
    void onFirstFrame();
    void onError();
}
