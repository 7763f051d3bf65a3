/*
 * Static do-nothing fallbacks for PlayerControl operations: getters return null, false or 0, and
 * the others ignore their arguments, including owner, which no method reads. The class is abstract
 * and holds only static methods, so it is called through its class name rather than instantiated.
 */
package com.vivo.video.online.shortvideo.feeds.listener;

import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;

public abstract class PlayerControlDefaults {

    public static PlayControlView defaultPlayAware(PlayerControl owner) {
        return null;
    }

    public static void defaultSetPosition(PlayerControl owner, int position) {

    }
    public static void defaultSetPlayState(PlayerControl owner, int position,boolean playing,boolean setInitVolume,boolean autoPlay) {

    }

    public static void defaultSetWindowListener(PlayerControl owner,
                                                WindowChangeListener listener) {

    }

    public static void defaultSetCoverClickListener(PlayerControl owner,
                                                    RecommendCoverClickListener listener) {

    }

    public static boolean defaultContainsVideo(PlayerControl owner, String config) {
        return false;
    }

    public static int defaultGetPosition(PlayerControl owner) {
        return 0;
    }

    public static PostAdsItem defaultGetPostAdsItem(PlayerControl owner) {
        return null;
    }

    public static void defaultResetPlayer(PlayerControl owner) {

    }

    public static void defaultOnDetach(PlayerControl owner) {

    }
}
