/* Stand-in for the com.vivo.v5.webkit SDK class HttpAuthHandler: only the members its callers use. */
package com.vivo.v5.webkit;

public class HttpAuthHandler {
    public HttpAuthHandler(com.vivo.v5.interfaces.IHttpAuthHandler handler) {  }
    public HttpAuthHandler() {  }
}
