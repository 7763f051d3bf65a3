/* Stand-in for the upgrade library's JSON reader: each getter answers the value under the key, or
 * the default (null, 0 or false) when the object or the key is missing or JSON null. */
package com.vivo.upgradelibrary.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils2 {

    public static int getInt(String key, JSONObject object) {
        return has(key, object) ? object.optInt(key) : 0;
    }

    public static JSONObject getJSONObject(String key, JSONObject object) {
        return has(key, object) ? object.optJSONObject(key) : null;
    }

    public static String getString(String key, JSONObject object) {
        return has(key, object) ? object.optString(key) : null;
    }

    private static boolean has(String key, JSONObject object) {
        return object != null && key != null && object.has(key) && !object.isNull(key);
    }
}
