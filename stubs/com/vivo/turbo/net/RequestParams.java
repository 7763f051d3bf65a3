/* Stand-in for the com.vivo.turbo.net SDK class RequestParams: only the members its callers use. */
package com.vivo.turbo.net;

public class RequestParams {
    public static java.lang.String buildQueryString(java.util.HashMap a0) { return null; }
}
