/*
 * Collects diagnostic records into the shared cache, one list per key, only while the
 * "crashSwitch" preference equals 1. reportMonitor validates its input and the switch, then
 * submits a task that reads the key's ReportBean list, appends a record stamped by
 * DateFormatUtil.getTimestampFileName() and writes the list back. reportFragmentStack feeds
 * fragment class names into the same path under one fixed key.
 */
package com.vivo.video.baselibrary.monitor;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.CacheManager;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.JsonUtils;

import java.util.LinkedList;
import java.util.List;

public class MonitorUtils {
    private static Integer playMaxCount;
    private static Integer playMaxCache;
    /**
     * Chosen once at class initialization from HostApp.isKaixinkan(), so it cannot follow a later
     * change of host.
     */
    public static final String reportCode = HostApp.isKaixinkan()
            ? "00019|156"
            : "00064|051";

    /**
     * Read from preferences on every call, so a change applies to the next report; any value but
     * 1, including the missing-key default 0, means off.
     */
    public static boolean isCrashCollectorSwitchOpen() {
        return PreferenceManager.getInstance().getPreferences().getInt("crashSwitch", 0) == 1;
    }

    public static void printMessage(String text) {
        DebugLog.logDebug(text);
    }

    public static int getPlayMaxCount() {
        // Cached after the first read, so later changes to "playMaxCnt" are not seen; a stored -5
        // becomes 0, and a missing key gives 0.
        if (playMaxCount == null) {
            playMaxCount = PreferenceManager.getInstance().getPreferences().getInt("playMaxCnt", 0);
            if (playMaxCount < 0) {
                playMaxCount = 0;
            }
        }

        return playMaxCount;
    }

    public static String crashKey;
    public static String crashTag;

    public static void reportMonitor(final String key, final String content, final int ex,
            @OprateType final int oprateType, final String reportExt) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return;
        }

        if (!isCrashCollectorSwitchOpen()) {
            return;
        }

        // The cache read, the append and the putList form one submitted task, and the full list is
        // written back under the key each time.
        ThreadPools.getSerialExecutor().execute(() -> {
            List<ReportBean> list = CacheManager.getInstance().getCache()
                    .getList(key, ReportBean.class);

            // keep at most 30 records, dropping the oldest first
            if (EmptyUtils.isCollectionEmpty(list)) {
                list = new LinkedList<>();
                list.add(new ReportBean(DateFormatUtil.getTimestampFileName(),
                        content, ex, oprateType, reportExt));

            } else if (list.size() < 30) {
                list.add(new ReportBean(DateFormatUtil.getTimestampFileName(),
                        content, ex, oprateType, reportExt));

            } else {
                // Reached at 30 or more records; at exactly 30, removing index 0 and then
                // appending keeps the size at 30.
                list.remove(0);
                list.add(new ReportBean(DateFormatUtil.getTimestampFileName(),
                        content, ex, oprateType, reportExt));
            }

            Logger.info("MonitorUtils", "report: key :" + key + ", str : "
                    + content + ", oprateType : " + oprateType + ", ext : "
                    + reportExt + " list : " + JsonUtils.encode(list));

            CacheManager.getInstance().getCache().putList(key, list);
        });

    }

    public static void reportFragmentStack(Fragment fragment, int oprateType, String ext) {
        if (!isCrashCollectorSwitchOpen()) {
            Logger.debug("MonitorUtils", "!MonitorUtils.isCrashCollectorSwitchOpen()");
            return;
        }
        if (fragment == null) {
            return;
        }
        // The class name becomes the content and hashCode the ex value, which tells instances of
        // one class apart; the switch is checked again inside reportMonitor.
        reportMonitor("fragment_stack_list", fragment.getClass().getName(),
                fragment.hashCode(), oprateType, ext);
    }

    /**
     * Declares no elements, so by itself it limits no values passed as oprateType.
     */
    public @interface OprateType {

    }
}
