// p12-generated
/* Stand-in for the com.vivo.adsdk.request SDK class CommonHeaders: only the members its callers use. */
package com.vivo.adsdk.request;

public class CommonHeaders {
    public java.util.HashMap<java.lang.String,java.lang.String> getHeaders() { return null; }
    public static com.vivo.adsdk.request.CommonHeaders getInstance() { return null; }
    public void setDebug(boolean a0) {  }
}
