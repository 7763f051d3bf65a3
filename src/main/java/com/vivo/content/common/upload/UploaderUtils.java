/*
 * Small helpers for the uploader: building query strings, checking connectivity and telling
 * whether the code runs in the app's main process.
 */
package com.vivo.content.common.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上报库的一些工具方法
 */
class UploaderUtils {

    static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder paramSb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            paramSb.append("&").append(urlEncode(param.getKey())).append("=").append(urlEncode(param.getValue()));
        }
        String paramStr = paramSb.toString();
        if (!url.contains("?")) {
            url += paramStr.replaceFirst("&", "?");
        } else {
            if (url.endsWith("?")) {
                url += paramStr.replaceFirst("&", "");
            } else {
                url += paramStr;
            }
        }
        return url;
    }

    /**
     * Null or empty text becomes "", so an entry with an empty value is written as key=.
     */
    private static String urlEncode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 获得网络状态
     *
     * @param context 当前上下文
     * @return boolean
     */
    static boolean isNetworkConnected(Context context) {
        // Returns false when the service is missing, no network is active, or the query throws.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            try {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Uploader 只能在主进程中初始化
     *
     * @param context ctx
     * @return true 在主进程
     */
    static boolean isMainProcess(Context context) {
        // Finds this pid among the running processes and compares its name with the package name,
        // so a process such as pkg:remote counts as not main. An unavailable list gives false.
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                return TextUtils.equals(context.getPackageName(), runningAppProcessInfo.processName);
            }
        }
        return false;
    }

}
