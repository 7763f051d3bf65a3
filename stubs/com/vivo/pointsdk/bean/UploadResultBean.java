// p12-generated
/* Stand-in for the com.vivo.pointsdk.bean SDK class UploadResultBean: only the members its callers use. */
package com.vivo.pointsdk.bean;

public class UploadResultBean {
    public java.lang.Object getData() { return null; }
    public com.vivo.pointsdk.bean.UploadResultBean.Result getResult() { return null; }
    public static class Result {
        public long getExpireTime() { return 0; }
        public boolean isEnabled() { return false; }
    }
}
