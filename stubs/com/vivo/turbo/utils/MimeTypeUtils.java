/* Stand-in for the com.vivo.turbo.utils SDK class MimeTypeUtils: only the members its callers use. */
package com.vivo.turbo.utils;

public class MimeTypeUtils {
    public static java.lang.String getMimeType(java.lang.String a0) { return null; }
}
