/* Stand-in for the com.vivo.adsdk.common.net SDK class ResponseCodec: only the members its callers use. */
package com.vivo.adsdk.common.net;

public class ResponseCodec {
    public static java.lang.String buildReportUrl(java.lang.String reportUrl, com.vivo.adsdk.common.model.ReporterInfo info) { return null; }
    public static void copy(boolean wifiOnly, java.io.InputStream in, java.io.OutputStream outputStream, boolean progressEnabled) {  }
    public static java.lang.String decrypt(java.lang.String responseData) { return null; }
    public static java.lang.String encodeUrl(java.lang.String url) { return null; }
    public static java.lang.String getCharset(java.util.Map headers, java.lang.String text) { return null; }
    public static byte[] readBytes(java.io.InputStream in) { return null; }
}
