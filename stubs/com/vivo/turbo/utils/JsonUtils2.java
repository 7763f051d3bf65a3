/* Stand-in for the WebTurbo SDK's JSON reader: each getter answers the value under the key, or
 * the default (null, 0 or false) when the object or the key is missing or JSON null. */
package com.vivo.turbo.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils2 {

    public static boolean getBoolean(String key, JSONObject object) {
        return has(key, object) && object.optBoolean(key);
    }

    public static int getInt(String key, JSONObject object) {
        return getInt(key, object, 0);
    }

    public static int getInt(String key, JSONObject object, int defValue) {
        return has(key, object) ? object.optInt(key, defValue) : defValue;
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        return has(key, object) ? object.optJSONArray(key) : null;
    }

    public static JSONObject getJSONObject(String key, JSONObject object) {
        return has(key, object) ? object.optJSONObject(key) : null;
    }

    public static long getLong(String key, JSONObject object) {
        return has(key, object) ? object.optLong(key) : 0L;
    }

    public static String getString(String key, JSONObject object) {
        return has(key, object) ? object.optString(key) : null;
    }

    private static boolean has(String key, JSONObject object) {
        return object != null && key != null && object.has(key) && !object.isNull(key);
    }
}
