/*
 * Single-method callback that is handed two int values at once.
 */
package com.vivo.video.uploader.ugcuploader.listener;

public interface IntPairCallback {
    void accept(int t, int u);
}
