/* Stand-in for the com.vivo.adsdk.common.receiver SDK class SDKConfigQueryNetChangeReceiver: only the members its callers use. */
package com.vivo.adsdk.common.receiver;

public class SDKConfigQueryNetChangeReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context context, android.content.Intent intent) {  }
}
