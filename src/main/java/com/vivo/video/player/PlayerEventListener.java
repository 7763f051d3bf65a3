package com.vivo.video.player;

/**
 * Player callbacks for the UI. isPlaying and isPrepared are queried from the listener rather than
 * notified to it.
 */
public interface PlayerEventListener {

    void onPrepared();

    /**
     * 播放百分比变化
     *
     * @param percentProgress 当前播放百分比
     * @param duration        总的时长
     */
    void onProgress(int percentProgress, int duration);

    /**
     * 视频播放秒变化
     *
     * @param currentPosition 视频当前秒
     */
    void onPosition(long currentPosition);

    /**
     * 视频播放源地址改变
     */
    void onBeanChanged(PlayerBean bean);

    void onStateChanged(PlayerError playError);

    void onLoadingChanged(boolean loading);

    void onStart();

    boolean isPlaying();

    boolean isPrepared();

    boolean onEventCode(int eventCode);

    void onBufferStart();

    void onBufferEnd();

    void onSizeChanged(int width, int height);

    void onPause();

    void onStop();

    void onRelease();

    void onNetworkChanged();

    void onComplete();

    void onError();
}
