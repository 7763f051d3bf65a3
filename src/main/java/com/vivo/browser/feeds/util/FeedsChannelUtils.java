/*
 * Keeps a process-wide, in-memory record of which feed channels have already been entered. A
 * channel name that was never marked counts as a first entry, while a null name never does. The
 * current channel name and first-enter flag setters only store static values.
 */
package com.vivo.browser.feeds.util;

import com.vivo.android.base.log.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class FeedsChannelUtils {
    private static Map<String, Boolean> firstEnterMap = new HashMap<>();
    private static String currentChannelName;
    private static boolean firstEnterFlag;

    // 是否是初次进入该频道，未标记过的频道视为初次进入
    public static boolean isFirstEnter(String channelName) {
        if (null == channelName) {
            return false;
        }
        // Only markNotFirstEnter writes this map, and it always stores false. So a present entry
        // is false here, and only absent names return true.
        Boolean value = firstEnterMap.get(channelName);
        if (null == value) {
            return true;
        }
        return value.booleanValue();
    }

    // 标志该频道以后不再是第一次进入
    public static void markNotFirstEnter(String channelName) {
        LogUtils2.info("FeedsChannelUtils", "channelName: " + channelName + " set as not first enter.");
        firstEnterMap.put(channelName, false);
    }

    public static void setCurrentChannelName(String channelName) {
        currentChannelName = channelName;
    }

    public static void setFirstEnterFlag(boolean firstEnter) {
        firstEnterFlag = firstEnter;
    }
}
