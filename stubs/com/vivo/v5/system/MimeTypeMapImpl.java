/* Stand-in for the com.vivo.v5.system SDK class MimeTypeMapImpl: only the members its callers use. */
package com.vivo.v5.system;

public class MimeTypeMapImpl {
    public static java.lang.String getFileExtensionFromUrl(java.lang.String url) { return null; }
    private static com.vivo.v5.system.MimeTypeMapImpl sInstance2;
    public static com.vivo.v5.system.MimeTypeMapImpl getSingleton() { if (sInstance2 == null) sInstance2 = new com.vivo.v5.system.MimeTypeMapImpl(); return sInstance2; }
}
