/* Stand-in for the com.vivo.v5.interfaces SDK class IWebResourceResponse: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebResourceResponse {
    default java.io.InputStream getData() { return null; }
    default java.lang.String getEncoding() { return null; }
    default java.lang.String getMimeType() { return null; }
}
