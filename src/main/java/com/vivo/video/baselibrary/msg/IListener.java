package com.vivo.video.baselibrary.msg;

/**
 * Receives message counts of the types it registered for with {@link MsgDispatcher}.
 */
public interface IListener {
    void onMessage(int type, int count);
}
