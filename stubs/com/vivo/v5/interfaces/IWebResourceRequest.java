/* Stand-in for the com.vivo.v5.interfaces SDK class IWebResourceRequest: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebResourceRequest {
    public java.lang.String getMethod() { return null; }
    public java.util.Map<java.lang.String, java.lang.String> getRequestHeaders() { return null; }
    public android.net.Uri getUrl() { return null; }
    public boolean hasGesture() { return false; }
    public boolean isForMainFrame() { return false; }
}
