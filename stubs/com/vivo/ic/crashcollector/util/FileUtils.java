/* Stand-in for the crash collector's file helper used by the ANR trace loader. */
package com.vivo.ic.crashcollector.util;

public class FileUtils {

    /** Deletes the folder and everything in it. */
    public static void deleteDirectory(String path) {
        com.vivo.ic.crashcollector.utils.FileUtils.deleteDir(path);
    }
}
