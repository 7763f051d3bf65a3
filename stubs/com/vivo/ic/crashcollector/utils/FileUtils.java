/* Stand-in for the crash collector's file helper. */
package com.vivo.ic.crashcollector.utils;

import java.io.File;

public class FileUtils {

    /** Deletes the folder and everything in it. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
