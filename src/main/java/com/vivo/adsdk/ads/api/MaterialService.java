/*
 * Keeps ad resource files prefetched in the background on a repeating alarm. triggerMaterialLoad
 * either starts the service or broadcasts the material_load action. onCreate sets up a one-thread
 * executor, registers materialLoadReceiver for that action and wraps the action in a
 * PendingIntent; onStartCommand then arms an alarm that fires at once. Each time the receiver gets
 * the action, it queues a MaterialLoadTask and re-arms the alarm one resource-timer period later,
 * so the chain repeats while caching is enabled. The task must pass a series of gates before it
 * fetches the resource list and downloads each file, and it keeps its counters in
 * AdSettingPreferences.
 */
package com.vivo.adsdk.ads.api;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.adsdk.ads.config.MaterialConfig;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.common.cache.FileCache;
import com.vivo.adsdk.common.model.AdCacheConfig;
import com.vivo.adsdk.common.net.request.ModelRequest;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdSettingPreferences;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.OpenLog;
import com.vivo.ic.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MaterialService extends Service {
    /**
     * alarmManager and alarmIntent are set in onCreate and used by onStartCommand and the
     * receiver, so both of those rely on onCreate having run first.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Declared as Executor, which is why onDestroy checks for ThreadPoolExecutor before shutting
     * it down.
     */
    private Executor executor;

    /**
     * Returns true only if a running service has exactly this class name and this app's package
     * name. An empty name, a null list or any exception thrown during the lookup gives false.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ArrayList<ActivityManager.RunningServiceInfo> myList = (ArrayList) manager.getRunningServices(Integer.MAX_VALUE);
            if (myList != null) {
                for (int i = 0; i < myList.size(); i++) {
                    ActivityManager.RunningServiceInfo mInfo = myList.get(i);
                    if (mInfo != null) {
                        ComponentName mName = mInfo.service;
                        if (mName != null && serviceName.equals(mName.getClassName()) && context.getPackageName().equals(mName.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * There are four cases. Running and enabled sends the broadcast, so the receiver loads now.
     * Running and disabled sends another start, which onStartCommand does nothing with while
     * caching is off. Not running and enabled starts the service, whose onStartCommand arms an
     * immediate alarm. Not running and disabled does nothing.
     */
    public static void triggerMaterialLoad(Context context){
        if (isServiceRunning(context, MaterialService.class.getName())) {
            if(MediaConfig.isAdCacheEnabled()){
                Intent intent = new Intent("com.vivo.adsdk.action.material_load");
                // setPackage limits delivery of the broadcast to receivers in this app.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }else{
                Intent intent = new Intent(context, MaterialService.class);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }
        }else{
            if(MediaConfig.isAdCacheEnabled()) {
                Intent intent = new Intent(context, MaterialService.class);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }
        }
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One worker thread and a queue of two. If a fourth task arrives while one runs and two
        // wait, the oldest waiting task is dropped, so a burst of triggers leaves at most three
        // loads pending.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(2), new ThreadPoolExecutor.DiscardOldestPolicy());

        IntentFilter intentFilter = new IntentFilter("com.vivo.adsdk.action.material_load");
        // The receiver is registered before onStartCommand arms the first alarm, so that first
        // broadcast has a listener in this service.
        registerReceiver(materialLoadReceiver, intentFilter);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.vivo.adsdk.action.material_load");
        // Request code 0 and the same action intent are reused by every setExact and cancel call,
        // so they all address one alarm.
        alarmIntent = PendingIntent.getBroadcast(this,0,intent,0);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startValue = super.onStartCommand(intent, flags, startId);

        // With caching off no alarm is armed, so a start only creates the service.
        if(MediaConfig.isAdCacheEnabled()) {
            // From Android M on, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
            // versions use setExact. Triggering at the current elapsedRealtime fires the broadcast
            // at once and starts the chain.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmIntent);
            }
        }

        return startValue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // that exception and any other are swallowed here.
        try {
            unregisterReceiver(materialLoadReceiver);
        }catch (Exception e){

        }
        // shutdown refuses new tasks but lets the running task and any queued tasks finish.
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).shutdown();
        }
    }

    /**
     * An instance field rather than a static one, so it reads this service's alarmManager,
     * alarmIntent and executor.
     */
    BroadcastReceiver materialLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action, or caching switched off, ends the chain: no task is queued and no
            // new alarm is armed.
            if("com.vivo.adsdk.action.material_load".equals(action) && MediaConfig.isAdCacheEnabled()){
                // The pending alarm is cancelled and a load is queued. The alarm is then re-armed
                // at now plus getResourceTimerMillis; for example, 1800 s gives now + 1,800,000
                // ms.
                alarmManager.cancel(alarmIntent);
                executor.execute(new MaterialLoadTask());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + MediaConfig.getResourceTimerMillis(), alarmIntent);
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + MediaConfig.getResourceTimerMillis(), alarmIntent);
                }
            }
        }
    };

    /**
     * Static, so it holds no reference to the service; all the state it reads and writes comes
     * from singletons and preferences.
     */
    static class MaterialLoadTask implements Runnable {

        public MaterialLoadTask(){

        }

        @Override
        public void run() {
            try {
                OpenLog.logInfo("MaterialService", "MaterialLoadTask start");

                OpenLog.logInfo("MaterialService", String.format("NetUtils.isConnectWifi(VAdContext.getGAppContext()) = %s", NetUtils.isConnectWifi(AppContextHolder.getInstance().getAppContext())));
                // Without Wi-Fi the task returns before any counter or timestamp changes.
                if(!NetUtils.isConnectWifi(AppContextHolder.getInstance().getAppContext())){
                    return;
                }

                MediaConfig mediaConfig = AdSessionManager.getInstance().getCache();
                OpenLog.logInfo("MaterialService", String.format("mediaConfig == null = %s", mediaConfig == null));
                if(mediaConfig == null){
                    return;
                }

                MaterialConfig materialConfig = mediaConfig.getMaterialConfig();
                OpenLog.logInfo("MaterialService", String.format("materialConfig == null = %s", materialConfig == null));
                if(materialConfig == null){
                    return;
                }

                OpenLog.logInfo("MaterialService", String.format("isAdCacheSwitch = %s", materialConfig.isAdCacheSwitch()));
                if(!materialConfig.isAdCacheSwitch()){
                    return;
                }

                // Time since the last request began, measured from the timestamp set just before
                // each request below. With the default 900 s interval, a run 600,000 ms after the
                // last one returns here.
                long duration = SystemClock.elapsedRealtime()-AppContextHolder.getInstance().getTimeStamp();
                OpenLog.logInfo("MaterialService", String.format("duration < getAdCacheReqInterval() = %s",  duration < MediaConfig.getReqIntervalMillis()));
                if(duration < MediaConfig.getReqIntervalMillis()){
                    return;
                }

                // A rolling daily window: the count and the window's start time are stored side by
                // side, and the window lasts 86,400,000 ms.
                long adCacheReqNumTime = AdSettingPreferences.getInstance().getLong("com.vivo.adsdk.spkey.adCacheReqNumTime", 0);
                int adCacheReqNum = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.adCacheReqNum", 0);
                long currentTimeMillis = System.currentTimeMillis();
                OpenLog.logInfo("MaterialService", String.format("currentTimeMillis - adCacheReqNumTime < 24*60*60*1000 = %s",  currentTimeMillis - adCacheReqNumTime < 24*60*60*1000));
                OpenLog.logInfo("MaterialService", String.format("adCacheReqNum >= materialConfig.getAdCacheReqMax() = %s",  adCacheReqNum >= materialConfig.getReqMax()));
                // Inside the window, the count is checked against getReqMax (default 48). Once the
                // window is more than a day old, the count restarts at 0 and a new window starts
                // now. Example: a window opened 25 hours ago is reset and this run may go on.
                if (currentTimeMillis - adCacheReqNumTime < 24*60*60*1000) {
                    if (adCacheReqNum >= materialConfig.getReqMax()) {
                        return;
                    }
                }else{
                    adCacheReqNum = 0;
                    AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqNum", adCacheReqNum);
                    AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.adCacheReqNumTime", currentTimeMillis);
                }

                // The byte budget uses the same window logic. getNetMaxBytes gives 157,286,400
                // bytes by default, and a stored total at or above it ends the run until the
                // window is a day old.
                long adCacheNetMax = MediaConfig.getNetMaxBytes();
                long adCacheNetNum = AdSettingPreferences.getInstance().getLong("com.vivo.adsdk.spkey.adCacheNetNum", 0);
                long adCacheNetNumTime = AdSettingPreferences.getInstance().getLong("com.vivo.adsdk.spkey.adCacheNetNumTime", 0);
                OpenLog.logInfo("MaterialService", String.format("currentTimeMillis - adCacheNetNumTime < 24*60*60*1000 = %s",  currentTimeMillis - adCacheNetNumTime < 24*60*60*1000));
                OpenLog.logInfo("MaterialService", String.format("adCacheNetNum >= adCacheNetMax = %s",  adCacheNetNum >= adCacheNetMax));
                if (currentTimeMillis - adCacheNetNumTime < 24*60*60*1000) {
                    if (adCacheNetNum >= adCacheNetMax) {
                        return;
                    }
                }else{
                    AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.adCacheNetNum", 0L);
                    AdSettingPreferences.getInstance().putLong("com.vivo.adsdk.spkey.adCacheNetNumTime", currentTimeMillis);
                }

                OpenLog.logInfo("MaterialService", "DownLoadTask running");
                // The timestamp is set before the request, so a failed or empty request still
                // starts the next minimum interval.
                AppContextHolder.getInstance().setTimeStamp(SystemClock.elapsedRealtime());
                // Runs synchronously on the executor thread and casts the result to AdCacheConfig.
                // A null result skips downloading and leaves the request count unchanged.
                AdCacheConfig materialConfigInfo = (AdCacheConfig) ModelRequest.create().setUrl(materialConfig.getUrl())
                        .executeSync();

                OpenLog.logInfo("MaterialService", String.format("materialConfigInfo == null = %s",  materialConfigInfo == null));
                if(materialConfigInfo != null) {
                    //创意拉取
                    List<AdCacheConfig.AdResource> adResources = materialConfigInfo
                            .getResourceList(mediaConfig.getMediaId());

                    OpenLog.logInfo("MaterialService", String.format("adResources != null && !adResources.isEmpty() = %s",  adResources != null && !adResources.isEmpty()));
                    if (adResources != null && !adResources.isEmpty()) {
                        for (AdCacheConfig.AdResource adResource : adResources) {
                            FileCache.downloadFile(true, adResource.getUrl(), true, true);
                        }
                    }

                    //记录物料请求次数
                    adCacheReqNum += 1;
                    // The count rises after any non-null response, even one whose resource list
                    // was empty.
                    AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqNum", adCacheReqNum);

                    OpenLog.logInfo("MaterialService", "DownLoadTask finish");
                }
            }catch (Exception e){
                // Any exception ends the run with only its message logged; preferences written
                // before it stay written.
                OpenLog.logInfo("MaterialService", "" + e.getMessage());
            }finally {
                OpenLog.logInfo("MaterialService", "MaterialLoadTask end");
            }
        }
    }
}
