/* Stand-in for the com.vivo.v5.webkit SDK class WebResourceResponse: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebResourceResponse {
    public WebResourceResponse(java.lang.Object mimeType, java.lang.Object encoding, java.lang.Object data) {  }
    public WebResourceResponse() {  }
    public java.io.InputStream getData() { return null; }
    public java.lang.String getEncoding() { return null; }
    public java.lang.String getMimeType() { return null; }
}
