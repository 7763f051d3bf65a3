/*
 * Turns floating-multitask broadcasts into FloatingWindowVideoManager calls: the show action first
 * runs FloatingUtils.onShowVideo and then shows the floating video, while the hide action hides
 * it, passing true only when the int extra "minimize" equals 1; an absent extra defaults to 0 and
 * gives false. Other actions are only logged.
 */
package com.vivo.video.player.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.log.Logger;

/**
 * <p/>
 * 悬浮通知
 */
public class FloatingVideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("FloatingVideoReceiver", "FloatingVideoReceiver.onReceive() action = " + action);
        if ("android.action.floatingmultitask.showvideo".equals(action)) {
            FloatingUtils.onShowVideo();
            FloatingWindowVideoManager.getInstance().showFloatingWindowVideo();

        } else if ("android.action.floatingmultitask.hidevideo".equals(action)) {
            FloatingWindowVideoManager.getInstance().hideFloatingWindowVideo(intent.getIntExtra("minimize", 0) == 1);
        }
    }

}
