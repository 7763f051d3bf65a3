/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class FileUtils: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class FileUtils {
    public static void deleteDir(java.lang.String a0) {  }
}
