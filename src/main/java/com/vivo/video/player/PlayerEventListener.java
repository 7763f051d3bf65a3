package com.vivo.video.player;

/**
 * Player callbacks for the UI. isPlaying and isPrepared are queried from the listener rather than
 * notified to it. Every callback does nothing unless the listener overrides it.
 */
public interface PlayerEventListener {

    default void onPrepared() {
    }

    /**
     * 播放百分比变化
     *
     * @param percentProgress 当前播放百分比
     * @param duration        总的时长
     */
    default void onProgress(int percentProgress, int duration) {
    }

    /**
     * 视频播放秒变化
     *
     * @param currentPosition 视频当前秒
     */
    default void onPosition(long currentPosition) {
    }

    /**
     * 视频播放源地址改变
     */
    default void onBeanChanged(PlayerBean bean) {
    }

    default void onStateChanged(PlayerError playError) {
    }

    default void onLoadingChanged(boolean loading) {
    }

    default void onStart() {
    }

    default boolean isPlaying() {
        return false;
    }

    default boolean isPrepared() {
        return false;
    }

    default boolean onEventCode(int eventCode) {
        return false;
    }

    default void onBufferStart() {
    }

    default void onSizeChanged(int width, int height) {
    }

    default void onPause3() {
    }

    default void onPaused() {
    }

    default void onRequestPlayControl() {
    }

    default void onStop() {
    }

    default void onRelease() {
    }

    default void onNetworkChanged() {
    }

    default void onComplete() {
    }

    default void onError() {
    }
}
