/*
 * Temporarily switches acceleration off after a failure, and makes the shutdown permanent when
 * failures repeat. tripFuse reports the reason. It then keeps only the persisted trip timestamps
 * that lie within the configured repeat window of now, and adds now. If the count reaches the
 * configured limit, it sets the forever-close flag and empties the record; otherwise it saves the
 * trimmed set. In both cases it cancels pending config polling and resets the in-memory config
 * store.
 */
package com.vivo.turbo.core;

import com.vivo.turbo.utils.StatReporter;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;
import com.vivo.turbo.sp.WebTurboConfigSp;

import java.util.HashSet;
import java.util.Set;

public class CircuitBreaker {

    public static void tripFuse(String reason) {
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.warn("WebTurboFusing", "临时关闭，app重启后恢复");
        }
        StatReporter.report("22", reason);

        // 记录当前时间
        long now = System.currentTimeMillis();
        // 创建新的集合
        Set<String> newTimeSet = new HashSet<>();
        // 筛选未过时的熔断时间
        Set<String> oldTimeSet = WebTurboConfigSp.getInstance().getFusingTemporaryRecord();
        long timestamp;
        for (String s : oldTimeSet) {
            // An entry that fails to parse keeps the value 0, so its distance from now is about
            // the whole current epoch time and it is dropped unless the window is that large.
            timestamp = 0;
            try {
                timestamp = Long.parseLong(s);
            } catch (Exception e) {
                TurboLogger.debug("WebTurboFusing", e);
            }
            // Math.abs also keeps records that lie slightly in the future. Example: with a 60000
            // ms window and records at now-10000 and now-90000, only the first survives.
            if (Math.abs(timestamp - now) <= WebTurboConfigSp.getInstance().getTimeLimitCountForForeverFusingRepeat()) {
                newTimeSet.add(String.valueOf(timestamp));
            }
        }
        // 存入当前时间
        newTimeSet.add(String.valueOf(now));
        // Timestamps are stored as strings in a set, so two trips in the same millisecond count
        // once. Example: with a limit of 3, two surviving records plus now give 3, so the close
        // becomes permanent and the record is cleared.
        if (newTimeSet.size() >= WebTurboConfigSp.getInstance().getErrorLimitCountForForeverFusing()) {
            // 永久熔断
            WebTurboConfigFastStore.getInstance().setCloseTurboForever(true);
            StatReporter.report("23");
            // 删除无效的熔断时间
            WebTurboConfigSp.getInstance().setFusingTemporaryRecord(new HashSet<String>());
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.warn("WebTurboFusing", "永久熔断，等待SDK更新");
            }
        } else {
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.warn("WebTurboFusing", "记录临时熔断 newTimeSet = " + newTimeSet);
            }
            // 存入再限制时间内的熔断时间
            WebTurboConfigSp.getInstance().setFusingTemporaryRecord(newTimeSet);
        }
        // 关闭轮询
        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLogger.warn("WebTurboFusing", "关闭轮询，清空内存中的配置");
        }
        // Both the temporary and the permanent branch reach this point, so any trip stops the
        // scheduled config refresh and drops the in-memory config.
        WebTurboRemoteConfigManager.getInstance().resetPolling();
        // 清空配置
        WebTurboConfigFastStore.getInstance().reset();
    }
}
