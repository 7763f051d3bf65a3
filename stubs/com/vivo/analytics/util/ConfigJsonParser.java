/* Stand-in for the analytics SDK's JSON reader of config and server answers; the checked readers note a value of the wrong type with the config's error collector. */
package com.vivo.analytics.util;

import com.vivo.analytics.engine.ConfigCallback;

import org.json.JSONObject;

public class ConfigJsonParser {

    private static final int ERROR_TYPE = 2;

    public static String getString(String key, JSONObject json, String defValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** null when absent or not an object. */
    public static JSONObject getObjectChecked(String key, JSONObject json, ConfigCallback callback) {
        Object value = value(key, json);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        callback.addError(ERROR_TYPE, key, String.valueOf(value));
        return null;
    }

    /** "" when absent. */
    public static String getStringChecked(String key, JSONObject json, ConfigCallback callback) {
        Object value = value(key, json);
        if (value == null) {
            return "";
        }
        if (value instanceof JSONObject || value instanceof org.json.JSONArray) {
            callback.addError(ERROR_TYPE, key, String.valueOf(value));
            return "";
        }
        return String.valueOf(value);
    }

    /** -1 when absent or not a whole number. */
    public static int getIntChecked(String key, JSONObject json, ConfigCallback callback) {
        Object value = value(key, json);
        if (value == null) {
            return -1;
        }
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            callback.addError(ERROR_TYPE, key, String.valueOf(value));
            return -1;
        }
    }

    /** false when absent or not a flag. */
    public static boolean getBooleanChecked(String key, JSONObject json, ConfigCallback callback) {
        Object value = value(key, json);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            String text = String.valueOf(value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if (!"false".equalsIgnoreCase(text) && !"0".equals(text)) {
                callback.addError(ERROR_TYPE, key, text);
            }
        }
        return false;
    }

    private static Object value(String key, JSONObject json) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.opt(key);
    }
}
