/* Stand-in for the com.vivo.analytics.http SDK class HttpResponse: only the members its callers use. */
package com.vivo.analytics.http;

public class HttpResponse {
    public HttpResponse(java.lang.String a0, int a1) {  }
    public HttpResponse(java.lang.String a0) {  }
    public HttpResponse() {  }
    public java.lang.String getBody() { return null; }
    public java.lang.String getExtra() { return null; }
    public void setBody(java.lang.String a0) {  }
}
