/*
 * Periodically reloads the hot-spot list from the network on its own background thread, at an
 * interval configured in minutes. start queues the first reload one interval ahead, each reload
 * schedules the next and stop cancels the chain. refreshIfStale reloads once when the last
 * recorded update is older than the interval.
 */
package com.vivo.news.hotspot.ui.list;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class HotSpotListUpdateTimer {
    private final long intervalMillis;
    private HandlerThread handlerThread;
    private Handler handler;
    private static String threadName = "HotSpotListUpdateTimer";
    /**
     * Static, so one update time is shared by every timer; 0 means no update was recorded, and
     * refreshIfStale then does nothing.
     */
    private static long lastUpdateTime;

    /**
     * A configured rate of 5 gives an interval of 5 × 60 × 1000 = 300000 ms.
     */
    public HotSpotListUpdateTimer() {
        intervalMillis = com.vivo.news.base.coldstart.ColdStartConfigManager.getInstance().
                getListCopyRefreshRate(5) * 60L * 1000;
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        HotSpotListModel.getInstance().loadHotSpotList(1);
                        handler.sendEmptyMessageDelayed(1, intervalMillis);
                        break;
                }
            }
        };
    }

    public void start() {
        // Clearing first keeps repeated start calls from running two reload chains at once.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, intervalMillis);
    }

    public void stop() {
        handler.removeMessages(1);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        HotSpotListUpdateTimer.lastUpdateTime = lastUpdateTime;
    }

    public void refreshIfStale() {
        if (lastUpdateTime != 0 && (System.currentTimeMillis() - lastUpdateTime) > intervalMillis) {
            HotSpotListModel.getInstance().loadHotSpotList(1);
        }
    }

    public void release() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }
}
