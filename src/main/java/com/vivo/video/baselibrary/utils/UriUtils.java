/*
 * Parses URI strings and reads query parameters. getQueryValue scans the raw string by hand, while
 * the typed getters read an android.net.Uri and fall back to a caller default.
 */
package com.vivo.video.baselibrary.utils;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UriUtils {
    public static Uri parseUri(@Nullable String uriString) {
        if (uriString == null) {
            return null;
        }
        return Uri.parse(uriString);
    }

    public static String getQueryValue(String originStr, String value) {
        // With no "?", indexOf gives -1, so the whole string is scanned. The first segment that
        // contains the name anywhere is taken and "name=" is stripped, so "a?id=5&x=1" with "id"
        // returns "5". Nothing is decoded, and no match returns "".
        int postion = originStr.indexOf("?");
        String queryStr = originStr.substring(postion + 1);
        String[] splitArray = queryStr.split("&");
        String result = "";
        for (String s : splitArray) {
            if (s.contains(value)) {
                result = s.replace(value + "=", "");
                break;
            }
        }
        return result;
    }

    public static String decodeUrl(String url) {
        // Null or empty input returns null. "+" decodes to a space, and a malformed % escape
        // throws IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(url)) return null;
        String result = null;
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }


    /**
     * 获取int类型参数值
     *
     */
    public static int getIntParam(Uri uri, String pname, int defValue) {
        // -1 doubles as the not-found marker, so a missing, non-numeric or null-uri lookup returns
        // defValue. A literal -1 does too: "?page=-1" with defValue 1 returns 1.
        int value = -1;
        try {
            String valueStr = uri.getQueryParameter(pname);
            value = Integer.parseInt(valueStr);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return value == -1 ? defValue : value;
    }

    /**
     * 获取String类型参数值
     *
     */
    public static String getStringParam(Uri uri, String pname, String defValue) {
        if (uri == null) return defValue;
        String value;
        try {
            value = uri.getQueryParameter(pname);
        } catch (Exception e) {
            Logger.logException(e);
            value = defValue;
        }
        // A parameter that is present with an empty value is returned as "", not replaced by
        // defValue.
        return value == null ? defValue : value;
    }
}
