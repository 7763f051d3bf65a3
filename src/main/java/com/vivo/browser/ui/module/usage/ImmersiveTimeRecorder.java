/*
 * Measures how long immersive news reading lasts and sends it as one trace event. startRecord
 * notes the start time and starts a timer that saves the elapsed time, source and start time to
 * SharedPreferences every minute. stopRecord reports the elapsed time with ImmersiveSource's
 * source, then stops the timer and clears the saved values. restoreRecord reports anything a
 * previous run saved but never reported, so a session cut off before stopRecord still counts up to
 * its last minute checkpoint.
 */
package com.vivo.browser.ui.module.usage;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ImmersiveTimeRecorder {

    private static ImmersiveTimeRecorder instance;
    /**
     * Both start and stop check this flag, so a repeated call of either one is ignored.
     */
    private boolean isRecording;//是否在记录阅读时长
    private long startTime;//记录开始的时间

    private Timer timer;

    /**
     * Holds the per-minute checkpoint: the timer writes its three keys and clearPrefs sets them to
     * zero.
     */
    private SharedPreferences prefs;

    /**
     * The timer saves this value and restoreRecord later reports it; stopRecord reports
     * ImmersiveSource's source instead.
     */
    private int source = -1;//具体新闻流标识

    private ImmersiveTimeRecorder(){
        prefs = SkinDrawables.getContext().getSharedPreferences("immersive_time_recorder", Context.MODE_PRIVATE);
    }

    public static synchronized ImmersiveTimeRecorder getInstance(){
        if(instance == null){
            instance = new ImmersiveTimeRecorder();
        }
        return instance;
    }

    private void startTimer(){
        if(timer == null){
            timer = new Timer();
        }
        // The first run comes one minute after start, then one each minute; example: stopping
        // after 150 seconds leaves two checkpoints, the last holding about 120000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Locks on the recorder, the same lock resetRecord holds, so a checkpoint cannot
                // interleave with a reset; the isRecording test drops a tick that fires after the
                // reset.
                synchronized (ImmersiveTimeRecorder.this) {
                    if (!ImmersiveTimeRecorder.this.isRecording) {
                        return;
                    }
                    ImmersiveTimeRecorder.this.prefs.edit().putLong("immersive_time_recorder_key",
                            System.currentTimeMillis() - ImmersiveTimeRecorder.this.startTime).apply();
                    ImmersiveTimeRecorder.this.prefs.edit().putInt("immersivesource",
                            ImmersiveTimeRecorder.this.source).apply();
                    ImmersiveTimeRecorder.this.prefs.edit().putLong("immersive_start_record_time",
                            ImmersiveTimeRecorder.this.startTime).apply();
                }
            }
        },60 * 1000, 60 * 1000);
    }

    private void stopTimer(){
        // Cancelling ends the timer thread, and nulling the field makes the next startTimer create
        // a new Timer, because a cancelled Timer cannot schedule again.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始记录
     */
    public void startRecord(){
        if (isRecording) {
            return;
        }
        LogUtils2.info("ImmersiveModeTimeRecorder", "start record");
        isRecording = true;
        startTime = System.currentTimeMillis();
        //开始计时
        startTimer();
    }

    /**
     * 结束记录
     */
    public void stopRecord(){
        if (!isRecording) {
            return;
        }
        LogUtils2.info("ImmersiveModeTimeRecorder", "stop record");
        long endTime = System.currentTimeMillis();
        // Duration in milliseconds from startRecord to now.
        long time = endTime - startTime;
        reportRecord(time,startTime, ImmersiveSource.getInstance().getSource());
        resetRecord();
    }

    private void reportRecord(long time,long startTime, int source){
        LogUtils2.info("ImmersiveModeTimeRecorder", "news mode time " + time);
        HashMap<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(startTime));
        map.put("src", String.valueOf(source));
        map.put("duration", String.valueOf(time));
        DataReporter.reportTraceDelayedType1("099|000|30|006", map);
    }

    /**
     * 重置记录
     */
    private synchronized void resetRecord(){
        isRecording = false;
        startTime = 0;
        stopTimer();
        // Zeroing the saved values stops restoreRecord from reporting this session a second time.
        clearPrefs();
    }

    private void clearPrefs(){
        prefs.edit().putLong("immersive_time_recorder_key", 0).apply();
        prefs.edit().putInt("immersivesource", 0).apply();
        prefs.edit().putLong("immersive_start_record_time", 0).apply();
    }

    /**
     * 上报已保存但未上报的记录
     */
    public void restoreRecord(){
        long alreadyRecordTime = prefs.getLong("immersive_time_recorder_key", 0);
        int source = prefs.getInt("immersivesource", 0);
        long startTime = prefs.getLong("immersive_start_record_time", 0);
        // Only a positive saved duration is reported; a session that stopped normally, or ran less
        // than a minute, leaves 0 and reports nothing.
        if(alreadyRecordTime > 0){
            reportRecord(alreadyRecordTime, startTime, source);
            clearPrefs();
        }
    }

    public void setSource(int source) {
        this.source = source;
    }
}
