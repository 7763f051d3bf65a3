/* Stand-in for the com.vivo.adsdk.request.http SDK class ConnectionFactory: only the members its callers use. */
package com.vivo.adsdk.request.http;

public class ConnectionFactory {
    public static void addHeaders(java.util.HashMap a0, java.net.HttpURLConnection a1) {  }
    public static java.net.HttpURLConnection openConnection(java.net.URL a0) { return null; }
}
