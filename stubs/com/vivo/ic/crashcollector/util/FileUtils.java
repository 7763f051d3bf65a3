/* Stand-in for the com.vivo.ic.crashcollector.util SDK class FileUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.util;

public class FileUtils {
    public static void deleteDirectory(java.lang.String a0) {  }
}
