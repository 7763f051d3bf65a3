/*
 * Static helpers for file names, copying, free-space queries and media-scan broadcasts, plus the
 * app's directories on external storage. Static initializers run in textual order on first use of
 * the class: the browser and image directories are created on disk, the secondary storage
 * directory is looked up, and the file-provider authority is built from CoreContextHolder's
 * context, which must therefore already be set.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    private static final File EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory();
    /**
     * A child name that starts with a slash still resolves beneath the parent, giving <external
     * storage>/.vivoBrowser.
     */
    public static final File BROWSER_DIR = new File(EXTERNAL_STORAGE_DIR, "/.vivoBrowser");
    public static final File IMAGE_DIR = new File(BROWSER_DIR, "/img");

    static {
        // mkdirs on IMAGE_DIR would create its parent anyway, but BROWSER_DIR is ensured first so
        // that a plain file with that name is deleted; otherwise mkdirs for the image directory
        // could not succeed.
        ensureDirectory(BROWSER_DIR);
        ensureDirectory(IMAGE_DIR);
    }

    private static final File SECONDARY_STORAGE_DIR;

    static {
        // Hidden API, looked up by reflection; null when it is not available
        Object result = ScreenshotHelper.invokeMethod(new Environment(), "getSecondaryStorageDirectory", new Class[0], new Object[0]);
        // Any result that is not a File, null included, leaves the field null, so readers must
        // check it.
        SECONDARY_STORAGE_DIR = result instanceof File ? (File) result : null;
    }

    /**
     * Unlike this list, getValidDownloadFileName strips every whitespace character, not only
     * newlines.
     */
    public static final char[] INVALID_FILENAME_CHARS = new char[]{'\\', '/', ':', '*', '?', '\"', '<', '>', '|', '\n'};

    public static boolean mediaScanEnabled = false;

    private static boolean initialized;
    public static List<UriPermission> persistedUriPermissions;

    public static final String FILE_PROVIDER_AUTHORITY = CoreContextHolder.getContext().getPackageName() + ".fileprovider";

    /**
     * Drops everything from the last dot: "a.tar.gz" gives "a.tar", ".nomedia" gives "", a name
     * with no dot comes back unchanged, and null or empty gives "".
     */
    public static String removeFileExtension(final String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int end = fileName.lastIndexOf('.');
        if (end >= 0) {
            return fileName.substring(0, end);
        }
        return fileName;
    }

    /**
     * Returns the lowercased extension without its dot and keeps a preceding ".tar" segment:
     * "Backup.TAR.GZ" gives "tar.gz" and "a.tar" gives "tar". A name with no dot gives null, and
     * "file." gives "." because a one-character extension is not trimmed.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return null;
        }

        String pathLow = fileName.toLowerCase();
        String ext = null;
        int index = pathLow.lastIndexOf(".");
        if (index >= 0) {
            ext = pathLow.substring(index);
            String extLess = pathLow.substring(0, index);
            if (extLess != null && extLess.length() > 0) {
                index = extLess.lastIndexOf(".");
                if (index >= 0) {
                    String subExt = extLess.substring(index);
                    if (subExt != null && subExt.length() > 0 && subExt.equalsIgnoreCase(".tar")) {
                        ext = pathLow.substring(index);
                    }
                }
            }
        }
        if (ext != null && ext.length() > 1) {
            return ext.substring(1);
        }
        return ext;
    }

    public static Uri getUriFromFile(File file) {
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    public static void scanMediaFile(Context context, File file) {
        if (context == null || file == null) {
            LogUtils2.info("FileUtils", "scanMediaFile: shouldn't scan");
            return;
        }
        Uri contentUri = getUriFromFile(file);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        try {
            context.sendBroadcast(mediaScanIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static long[] buffer = new long[256];

    /**
     * A regular file at the path is deleted before mkdirs. The results of both calls are ignored,
     * so a failure leaves no directory and raises no error.
     */
    public static void ensureDirectory(File file) {
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
    }

    /**
     * The destination is created or truncated, then the whole source goes through one channel
     * transfer starting at position 0. IOExceptions are printed, not rethrown, so callers get no
     * sign of failure; all four streams and channels are closed in the finally block.
     */
    public static void copyFile(File sourceFile, File destinationFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;
        try {
            destinationFile.createNewFile();
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destinationFile);
            sourceChannel = fis.getChannel();
            targetChannel = fos.getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(fis, sourceChannel, fos, targetChannel);
        }
    }

    public static long getAvailableStorageSize(String storagePath) {
        long size = 0;
        try {
            if (TextUtils.isEmpty(storagePath)) {
                return size;
            }
            File file = new File(storagePath);
            // A missing directory is created so that StatFs has an existing path to query.
            if (!file.exists()) {
                file.mkdirs();
            }

            StatFs statFS = new StatFs(storagePath);

            long blockSize;
            long numberBlocks;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFS.getBlockSizeLong();
                numberBlocks = statFS.getAvailableBlocksLong();
            } else {
                blockSize = statFS.getBlockSize();
                numberBlocks = statFS.getAvailableBlocks();
            }
            // Both factors are long, so the product cannot overflow int even with the pre-18 int
            // getters: 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes. Any
            // exception gives 0.
            size = numberBlocks * blockSize;
        } catch (Exception e) {
            LogUtils2.warn("FileUtils", e.getMessage());
            size = 0;
        }
        return size;
    }

    /**
     * Removes whitespace and the characters \ / : * ? " < > |, so "my file?.pdf" becomes
     * "myfile.pdf"; null or empty input is returned as it is.
     */
    public static String getValidDownloadFileName(String fileName) {
        LogUtils2.info("FileUtils", "getValidDownloadFileName fileName: " + fileName);
        if (!TextUtils.isEmpty(fileName)) {
            Pattern pattern = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]");
            Matcher matcher = pattern.matcher(fileName);
            fileName = matcher.replaceAll("");
        }
        LogUtils2.info("FileUtils", "getValidDownloadFileName final fileName: " + fileName);
        return fileName;
    }

    /** The app's directory on external storage (BROWSER_DIR) as a path. */
    public static final String ROOT_PATH = BROWSER_DIR.getPath();
}
