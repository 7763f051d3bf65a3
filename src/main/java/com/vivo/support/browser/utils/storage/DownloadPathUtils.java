/*
 * Chooses where downloads are saved and which category folder a MIME type belongs to. The first
 * time the external volume is mounted with more than 15 MB free, getDefaultDownloadDirectory
 * writes a default path into the download_directory_setting preference and clears a one-shot flag.
 * Every other call reads the saved setting, falling back to DeviceStorage's internal download
 * folder. All paths come through DeviceStorage getters, which block until its background storage
 * scan completes.
 */
package com.vivo.support.browser.utils.storage;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.content.base.utils.MimeUtils;

/**
 * Utilities class for download path.
 *
 */
public class DownloadPathUtils {

    /**
     * Queries the user settings and get the default download directory.
     *
     * @return The default download directory, where the file should be saved to.
     */
    public static String getDefaultDownloadDirectory() {
        String downDir;
        // Blocks until DeviceStorage has loaded; the returned state is never null.
        String state = DeviceStorage.getInstance().getExternalState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                StatFs stat = new StatFs(DeviceStorage.getInstance().getExternalStoragePath());
                long blocks = stat.getAvailableBlocks();
                long blockSize = stat.getBlockSize();
                // Free bytes are available blocks times block size; for example 5,000 blocks of
                // 4,096 bytes is 20,480,000, above the 15,728,640 threshold.
                long defaultLeft = blocks * blockSize;
                if ((BrowserSettings.getInstance().getBooleanPref("first_time_time_put_in_sd_card", true)) && (defaultLeft > 15728640)) {//15MB
                    // On API 28 and above the first-time default is the internal download folder;
                    // on 27 and below it is the folder on the external root.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                        BrowserSettings.getInstance().putStringPref("download_directory_setting", DeviceStorage.getInstance().getDownloadPath());
                        downDir = DeviceStorage.getInstance().getDownloadPath();
                    } else {
                        BrowserSettings.getInstance().putStringPref("download_directory_setting", DeviceStorage.getInstance().getAndroidDownloadPath());
                        downDir = DeviceStorage.getInstance().getAndroidDownloadPath();
                    }
                    // Cleared after the first write, so later calls read the saved setting
                    // instead.
                    BrowserSettings.getInstance().putBooleanPref("first_time_time_put_in_sd_card", false);
                } else {
                    downDir = BrowserSettings.getInstance().getStringPref("download_directory_setting",
                            getPreferredDownloadPath());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                downDir = BrowserSettings.getInstance().getStringPref("download_directory_setting",
                        getPreferredDownloadPath());
            }
        } else {
            downDir = BrowserSettings.getInstance().getStringPref("download_directory_setting",
                    getPreferredDownloadPath());
        }
        return downDir;
    }

    /**
     * The default download directory of browser app.
     */
    public static String getPreferredDownloadPath() {
        String path = DeviceStorage.getInstance().getDownloadPath();
        return path;
    }

    /**
     * Get the directory that a file of mimetype should be saved to.
     *
     * @param contentType Mimetype of the resource.
     * @return Directory where it should be saved. See {@link Environment}.
     */
    public static String getDirectoryForMimeType(String contentType) {
        // A null type maps to the standard Download folder name.
        if (contentType == null) {
            return Environment.DIRECTORY_DOWNLOADS;
        }
        int category = MimeUtils.getCategory(contentType);
        // A prefix check or a MimeUtils category can each match; audio, image and video are tested
        // in that order, so the first match wins.
        if (contentType.startsWith("audio/") || MimeUtils.isAudioCategory(category)) {
            return "Music";
        } else if (contentType.startsWith("image/") || MimeUtils.isImageCategory(category)) {
            return "Photo";
        } else if (contentType.startsWith("video/") || MimeUtils.isVideoCategory(category)) {
            return "Video";
        } else if (contentType.startsWith("text/") ||
                contentType.equalsIgnoreCase("application/msword") ||
                contentType.equalsIgnoreCase("application/vnd.ms-powerpoint") ||
                contentType.equalsIgnoreCase("application/pdf") ||
                contentType.equalsIgnoreCase("message/rfc822")) {
            return "Document";
        }
        else if (contentType.startsWith("application/vnd.android")) {
            return "App";
        }
        // Any type not matched above goes to the standard Download folder.
        return Environment.DIRECTORY_DOWNLOADS;
    }

}
