/*
 * Resolves and caches the folder downloads are written to: a "download" subfolder of an external
 * cache directory when write permission is granted, otherwise an app-private directory. For a
 * music host app the external cache path is built from the storage root and made to exist by
 * walking up to the nearest existing ancestor. Both results live in static fields, so each is
 * computed once per process.
 */
package com.vivo.video.sdk.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;

import java.io.File;

public class DownloadPathUtils {

    /**
     * Once set, it is returned without rechecking permission or storage, so a permission granted
     * later does not change the answer until the process restarts.
     */
    private static String cachedDir;
    private static String appCacheDir;


    /**
     * Returns the download directory and caches it. Falls back to the app's private
     * directory when storage permission is missing or no external cache dir exists.
     */
    public static String getDownloadDir(Context context) {

        if (cachedDir != null) {
            return cachedDir;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            cachedDir = getFallbackDir(context);
            return cachedDir;
        }
        File file = null;

        // Music hosts try the path from getAppCacheDir2 first; an empty result falls back to the
        // context's external cache dir.
        if (HostApp.isMusic()) {
            String dir = getAppCacheDir2(context);
            if (!TextUtils.isEmpty(dir)){
                file = new File(dir);
            }else{
                file = context.getExternalCacheDir();
            }
        }else {
            file = context.getExternalCacheDir();
        }
        if (file == null) {
            cachedDir = getFallbackDir(context);
            return cachedDir;
        }else {
            File parent = new File(file, "download");
            if (!parent.exists()) {
                parent.mkdir();
            }
            // The result is cached either way; for example, an external cache dir of /x/cache
            // yields /x/cache/download.
            cachedDir = parent.getAbsolutePath();
            return cachedDir;
        }
    }

    private static String getFallbackDir(Context context) {
        return context.getDir("download", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 通过系统自带的接口获取sd卡的路径
     */
    public static String getAppCacheDir2(Context context) {
        long startTime = System.currentTimeMillis();
        if (appCacheDir == null) {
            // Built as the storage root plus /Android/data/<package>/cache; if it cannot be made a
            // directory, the context's external cache dir replaces it when available, otherwise
            // the built path is kept.
            appCacheDir = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + context.getPackageName() + "/cache";

            if (!ensureDirs3(appCacheDir)) {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir != null) {
                    appCacheDir = cacheDir.getAbsolutePath();
                }
            }
        }
        Logger.debug("DownloadUseConfig", "getAppCacheDir(), costs:" + (System.currentTimeMillis() - startTime));
        return appCacheDir;
    }

    /**
     * Creates the directory if needed; a plain file found in place of an ancestor is deleted first.
     */
    public static boolean ensureDirs3(String sPath) {
        File file = new File(sPath);
        if (file.isDirectory()) {
            Logger.info("DownloadUseConfig", "ensureDirs(), fileDir=" + sPath + ", " + " exists.");
            return true;
        }

        try{
            // Walks upward while the path is missing, and the first existing ancestor decides the
            // outcome. For /a/b/c where /a is a directory and /a/b is missing, the loop steps to
            // /a/b, then to /a, and calls mkdirs on /a/b/c; an existing plain file is deleted
            // before mkdirs.
            while (true) {
                if (!file.exists()) {
                    Logger.info("DownloadUseConfig", "ensureDirs(), fileDir=" + file.getPath() + ", "
                            + " not exist, get parent file");
                    String parent = file.getParent();
                    if (parent == null) {
                        Logger.warn("DownloadUseConfig", "ensureDirs(), no parent dir");
                        // The walk reached the root without finding an existing ancestor; mkdirs
                        // is still tried on the full path.
                        return new File(sPath).mkdirs();
                    }
                    file = new File(parent);
                    if (file.isDirectory()) {
                        return new File(sPath).mkdirs();
                    }
                } else {
                    if (!file.isDirectory()) {
                        boolean ret = file.delete();
                        Logger.info("DownloadUseConfig", "ensureDirs(), fileDir=" + file.getPath() + ", "
                                + " not dir, delete=" + ret);
                    }
                    return new File(sPath).mkdirs();
                }
            }
        } catch (Exception e){
            Logger.logException("DownloadUseConfig", "ensureDirs()", e);
        }
         return false;
    }
}
