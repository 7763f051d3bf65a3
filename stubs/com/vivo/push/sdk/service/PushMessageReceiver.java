// p12-generated
/* Stand-in for the com.vivo.push.sdk.service SDK class PushMessageReceiver: only the members its callers use. */
package com.vivo.push.sdk.service;

public class PushMessageReceiver {
    public void onMessage(android.content.Context a0, java.lang.String a1) {  }
    public boolean onNotificationArrived(android.content.Context a0, long a1, com.vivo.push.core.proto.MqttPublishPayload.NotificationInfo a2) { return false; }
    public void onNotificationClicked(android.content.Context a0, long a1, com.vivo.push.core.proto.MqttPublishPayload.NotificationInfo a2) {  }
    public static class HotPushModel {
        private static com.vivo.push.sdk.service.PushMessageReceiver.HotPushModel sInstance1;
        public static com.vivo.push.sdk.service.PushMessageReceiver.HotPushModel getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.push.sdk.service.PushMessageReceiver.HotPushModel(); return sInstance1; }
    }
}
