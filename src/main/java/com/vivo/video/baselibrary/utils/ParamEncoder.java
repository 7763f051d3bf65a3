package com.vivo.video.baselibrary.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins parameter values into the one text the web pages receive: the values in order,
 * separated by "|", with missing ones as empty text.
 */
public class ParamEncoder {

    public static String encode(List<String> values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append('|');
            }
            String value = values.get(i);
            builder.append(TextUtils.isEmpty(value) ? "" : value);
        }
        return builder.toString();
    }
}
