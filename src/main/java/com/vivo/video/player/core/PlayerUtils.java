/*
 * Static helpers that BasePlayer forwards its notify, state and info calls to, each taking the
 * player as its first argument; the class is abstract and has only static members. The event hooks
 * and onRelease have empty bodies, so calling them changes nothing. isError returns false, and the
 * kernel name, player info and debug info getters each return an empty string.
 */
package com.vivo.video.player.core;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.event.listener.BaseCallback;
import com.vivo.video.player.event.listener.EmptyListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.PrepareListener;
import com.vivo.video.player.event.listener.SeekListener;

public abstract class PlayerUtils {

    public static int getState(VideoPlayer player) {
        return player.getDuration();
    }

    public static void onBufferEvent(VideoPlayer player, InfoListener text) {
    }

    public static void onStateChanged(VideoPlayer player, PrepareListener text) {
    }

    public static void onProgress(VideoPlayer player, EmptyListener text) {
    }

    public static void onEventA(VideoPlayer player, BaseCallback text) {
    }

    public static void onError(VideoPlayer player, SeekListener text) {
    }

    public static void onVideoSizeChanged(VideoPlayer player, int text, int pos) {
    }

    public static void onBeanChanged(VideoPlayer player, PlayerBean bean) {
    }

    public static boolean isError(VideoPlayer player) {return false;}

    public static void onRelease(VideoPlayer player) {}

    public static String getKernelName(VideoPlayer player) {return "";}

    public static String getPlayerInfo(VideoPlayer player) {return "";}

    public static String getDebugInfo(VideoPlayer player) {return "";}
}
