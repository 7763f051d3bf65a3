/* Stand-in for the com.vivo.patch SDK class ReLinker: only the members its callers use. */
package com.vivo.patch;

public class ReLinker {
    public static void loadLibrary(android.app.Application application, java.lang.String text) {  }
}
