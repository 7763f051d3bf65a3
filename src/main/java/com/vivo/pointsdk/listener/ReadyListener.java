/*
 * Single no-argument callback, onReady, for signalling that something is ready.
 */
package com.vivo.pointsdk.listener;

public interface ReadyListener {

    void onReady();

}
