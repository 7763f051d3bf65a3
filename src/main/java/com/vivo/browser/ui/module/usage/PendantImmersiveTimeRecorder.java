/*
 * Uses the same minute-checkpoint timing as ImmersiveTimeRecorder, but keeps it in its own
 * preferences file for the pendant and adds the pendant version to the same trace id. startRecord
 * and stopRecord are synchronized on the recorder. The timer task takes this same lock, so no
 * checkpoint can run between the report and the reset. stopRecord reports FeedConfigManager's
 * default source.
 */
package com.vivo.browser.ui.module.usage;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PendantImmersiveTimeRecorder {

    private static PendantImmersiveTimeRecorder instance;
    /**
     * Both start and stop check this flag, so a repeated call of either one is ignored.
     */
    private boolean isRecording;//是否在记录阅读时长
    private long startTime;//记录开始的时间

    private Timer timer;

    private SharedPreferences prefs;

    private int source = -1;//具体新闻流标识

    private PendantImmersiveTimeRecorder(){
        // The separate file name keeps these checkpoints apart from ImmersiveTimeRecorder's,
        // although the key names are the same.
        prefs = CoreContextHolder.getContext().getSharedPreferences("pendant_immersive_time_recorder", Context.MODE_PRIVATE);
    }

    public static synchronized PendantImmersiveTimeRecorder getInstance(){
        if(instance == null){
            instance = new PendantImmersiveTimeRecorder();
        }
        return instance;
    }

    private void startTimer(){
        if(timer == null){
            timer = new Timer();
        }
        // Example: recording for 3.5 minutes writes checkpoints at 1, 2 and 3 minutes, the last
        // one holding about 180000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Because startRecord and stopRecord hold the same lock, a tick that arrives after
                // stopRecord sees isRecording false and writes nothing.
                synchronized (PendantImmersiveTimeRecorder.this) {
                    if (!PendantImmersiveTimeRecorder.this.isRecording) {
                        return;
                    }
                    PendantImmersiveTimeRecorder.this.prefs.edit().putLong("immersive_time_recorder_key",
                            System.currentTimeMillis() - PendantImmersiveTimeRecorder.this.startTime).apply();
                    PendantImmersiveTimeRecorder.this.prefs.edit().putInt("immersivesource",
                            PendantImmersiveTimeRecorder.this.source).apply();
                    PendantImmersiveTimeRecorder.this.prefs.edit().putLong("immersive_start_record_time",
                            PendantImmersiveTimeRecorder.this.startTime).apply();
                }
            }
        },60 * 1000, 60 * 1000);
    }

    private void stopTimer(){
        // Nulling the field after cancel makes the next startTimer create a new Timer, because a
        // cancelled one cannot schedule again.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始记录
     */
    public synchronized void startRecord(){
        if (isRecording) {
            return;
        }
        LogUtils2.info("PendantImmersiveModeTimeRecorder", "start record");
        isRecording = true;
        startTime = System.currentTimeMillis();
        //开始计时
        startTimer();
    }

    /**
     * 结束记录
     */
    public synchronized void stopRecord(){
        if (!isRecording) {
            return;
        }
        LogUtils2.info("PendantImmersiveModeTimeRecorder", "stop record");
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        // The reported source comes from FeedConfigManager, not from the source field.
        reportRecord(time,startTime,FeedConfigManager.getInstance().getDefaultSource());
        resetRecord();
    }

    private void reportRecord(long time,long startTime, int source){
        LogUtils2.info("PendantImmersiveModeTimeRecorder", "news mode time " + time);
        HashMap<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(startTime));
        map.put("src", String.valueOf(source));
        map.put("duration", String.valueOf(time));
        // The pendant version code is added so these events can be told apart from the main
        // recorder's events, which use the same trace id.
        map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        DataReporter.reportTraceDelayedType1("099|000|30|006", map);
    }

    /**
     * 重置记录
     */
    private void resetRecord(){
        // Runs only from stopRecord, so it already holds the recorder's lock.
        isRecording = false;
        startTime = 0;
        stopTimer();
        clearPrefs();
    }

    private void clearPrefs(){
        prefs.edit().putLong("immersive_time_recorder_key", 0).apply();
        prefs.edit().putInt("immersivesource", 0).apply();
        prefs.edit().putLong("immersive_start_record_time", 0).apply();
    }

    public void setSource(int source) {
        // Only the minute checkpoint stores this value; stopRecord does not report it.
        this.source = source;
    }
}
