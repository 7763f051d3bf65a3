// p12-generated
/* Stand-in for the com.vivo.push.client SDK class PushManager: only the members its callers use. */
package com.vivo.push.client;

public class PushManager {
    public static com.vivo.push.client.PushManager getInstance(android.content.Context a0) { return null; }
    public static com.vivo.push.client.PushManager getInstance(android.app.Application a0) { return null; }
    public void setLocalTags(java.util.ArrayList a0) {  }
    public void setNotifyStyle(int a0) {  }
    public void startWork() {  }
}
