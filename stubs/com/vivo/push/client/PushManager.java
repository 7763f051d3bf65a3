// p12-generated
/* Stand-in for the com.vivo.push.client SDK class PushManager: only the members its callers use. */
package com.vivo.push.client;

public class PushManager {
    private static com.vivo.push.client.PushManager sInstance1;
    public static com.vivo.push.client.PushManager getInstance(android.content.Context a0) { if (sInstance1 == null) sInstance1 = new com.vivo.push.client.PushManager(); return sInstance1; }
    private static com.vivo.push.client.PushManager sInstance3;
    public static com.vivo.push.client.PushManager getInstance(android.app.Application a0) { if (sInstance3 == null) sInstance3 = new com.vivo.push.client.PushManager(); return sInstance3; }
    public void setLocalTags(java.util.ArrayList a0) {  }
    public void setNotifyStyle(int a0) {  }
    public void startWork() {  }
}
