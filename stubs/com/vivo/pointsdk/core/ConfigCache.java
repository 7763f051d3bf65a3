/* Stand-in for the com.vivo.pointsdk.core SDK class ConfigCache: only the members its callers use. */
package com.vivo.pointsdk.core;

public class ConfigCache {
    public com.vivo.pointsdk.bean.ActionConfigBean getAction() { return null; }
    public java.lang.String getOpenId() { return null; }
    public java.lang.String getOpenid() { return null; }
    public java.lang.String getToken() { return null; }
}
