/*
 * Finds or creates a directory for the uploader's files, first under external storage's
 * Android/data path for this package, then under the app's external files dir.
 */
package com.vivo.content.common.upload;

import android.content.Context;
import android.os.Environment;

import com.vivo.android.base.log.LogUtils2;

import java.io.File;

/**
 * 文件管理相关的工具类
 */
public class UploaderFileUtils {

    /**
     * The returned path is not guaranteed to exist. If creating it fails and getExternalFilesDir
     * returns null, the unchecked Android/data path is returned anyway. Elapsed milliseconds are
     * logged.
     */
    public static String getAppFileDir2(Context context, String fileDir) {
        long startTime = System.currentTimeMillis();
        String fullDirPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files/" + fileDir;
        if (!ensureDirs2(fullDirPath)) {
            // 保底用外存App专用方案
            File file = context.getExternalFilesDir(fileDir);
            if (file != null) {
                fullDirPath = file.getAbsolutePath();
            }
        }
        LogUtils2.debug("StrictUploaderFileUtils", "getAppFileDir(), costs:" + (System.currentTimeMillis() - startTime));
        return fullDirPath;
    }

    /**
     * 确保文件目录存在
     *
     * @param fileDir 文件目录
     * @return 文件目录存在或创建成功返回true，否则false
     */
    public static boolean ensureDirs2(final String fileDir) {
        // Walks up from the target to the nearest existing entry, deleting it if it is a plain
        // file, then creates the whole chain with mkdirs. For /a/b/c, with /a a directory and /a/b
        // missing, the loop steps to /a/b, finds /a is a directory and calls mkdirs on /a/b/c. Any
        // exception returns false.
        File file = new File(fileDir);
        if (file.isDirectory()) {
            LogUtils2.info("StrictUploaderFileUtils", "ensureDirs(), fileDir=" + fileDir + ",  exists.");
            return true;
        } else {
            try {
                while (true) {
                    if (file.exists()) {
                        if (!file.isDirectory()) {
                            boolean isDeleted = file.delete();
                            LogUtils2.info("StrictUploaderFileUtils", "ensureDirs(), fileDir=" + file.getPath() + ",  not dir, delete=" + isDeleted);
                        }
                        return new File(fileDir).mkdirs();
                    }

                    LogUtils2.info("StrictUploaderFileUtils", "ensureDirs(), fileDir=" + file.getPath() + ",  not exist, get parent file");
                    String parent = file.getParent();
                    if (parent == null) {
                        LogUtils2.warn("StrictUploaderFileUtils", "ensureDirs(), no parent dir");
                        return new File(fileDir).mkdirs();
                    } else {
                        file = new File(parent);
                        if (file.isDirectory()) {
                            return new File(fileDir).mkdirs();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("StrictUploaderFileUtils", "ensureDirs()", e);
            }
            return false;
        }
    }
}
