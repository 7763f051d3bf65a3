/*
 * Null-tolerant readers over org.json objects and arrays that return null, false, 0, -1 or a
 * caller's default instead of throwing. Numeric getters fetch the value as a string through
 * getJsonString and then parse it, treating an empty string or the literal text "null" as missing.
 * JSON errors are printed and swallowed.
 */
package com.vivo.content.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static final Gson GSON;

    static {
        GSON = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * isNull covers both an absent key and an explicit JSON null. getString turns non-string
     * values into text, so 42 comes back as "42".
     */
    public static String getJsonString(String key, JSONObject json) {
        try {
            return (json == null || key == null || json.isNull(key)) ? null : json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getJsonArray(String key, JSONObject json) {
        try {
            return (json == null || TextUtils.isEmpty(key) || json.isNull(key)) ? null : json.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray parseJsonArray(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * json must not be null. getBoolean accepts a boolean or the strings "true" and "false"; any
     * other value raises JSONException and gives false.
     */
    public static boolean getJsonBoolean(String key, JSONObject json) {
        try {
            return !json.isNull(key) && json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static JSONObject getJsonObject(String key, JSONObject json) {
        try {
            // json must not be null here; getNullableJsonObject is the variant that accepts a null
            // object.
            return json.isNull(key) ? null : json.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A value of "12" or 12 gives 12, but 12.5 gives 0 because "12.5" is not an int; numbers
     * beyond int range also give 0.
     */
    public static int getJsonInt(String key, JSONObject json) {
        return parseInt(getJsonString(key, json));
    }

    private static int parseInt(String value) {
        if (isEmptyValue(value)) {
            return 0;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getJsonIntOrDefault(String key, JSONObject json, int defaultValue) {
        String value = getJsonString(key, json);
        if (isEmptyValue(value)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The parameter order is (json, key), the reverse of the other getters; missing or unparseable
     * values give -1.
     */
    public static int getJsonIntOrNegative(JSONObject json, String key) {
        String value = getJsonString(key, json);
        if (isEmptyValue(value)) {
            return -1;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long getJsonLong(String key, JSONObject json) {
        return parseLong(getJsonString(key, json), 0);
    }

    public static long getJsonLongOrDefault(String key, JSONObject json, long defaultValue) {
        return parseLong(getJsonString(key, json), defaultValue);
    }

    private static long parseLong(String value, long defaultValue) {
        if (isEmptyValue(value)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getJsonFloat(String key, JSONObject json) {
        return parseFloat(getJsonString(key, json));
    }

    /**
     * Float.valueOf also accepts forms such as "1e3" (1000.0) and "NaN"; anything unparseable
     * gives 0.
     */
    public static float parseFloat(String value) {
        if (isEmptyValue(value)) {
            return 0;
        }

        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmptyValue(String value) {
        // The comparison with "null" makes a value written as the text null count as missing.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    public static JSONObject getNullableJsonObject(String key, JSONObject json) {
        if (null == json) {
            return null;
        }
        try {
            return json.isNull(key) ? null : json.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringAt(JSONArray array, int index) {
        try {
            // The bounds check returns null for an out-of-range index instead of letting getString
            // throw.
            return (null == array || index < 0 || index >= array.length()) ? null : array.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
