package com.vivo.browser.feeds.article;

import android.os.Bundle;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.model.VideoEventListener;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

import java.util.HashMap;

/**
 * Play events of one feed video. Play-time reports (codes 2, 3 and 5, with "videoPlayTime" the
 * start time in ms) become a duration event carrying the video id and channel; the player's
 * position is kept on the item (as its duration, which VideoPlayManager reads as the start
 * position) when it pauses, stops or completes, so the list can resume it.
 */
public class FeedsVideoEventListener implements VideoEventListener {

    static final String EVENT_PLAY_DURATION = "085|000|30|006";

    private final FeedsVideoItem item;

    public FeedsVideoEventListener(FeedsVideoItem item) {
        this.item = item;
    }

    @Override
    public void onReport(int code, Bundle bundle) {
        if (code != 2 && code != 3 && code != 5) {
            return;
        }
        long start = bundle != null ? bundle.getLong("videoPlayTime", 0) : 0;
        if (start <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("videoid", item != null && item.getVideoId() != null ? item.getVideoId() : "");
        params.put("channel", item != null && item.getChannelId() != null ? item.getChannelId() : "");
        params.put("duration", String.valueOf(Math.max(0, System.currentTimeMillis() - start)));
        DataReporter.reportTraceDelayedType1(EVENT_PLAY_DURATION, params);
    }

    @Override
    public void onUserAction(int action, UnitedPlayer player) {
        LogUtils2.debug("FeedsVideoEventListener", "user action " + action);
    }

    @Override
    public void onPlayerStateChanged(Constants.PlayerState state, UnitedPlayer player, Bundle bundle) {
        if (item == null || player == null || state == null) {
            return;
        }
        switch (state) {
            case PAUSED:
            case STOPPED:
                item.setDuration(player.getCurrentPosition());
                break;
            case PLAYBACK_COMPLETED:
                item.setDuration(0);
                break;
            default:
                break;
        }
    }
}
