/* Stand-in for the analytics SDK's HTTP answer: the body text and, for uploads over mobile data, the bytes sent. */
package com.vivo.analytics.http;

public class HttpResponse {

    private String body;
    private final long extra;

    public HttpResponse(String body) {
        this(body, 0);
    }

    public HttpResponse(String body, long sentBytes) {
        this.body = body;
        this.extra = sentBytes;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getExtra() {
        return extra;
    }
}
