/* Stand-in for the com.vivo.pointsdk.bean SDK class UploadResultBean: only the members its callers use. */
package com.vivo.pointsdk.bean;

public class UploadResultBean {
    public com.vivo.pointsdk.bean.UploadResultBean.Data getData() { return null; }
    public com.vivo.pointsdk.bean.UploadResultBean.Result getResult() { return null; }
    public static class Action {
        public java.lang.String getActionId() { return null; }
        public java.lang.String getButtonText() { return null; }
        public int getDelay() { return 0; }
        public int getPoints() { return 0; }
        public int getType() { return 0; }
    }
    public static class Data {
        public com.vivo.pointsdk.bean.UploadResultBean.Action getAction() { return null; }
    }
    public static class Result {
        public long getExpireTime() { return 0; }
        public boolean isEnabled() { return false; }
    }
}
