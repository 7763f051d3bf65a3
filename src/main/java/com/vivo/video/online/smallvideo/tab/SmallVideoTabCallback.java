/*
 * Notified when loading finishes and when the visible page index changes.
 */
package com.vivo.video.online.smallvideo.tab;

public interface SmallVideoTabCallback {
    void onLoadFinished();

    void onPageChanged(int postion);
}
