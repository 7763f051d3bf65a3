// p12-generated
/* Stand-in for the com.vivo.v5.interfaces SDK class IWebResourceResponse: only the members its callers use. */
package com.vivo.v5.interfaces;

public interface IWebResourceResponse {
    java.io.InputStream getData();
    java.lang.String getEncoding();
    java.lang.String getMimeType();
}
