/* Stand-in for the com.vivo.v5.system SDK class WebResourceResponseImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebResourceResponseImpl implements com.vivo.v5.interfaces.IWebResourceResponse {
    public WebResourceResponseImpl(java.lang.String mimeType, java.lang.String encoding, java.io.InputStream data) {  }
    public WebResourceResponseImpl() {  }
}
