/*
 * Guesses an image format from the leading bytes of a file, which readFileType reads and
 * detectFileType matches against fixed signatures.
 */
package com.vivo.content.base.utils;

import java.io.FileInputStream;
import java.io.IOException;

import com.vivo.android.base.log.LogUtils2;

public class FileTypeUtils {
    /**
     * 读取文件类型
     */
    public static String readFileType(String path){
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);

            // A single read of up to 16 bytes is made; in a shorter file the unread positions stay
            // zero, and detection sees them as such.
            byte[] bytes = new byte[16];
            fis.read(bytes);
            String fileType = FileTypeUtils.detectFileType(bytes);
            LogUtils2.info("FileType", "FILE TYPE:" + fileType);
            return fileType;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(fis);
        }
        return "";
    }

    public static String detectFileType(byte[] bs){
            // The checks run in order PNG, GIF, JPG, WEBP, and the first match wins. Each length
            // guard keeps short arrays from going out of bounds.
            if (bs.length > 3 && bs[1] == (byte) 80 && bs[2] == (byte) 78 && bs[3] == (byte) 71) {
                return "PNG";
            }

            if (bs.length > 2 && bs[0] == (byte) 71 && bs[1] == (byte) 73 && bs[2] == (byte) 70) {
                return "GIF";
            }

            if (bs.length > 9 && bs[6] == (byte) 74 && bs[7] == (byte) 70 && bs[8] == (byte) 73
                    && bs[9] == (byte) 70) {
                return "JPG";
            }

            if (bs.length > 11 && bs[8] == (byte) 87 && bs[9] == (byte) 69 && bs[10] == (byte) 66
                    && bs[11] == (byte) 80) {
                return "WEBP";
            }

        // Also returned for arrays that match none of the signatures, the same value readFileType
        // gives on an IOException.
        return "";
    }
}
