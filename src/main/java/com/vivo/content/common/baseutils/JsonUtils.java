/*
 * Reads typed values from an org.json JSONObject without throwing. A missing key or JSON null
 * gives null, false, 0 or the caller's default, and parse failures are logged. The int readers go
 * through getString, so numbers that were stored as strings parse as well.
 */
package com.vivo.content.common.baseutils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Shared Gson instance that leaves characters such as <, > and & unescaped.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    @Nullable
    public static String getString(String key, JSONObject positionItem) {
        String value = null;
        try {
            value = positionItem == null || key == null || positionItem.isNull(key) ? null : positionItem.getString(key);
        }catch (JSONException e) {
            VivoLog.logError("JsonParseUtils","getRawString" + e);
        }

        return value;
    }


    /**
     * A missing key or JSON null gives false; getBoolean also accepts the strings "true" and
     * "false", and any other type throws, is logged and gives false.
     */
    public static boolean getBoolean(String key, JSONObject product) {
        try {
            if (product.isNull(key)) {
                return false;
            }
            return product.getBoolean(key);
        } catch (JSONException e) {
            VivoLog.logError("JsonParseUtils", "parseJSONArray " + e);
        }
        return false;
    }

    /**
     * Uses 0 as the default: "12" gives 12, while "abc", "1.5", "" and "null" all give 0.
     */
    public static int getIntValue(String key, JSONObject productCategory) {
        String value = getString(key, productCategory);
       return parseInt(value);
    }

    private static int parseInt(String value) {
        if (isNullOrEmpty(value)) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            VivoLog.logError("JsonParseUtils","getInt" + e);
        }
        return result;
    }

    /**
     * Same as getIntValue, but missing, empty, "null" and unparsable values give defValue.
     */
    public static int getInt(String key, JSONObject jsonObject, int defValue) {
        String value = getString(key, jsonObject);
        if (isNullOrEmpty(value)) {
            return defValue;
        }
        int result = defValue;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            VivoLog.logError("JsonParseUtils","getInt" + e);
        }
        return result;
    }

    private static boolean isNullOrEmpty(String value) {
        // The literal string "null" counts as empty, next to null and "".
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
