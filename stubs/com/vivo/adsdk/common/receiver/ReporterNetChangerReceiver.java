/* Stand-in for the com.vivo.adsdk.common.receiver SDK class ReporterNetChangerReceiver: only the members its callers use. */
package com.vivo.adsdk.common.receiver;

public class ReporterNetChangerReceiver extends android.content.BroadcastReceiver {
    public void onReceive(android.content.Context context, android.content.Intent intent) {  }
}
