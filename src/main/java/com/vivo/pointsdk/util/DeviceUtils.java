/*
 * Collects device identifiers for the SDK. The id getters wrap the identifier library and turn
 * null, empty or failing lookups into an empty string. getStorageCid reads a storage serial from
 * sysfs, falls back to a second path, and keeps the result in a static cache. SystemInfoUtils
 * supplies the udid lookup and the file reader these rely on.
 */
package com.vivo.pointsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class DeviceUtils {

    /**
     * Zero-length array used only as a monitor for the cid cache.
     */
    private static final byte[] cidLock = new byte[0];

    /**
     * Empty means not yet read; it also stays empty when both reads fail, so later calls try
     * again.
     */
    private static String cachedStorageCid = "";


    public static String getDeviceId(Context context) {
        return SystemInfoUtils.getDeviceId(context);
    }

    /**
     * Uses the application context; a null or empty id, or any exception, becomes an empty string,
     * as in getVaid and getAaid.
     */
    public static String getOaid(Context context) {
        try {
            String oaid = com.vivo.identifier.DeviceIdentifier.getOaid(context.getApplicationContext());
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        } catch (Exception e) {
            Logger.debug("DeviceUtils", "this device get oaid exception", e);
        }
        return "";
    }

    public static String getVaid(Context context) {
        try {
            String vaid = com.vivo.identifier.DeviceIdentifier.getVaid(context.getApplicationContext());
            if (!TextUtils.isEmpty(vaid)) {
                return vaid;
            }
        } catch (Exception e) {
            Logger.debug("DeviceUtils", "this device get vaid exception", e);
        }
        return "";
    }

    public static String getAaid(Context context) {
        try {
            String aaid = com.vivo.identifier.DeviceIdentifier.getAaid(context.getApplicationContext());
            if (!TextUtils.isEmpty(aaid)) {
                return aaid;
            }
        } catch (Exception e) {
            Logger.debug("DeviceUtils", "this device get aaid exception", e);
        }
        return "";
    }

    /**
     * 获取存储介质的唯一序列号
     */
    public static String getStorageCid(Context context) {
        if (TextUtils.isEmpty(cachedStorageCid)) {
            synchronized (cidLock) {
                try {
                    // Reads the whole file (max 0, no ellipsis) and trims surrounding whitespace
                    // such as a trailing newline.
                    cachedStorageCid = SystemInfoUtils.readFile(new File("/sys/block/mmcblk0/device/cid"), 0, null).trim();
                } catch (IOException e) {
                    e.printStackTrace();

                    // cid 没有的话就去取 ufs
                    try {
                        // Only reached when the first file could not be read; if this read fails
                        // too, the cache keeps its earlier value.
                        cachedStorageCid = SystemInfoUtils.readFile(new File("/sys/ufs/ufsid"), 0, null).trim();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return cachedStorageCid;
    }
    // Reads device files and ids for the fields above.
    public static class SystemInfoUtils {
        public static String getDeviceId(Context context) {
            // Exceptions from the identifier library are not caught here and reach the caller.
            return com.vivo.identifier.DeviceIdentifier.getUdid(context);
        }

        /** Reads at most max bytes of the file (all of it when max is 0), adding ellipsis when cut. */
        public static String readFile(File file, int max, String ellipsis) throws IOException {
            // The stream is closed in the finally block on every path, including the early
            // truncated return.
            java.io.InputStream in = new java.io.FileInputStream(file);
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // Bytes are collected in 1 KB chunks until read returns 0 or -1.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    // Example: with max 16 and a 40-byte file, the first chunk pushes the size
                    // past 16, so the first 16 bytes plus ellipsis are returned. Text is decoded
                    // with the platform default charset.
                    if (max > 0 && out.size() > max) {
                        String text = new String(out.toByteArray(), 0, max);
                        return ellipsis != null ? text + ellipsis : text;
                    }
                }
                return out.toString();
            } finally {
                in.close();
            }
        }
    }
}
