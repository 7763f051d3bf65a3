package com.vivo.video.online.live.manager;

import android.app.Activity;

import com.vivo.video.baselibrary.log.Logger;

/**
 * Entry to live rooms. The live room player is a separate module that this app does not contain
 * (its route is never registered), so entering a room only logs the room that was asked for.
 */
public class LiveManager {
    private static final LiveManager sInstance = new LiveManager();

    public static LiveManager getInstance() {
        return sInstance;
    }

    public void enterLiveRoom(Activity activity, long channelId, long childChannelId, int roomType, long uploaderId,
                              int from) {
        Logger.i("LiveManager", "live room " + channelId + "/" + childChannelId + " needs the live module");
    }

    public void release() {
    }
}
