/* Stand-in for the com.vivo.adsdk.common.net SDK class ResponseCodec: only the members its callers use. */
package com.vivo.adsdk.common.net;

public class ResponseCodec {
    public static java.lang.String buildReportUrl(java.lang.String a0, com.vivo.adsdk.common.model.ReporterInfo a1) { return null; }
    public static void copy(boolean a0, java.io.InputStream a1, java.io.OutputStream a2, boolean a3) {  }
    public static java.lang.String decrypt(java.lang.String a0) { return null; }
    public static java.lang.String encodeUrl(java.lang.String a0) { return null; }
    public static java.lang.String getCharset(java.util.Map a0, java.lang.String a1) { return null; }
    public static byte[] readBytes(java.io.InputStream a0) { return null; }
}
