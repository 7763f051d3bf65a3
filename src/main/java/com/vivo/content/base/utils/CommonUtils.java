package com.vivo.content.base.utils;

import java.net.URLDecoder;
import java.util.List;

import com.vivo.android.base.log.LogUtils2;

public class CommonUtils {
    /**
     * One timestamp is shared by every caller, whatever action they guard.
     */
    static private long lastCallTime = 0L;

    /**
     * 检测是否重复调用（距上次调用不超过间隔时间）
     */
    public static boolean isCalledTooFrequently() {
        long now = System.currentTimeMillis();
        final int DelayTime = 1000;
        // Every call resets the timestamp, throttled or not, so calls repeated every 900 ms keep
        // returning true. Calls exactly 1000 ms apart still count as too frequent.
        boolean calledTooFrequently = now - lastCallTime <= DelayTime;
        lastCallTime = now;

        return calledTooFrequently;
    }


    /**
     * 列表是否是空的
     */
    public static boolean isListEmpty(List list) {
        return null == list || list.size() <= 0;
    }



    public static void dumpGetUrl(String url){
        try {
            // The text between the first and second '?' is treated as the query. A URL without '?'
            // throws and is only logged.
            String strPostData = url.split("\\?")[1];
            String[] params = strPostData.split("&");

            StringBuilder sb = new StringBuilder();
            for (String pair : params) {
                sb.append("           ").append(URLDecoder.decode(pair)).append("\n");
            }

            LogUtils2.debug("maidian", "dumpGet url : " + url + "\n" + sb.toString() + "\n\n", new Exception());
        } catch (Exception e) {
            LogUtils2.info("maidian", "dumpGet ERROR " + e);
        }
    }

    /** Double-tap guard (see ClickUtils.isFastClick). */
    public static boolean isFastClick() {
        return com.vivo.browser.utils.ClickUtils.isFastClick();
    }

    /** Null, an empty string or an empty collection/map/array. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof java.util.Collection) {
            return ((java.util.Collection<?>) value).isEmpty();
        }
        if (value instanceof java.util.Map) {
            return ((java.util.Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }
}
