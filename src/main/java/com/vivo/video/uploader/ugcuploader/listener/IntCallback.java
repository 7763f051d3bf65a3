/*
 * Single-method callback that is handed one int value.
 */
package com.vivo.video.uploader.ugcuploader.listener;

public interface IntCallback {
    void accept(int t);
}
