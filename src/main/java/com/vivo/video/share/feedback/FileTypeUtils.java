/*
 * Reads the first 1024 bytes of a file and labels it PNG, GIF or JPG from fixed header bytes,
 * returning an empty string when nothing matches or reading fails.
 */
package com.vivo.video.share.feedback;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class FileTypeUtils {

    public static String getFileType(String filePath) {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(filePath);
            byte[] b = new byte[1024];
            // A short read leaves the rest of the buffer zero, which matches no signature, so
            // short files give "".
            fs.read(b);
            String type = detectImageType(b);
            fs.close();
            Logger.info("FileType", "FILE TYPE:" + type);
            return type;
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            FileUtils.closeQuietly(fs);
        }
        return "";
    }

    /**
     * The PNG check skips byte 0, and JPG is recognized only by the JFIF marker at offset 6, so
     * other JPEG headers give "".
     */
    private static String detectImageType(byte[] b) {
        // PNG - [89 50 4E 47]
        if (b[1] == 0x50 && b[2] == 0x4E && b[3] == 0x47) {
            return "PNG";
        }

        // GIF - [47 49 46]
        if (b[0] == 0x47 && b[1] == 0x49 && b[2] == 0x46) {
            return "GIF";
        }

        // JPG - 偏移6处的 JFIF 标识 [4A 46 49 46]
        if (b[6] == 0x4A && b[7] == 0x46 && b[8] == 0x49 && b[9] == 0x46) {
            return "JPG";
        }
        return "";
    }
}
