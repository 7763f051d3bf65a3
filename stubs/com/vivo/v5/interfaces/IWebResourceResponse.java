// p12-generated
/* Stand-in for the com.vivo.v5.interfaces SDK class IWebResourceResponse: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebResourceResponse {
    public java.lang.Object getData() { return null; }
    public java.lang.Object getEncoding() { return null; }
    public java.lang.Object getMimeType() { return null; }
}
