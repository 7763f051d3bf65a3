// p12-generated
/* Stand-in for the com.vivo.v5.system SDK class MimeTypeMapImpl: only the members its callers use. */
package com.vivo.v5.system;

public class MimeTypeMapImpl {
    public static java.lang.String getFileExtensionFromUrl(java.lang.String a0) { return null; }
    public static com.vivo.v5.system.MimeTypeMapImpl getSingleton() { return null; }
}
