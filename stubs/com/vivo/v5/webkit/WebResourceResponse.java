/* Stand-in for the com.vivo.v5.webkit SDK class WebResourceResponse: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebResourceResponse {
    public WebResourceResponse(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {  }
    public WebResourceResponse() {  }
    public java.io.InputStream getData() { return null; }
    public java.lang.String getEncoding() { return null; }
    public java.lang.String getMimeType() { return null; }
}
