// p12-generated
/* Stand-in for the com.vivo.push.core.proto SDK class MqttPublishPayload: only the members its callers use. */
package com.vivo.push.core.proto;

public class MqttPublishPayload {
    public static class NotificationInfo {
        public java.lang.String getContent() { return null; }
        public java.lang.String getIconUrl() { return null; }
        public java.lang.Object getSkipContent() { return null; }
        public java.lang.String getTitle() { return null; }
    }
}
