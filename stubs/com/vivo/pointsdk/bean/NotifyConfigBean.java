/* Stand-in for the com.vivo.pointsdk.bean SDK class NotifyConfigBean: only the members its callers use. */
package com.vivo.pointsdk.bean;

public class NotifyConfigBean {
    public static class Toasts {
        public java.lang.String getBackgroundColor() { return null; }
        public java.lang.String getButtonBackgroundColor() { return null; }
        public java.lang.String getIconUrl() { return null; }
    }
}
