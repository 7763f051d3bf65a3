/*
 * Keeps a host_hack.json path inside the app's private files directory and a passThrough hook that
 * hands each URL back unchanged.
 */
package com.vivo.content.common.account.host;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.vivo.content.base.utils.CoreContextHolder;

import java.util.List;

public class HostHackConfig {

    /**
     * Built when the class loads, so CoreContextHolder must already hold a context at that point.
     */
    @SuppressLint("SdCardPath")
    private static final String hackConfigPath = "/data/data/" + CoreContextHolder.getContext().getPackageName() + "/files/host_hack.json";

    private static final List<Pair<String, String>> hackPairs = null;

    // 当前不做任何替换，直接返回原地址
    public static String passThrough(String url) {
        return url;
    }
}
