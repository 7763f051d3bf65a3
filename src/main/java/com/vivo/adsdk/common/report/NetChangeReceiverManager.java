/*
 * Process-wide singleton that registers at most one connectivity-change receiver of each of two
 * kinds with an Android Context and can unregister it later. Each kind has its own lock object and
 * volatile field, and register and unregister use double-checked locking, so concurrent callers
 * create and register only one receiver. Once unregistered, the field is null again and the
 * receiver can be registered anew.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.adsdk.common.receiver.ReporterNetChangerReceiver;
import com.vivo.adsdk.common.receiver.SDKConfigQueryNetChangeReceiver;

public class NetChangeReceiverManager {

    /**
     * Zero-length arrays serve only as monitors; one per receiver kind keeps work on one kind from
     * blocking the other.
     */
    private final static byte[] sdkConfigLock = new byte[0];
    private final static byte[] reporterLock = new byte[0];

    /**
     * volatile lets the unlocked first null check see a receiver fully built by another thread.
     */
    private volatile SDKConfigQueryNetChangeReceiver sdkConfigReceiver;
    private volatile ReporterNetChangerReceiver reporterReceiver;


    private NetChangeReceiverManager(){

    }

    private static class ReceiverHolder {
        private static final NetChangeReceiverManager instance = new NetChangeReceiverManager();
    }

    public static NetChangeReceiverManager getInstance(){
        return ReceiverHolder.instance;
    }


    /**
     * Repeat calls while a receiver is held do nothing, so the context given the first time is the
     * one it is registered with.
     */
    public void registerSdkConfigReceiver(Context context){
        if(sdkConfigReceiver == null) {     // use for quick out test
            synchronized (sdkConfigLock) {  // use for safe multithread test
                if (sdkConfigReceiver == null) {
                    sdkConfigReceiver = new SDKConfigQueryNetChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(sdkConfigReceiver, intentFilter);
                }
            }
        }
    }


    /**
     * Android requires unregistering on a context the receiver was registered with; clearing the
     * field lets a later register call build a new receiver.
     */
    public void unregisterSdkConfigReceiver(Context context){
        if(sdkConfigReceiver != null) {                 // use for quick out test
            synchronized (sdkConfigLock) {              // use for safe multithread test
                if(sdkConfigReceiver != null) {         // use for safe multithread test
                    context.unregisterReceiver(sdkConfigReceiver);
                    sdkConfigReceiver = null;
                }
            }
        }
    }


    /**
     * Same pattern as the config receiver, guarded by reporterLock so the two kinds register
     * independently.
     */
    public void registerReporterReceiver(Context context){
        if(reporterReceiver == null) {     // use for quick out test
            synchronized (reporterLock) {  // use for safe multithread test
                if (reporterReceiver == null) {
                    reporterReceiver = new ReporterNetChangerReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(reporterReceiver, intentFilter);
                }
            }
        }
    }


    /**
     * Clears reporterReceiver under its own lock after Android unregisters it, allowing a later
     * registration.
     */
    public void unregisterReporterReceiver(Context context){
        if(reporterReceiver != null) {                 // use for quick out test
            synchronized (reporterLock) {              // use for safe multithread test
                if(reporterReceiver != null) {         // use for safe multithread test
                    context.unregisterReceiver(reporterReceiver);
                    reporterReceiver = null;
                }
            }
        }
    }
}
