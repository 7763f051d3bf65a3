/*
 * Reads and writes the speed-up module's persisted settings in a private SharedPreferences file,
 * through one lazily created instance. Private typed get and put overloads wrap the store. Each
 * public setter writes one key, and each getter reads it with a default and, for the numeric
 * limits, a lower bound that raises smaller stored values. Construction takes the application held
 * by WebTurboConfiguration, so that application must be set before the first getInstance call. The
 * close-forever accessors are protected and are reached through WebTurboConfigFastStore, which
 * caches their result.
 */
package com.vivo.turbo.sp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.TurboLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * webturbo config
 */
public class WebTurboConfigSp {
    /**
     * Set once in init; every get checks it and throws a RuntimeException if it is null.
     */
    private SharedPreferences prefs;

    private static class InstanceHolder {
        private static final WebTurboConfigSp instance = new WebTurboConfigSp();
    }

    /**
     * The holder creates the single instance, so init runs once per process.
     */
    private WebTurboConfigSp() {
        init();
    }

    public static WebTurboConfigSp getInstance() {
        return InstanceHolder.instance;
    }

    private void init() {
        // If the global configuration has no application yet, this dereference throws and the
        // instance cannot be created.
        prefs = WebTurboConfiguration.getInstance().application.getSharedPreferences("com.vivo.turbo.configsp", Context.MODE_PRIVATE);
    }


    /**
     * Returns the stored string set, or def when the key is absent.
     */
    private Set<String> get(String key, Set<String> def) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getStringSet(key, def);
    }

    private void put(String key, Set<String> value) {
        // Each put uses its own editor and calls apply, which updates memory at once, writes to
        // disk asynchronously and reports no failure.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    private boolean get(String key, boolean def) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private int get(String key, int def) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getInt(key, def);
    }

    private void put(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private long get(String key, long def) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getLong(key, def);
    }

    private void put(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * TIMING_DELAY
     */
    public void setTimingDelay(long timingDelay) {
        put("TIMING_DELAY", timingDelay);
    }

    /**
     * FUSING_TEMPORARY_RECOND
     */
    public void setFusingTemporaryRecord(Set<String> fusing) {
        put("FUSING_TEMPORARY_RECOND", fusing);
    }

    /**
     * ERROR_LIMIT_COUNT_FOR_FUSING
     */
    public void setErrorLimitCountForFusing(int count) {
        put("ERROR_LIMIT_COUNT_FOR_FUSING", count);
    }

    /**
     * ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING
     */
    public void setErrorLimitCountForForeverFusing(int count) {
        put("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", count);
    }

    /**
     * TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT
     */
    public void setTimeLimitCountForForeverFusingRepeat(long timeCount) {
        put("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", timeCount);
    }

    /**
     * TIMING_DELAY, at least 5 minutes
     */
    public long getTimingDelay() {
        // Values are milliseconds, and the result is never below 300000 (five minutes). For
        // example, a stored 60000 returns 300000 and a stored 600000 returns 600000.
        return Math.max(get("TIMING_DELAY", 1000 * 60 * 5L), 1000 * 60 * 5L);
    }

    /**
     * FUSING_TEMPORARY_RECOND
     */
    @NonNull
    public Set<String> getFusingTemporaryRecord() {
        // A missing key yields a fresh empty HashSet, so the result is non-null as declared.
        return get("FUSING_TEMPORARY_RECOND", new HashSet<>());
    }

    /**
     * ERROR_LIMIT_COUNT_FOR_FUSING, at least 3
     */
    public int getErrorLimitCountForFusing() {
        int i = get("ERROR_LIMIT_COUNT_FOR_FUSING", 3);
        // Raises anything under 3 to 3, so a stored 0 or a negative value returns 3.
        return i >= 3 ? i : 3;
    }

    /**
     * ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING, at least 3
     */
    public int getErrorLimitCountForForeverFusing() {
        int i = get("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", 3);
        // Same floor of 3 as the temporary fusing limit.
        return i >= 3 ? i : 3;
    }

    /**
     * TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT, at least 2 days
     */
    public long getTimeLimitCountForForeverFusingRepeat() {
        // The default and the floor are both 24*60*60*1000*2 = 172800000 ms (two days). The L
        // suffix keeps the product in long arithmetic.
        long result = get("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", 24L * 60 * 60 * 1000 * 2);
        return result >= 24L * 60 * 60 * 1000 * 2 ? result : 24L * 60 * 60 * 1000 * 2;
    }

    /**
     * CLOSE_TURBO_FOREVER
     */
    protected void setCloseTurboForever(boolean closetf) {
        // WebTurboConfigFastStore.setCloseTurboForever calls this and updates its cache too.
        // Calling this directly leaves that cache stale until its reset.
        put("CLOSE_TURBO_FOREVER", closetf);
    }

    /**
     * CLOSE_TURBO_FOREVER
     */
    protected boolean isCloseTurboForever() {
        // Defaults to false when the key was never written.
        return get("CLOSE_TURBO_FOREVER", false);
    }


    public void printConfig() {
        // Logs nothing unless debug is enabled in the global configuration.
        if (!WebTurboConfiguration.getInstance().debugEnabled) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("配置数据打印  ");
        buffer.append("timingDelay  = ");
        buffer.append(getTimingDelay());
        buffer.append(" isCloseTurboForever  = ");
        buffer.append(isCloseTurboForever());
        buffer.append(" getErrorLimitCountForFusing  = ");
        buffer.append(getErrorLimitCountForFusing());
        buffer.append(" getErrorLimitCountForForeverFusing  = ");
        buffer.append(getErrorLimitCountForForeverFusing());
        buffer.append(" getTimeLimitCountForForeverFusingRepeat  = ");
        buffer.append(getTimeLimitCountForForeverFusingRepeat());
        TurboLogger.log("WebTurboConfigSp", buffer.toString());
    }


}
