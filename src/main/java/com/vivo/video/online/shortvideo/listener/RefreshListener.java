/*
 * Callback contract for a refresh request.
 */
package com.vivo.video.online.shortvideo.listener;

public interface RefreshListener {
    void onRefresh();
}
