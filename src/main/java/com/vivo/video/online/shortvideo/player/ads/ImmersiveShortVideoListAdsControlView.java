/*
 * Extends the list ad control view so that each event code also drives the next-item float view.
 * The parent handles the code first. Only when the parent does not consume it and a player
 * controller exists does this class compute the time left and post an ImmersiveNextFloatViewEvent.
 */
package com.vivo.video.online.shortvideo.player.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;

import org.greenrobot.eventbus.EventBus;

public class ImmersiveShortVideoListAdsControlView extends ShortVideoListAdsControlView {
    public ImmersiveShortVideoListAdsControlView(@NonNull Context context) {
        super(context);
    }

    public ImmersiveShortVideoListAdsControlView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onEventCode(int code) {
        if (super.onEventCode(code)) {
            return true;
        }

        // With no controller the code is reported as handled, and no float-view event is posted.
        if (playerController == null) {
            return true;
        }

        //next float view show judge.
        int time = playerController.getDuration() - code;
        // Remaining time is duration minus code. For example, duration 30000 and code 27000 give
        // 3000, which lies inside (0, 4000), so true is posted. Code 20000 gives 10000, so false
        // is posted, as it is at or past the end.
        if(time > 0 && time < 4000) {
            EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(true));
        } else {
            EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false));
        }

        return false;
    }
}
