/*
 * Static helpers that mirror PlayerEventListener callbacks, each taking the listener as its first
 * argument; every void helper has an empty body and never calls the listener.
 */
package com.vivo.video.player;

public abstract class PlayerEventListenerAdapter {

    public static void onPrepared(PlayerEventListener listener) {
    }

    public static void onProgress(PlayerEventListener listener, int percentProgress, int duration) {
    }

    public static void onPosition(PlayerEventListener listener, long currentPosition) {
    }

    public static void onBeanChanged(PlayerEventListener listener, PlayerBean bean) {

    }

    public static void onStateChanged(PlayerEventListener listener, PlayerError playError) {
    }

    public static void onLoadingChanged(PlayerEventListener listener, boolean loading) {
    }

    public static void onStart(PlayerEventListener listener) {
    }

    public static void onSizeChanged(PlayerEventListener listener, int width, int height) {
    }

    public static void onPause(PlayerEventListener listener) {
    }

    public static void onStop(PlayerEventListener listener) {
    }

    public static void onBufferStart(PlayerEventListener listener) {
    }

    public static void onBufferEnd(PlayerEventListener listener) {
    }

    public static void onNetworkChanged(PlayerEventListener listener) {
    }

    public static void onComplete(PlayerEventListener listener) {
    }

    public static void onRelease(PlayerEventListener listener) {
    }

    /**
     * Both queries return false without consulting the listener, which matches the interface
     * defaults.
     */
    public static boolean isPlaying(PlayerEventListener listener) {
        return false;
    }

    public static boolean isPrepared(PlayerEventListener listener) {
        return false;
    }

    public static void onError(PlayerEventListener listener) {
    }
}
