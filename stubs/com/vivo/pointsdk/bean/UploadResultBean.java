// p12-generated
/* Stand-in for the com.vivo.pointsdk.bean SDK class UploadResultBean: only the members its callers use. */
package com.vivo.pointsdk.bean;

public class UploadResultBean {
    public java.lang.Object getData() { return null; }
    public java.lang.Object getResult() { return null; }
}
