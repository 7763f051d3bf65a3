/*
 * Callback contract for a page becoming shown or hidden.
 */
package com.vivo.video.online.shortvideo.listener;

public interface PageListener {
    void onPageShow();
    void onPageHide();
}
