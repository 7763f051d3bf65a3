/*
 * Measures how long each feed channel stays on screen and reports that time when the user moves to
 * a different channel. All state changes run on one background HandlerThread, where
 * onChannelChanged posts its work, so callers never block on preference writes. When timing starts
 * for a channel, the stamp and its start and end times are saved to shared preferences. A message
 * repeated every minute then moves END_TIME forward, so the stored end time follows the last
 * moment the process was alive.
 */
package com.vivo.browser.feeds.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.VideoTabChannelItem;
import com.vivo.content.base.utils.CoreContextHolder;

/**
 * 记录频道停留时长，切换到其他频道时上报上一个频道的停留时长
 */
public class ChannelReadReporter {

    private long showStartTime;
    private ChannelItem currentChannel;
    private boolean isShowing;
    private Handler handler;
    private SharedPreferenceHelper sharedPrefs;

    /**
     * Built once through the holder class, so the thread starts on the first getInstance call.
     */
    private ChannelReadReporter() {
        sharedPrefs = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "channel_read_report_mgr_pref", 1);
        HandlerThread thread = new HandlerThread("news_channel_read_reporter");
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 is the once-a-minute keep-alive: it stores the current time as
                // END_TIME and schedules itself again.
                if (msg.what == 1) {
                    sharedPrefs.putLong2("END_TIME", System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(1, 60000);
                    return true;
                }
                return false;
            }
        });
    }

    private static class InstanceHolder {
        static ChannelReadReporter INSTANCE = new ChannelReadReporter();
    }

    public static ChannelReadReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class ChannelReadStamp {
        ChannelItem channel;
        int position;
        String extra;

        public ChannelReadStamp(ChannelItem channel, int position, String extra) {
            this.channel = channel;
            this.position = position;
            this.extra = extra;
        }
    }

    /**
     * A null channel is ignored. On the first call no report is sent and timing starts. A repeat
     * of the same channel sends nothing and keeps the running start time, because isShowing stays
     * true.
     */
    public void onChannelChanged(@NonNull final ChannelReadStamp stamp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ChannelReadReporter.class) {
                    if (stamp.channel == null) {
                        return;
                    }
                    //跟上一个频道不一样我需要打点
                    if (currentChannel != null && !currentChannel.equals(stamp.channel)) {
                        // For example, a showStartTime of 1000 and a current time of 31000 report
                        // 30000 ms. The position and extra sent come from the new stamp, not the
                        // channel being left.
                        long stayTime = System.currentTimeMillis() - showStartTime;
                        LogUtils2.debug("ChannelReadReportMgr", getChannelName(currentChannel) + " stay time:" + stayTime);
                        NewsReportUtil.reportChannelPlayDuration(currentChannel.getChannelId(), getChannelName(currentChannel), String.valueOf(stamp.position), stayTime, stamp.extra);
                        // Clearing the flag lets the block below restart timing for the new
                        // channel.
                        isShowing = false;
                    }
                    currentChannel = stamp.channel;
                    if (!isShowing) {
                        isShowing = true;
                        showStartTime = System.currentTimeMillis();
                        LogUtils2.debug("ChannelReadReportMgr", getChannelName(currentChannel) + " start show");
                        sharedPrefs.putString2("CHANNEL_READ_STAMP", new Gson().toJson(stamp));
                        sharedPrefs.putLong2("START_TIME", showStartTime);
                        sharedPrefs.putLong2("END_TIME", showStartTime);
                        //保活任务 一分钟循环一次
                        handler.sendEmptyMessageDelayed(1, 1 * 60 * 1000L);
                    }
                }
            }
        });
    }

    /**
     * Video tab channels report their raw channel name; all other channels use getChannelName.
     */
    private static String getChannelName(@NonNull ChannelItem item) {
        if (item instanceof VideoTabChannelItem) {
            return ((VideoTabChannelItem) item).getRawChannelName();
        } else {
            return item.getChannelName();
        }
    }
}
