package com.vivo.news.base.net;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins a list into the comma separated value of one request parameter.
 */
public class ListParamUtils {

    public static String join(List<String> values) {
        if (values == null) {
            return "";
        }
        return TextUtils.join(",", values);
    }
}
