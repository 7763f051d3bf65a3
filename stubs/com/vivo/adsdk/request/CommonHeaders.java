/* Stand-in for the com.vivo.adsdk.request SDK class CommonHeaders: only the members its callers use. */
package com.vivo.adsdk.request;

public class CommonHeaders {
    public java.util.HashMap<java.lang.String,java.lang.String> getHeaders() { return null; }
    private static com.vivo.adsdk.request.CommonHeaders sInstance2;
    public static com.vivo.adsdk.request.CommonHeaders getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.adsdk.request.CommonHeaders(); return sInstance2; }
    public void setDebug(boolean a0) {  }
}
