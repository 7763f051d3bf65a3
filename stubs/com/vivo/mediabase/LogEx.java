/* Stand-in for the com.vivo.mediabase SDK class LogEx: only the members its callers use. */
package com.vivo.mediabase;

public class LogEx {
    public static void w(java.lang.String tag, java.lang.String message) {  }
}
