/* Stand-in for the com.vivo.mediacache.okhttp SDK class HttpEventListener: only the members its callers use. */
package com.vivo.mediacache.okhttp;

public class HttpEventListener extends okhttp3.EventListener {
    public HttpEventListener(java.lang.String url, com.vivo.mediacache.okhttp.IHttpListener listener) {  }
    public HttpEventListener() {  }
}
