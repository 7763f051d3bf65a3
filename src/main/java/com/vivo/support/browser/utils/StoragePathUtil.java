/*
 * Builds file paths under the default download directory, reads a whole stream into a UTF-8
 * string, and turns underscores into dots.
 */
package com.vivo.support.browser.utils;

import android.text.TextUtils;

import com.vivo.content.base.utils.IoUtils;
import com.vivo.support.browser.utils.storage.DeviceStorage;
import com.vivo.support.browser.utils.storage.DownloadPathUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StoragePathUtil {

    public static String getStoragePath() {
        return getFilePath("");
    }

    /**
     * When the default directory equals either device download path (ignoring case), the image
     * subfolder is inserted: "a.jpg" gives dir + "/" + imageDir + "/a.jpg". An empty name, as
     * getStoragePath passes, leaves a trailing slash.
     */
    public static String getFilePath(String filename) {
        String dir = DownloadPathUtils.getDefaultDownloadDirectory();
        if (dir.equalsIgnoreCase(DeviceStorage.getInstance().getDownloadPath())
                || dir.equalsIgnoreCase(DeviceStorage.getInstance().getAndroidDownloadPath())) {
            dir += "/" + DownloadPathUtils.getDirectoryForMimeType("image/");
        }
        return dir + "/" + filename;
    }

    /**
     * 将输入流读取为 UTF-8 字符串，读取后关闭流
     */
    public static String readStreamToString(InputStream inputStream) {
        // Reads 20 KB at a time until read returns -1. Both streams are closed in finally whether
        // or not the read succeeds, and an IOException makes the method return null.
        ByteArrayOutputStream bos = null;
        try {
            byte[] buffer = new byte[1024 * 20];
            bos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(inputStream);
            IoUtils.closeAll(bos);
        }
        return null;
    }

    public static String replaceUnderscoresWithDots(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // For example, "a_b_c" becomes "a.b.c"; null and empty input are returned unchanged.
        String dotsUrl = url.replace("_", ".");
        return dotsUrl;
    }
}
