package com.vivo.video.baselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * Whether the device is short of memory (images are then decoded with fewer bytes a pixel).
 */
public class MemoryUtils {

    /** Devices with at most 2 GB of RAM count as low-end. */
    static final long LOW_END_TOTAL_MEMORY = 2L * 1024 * 1024 * 1024;

    public static boolean isLowRamDevice() {
        ActivityManager manager = (ActivityManager) GlobalContext.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isLowEndDevice() {
        ActivityManager manager = (ActivityManager) GlobalContext.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem <= LOW_END_TOTAL_MEMORY;
    }
}
