/* Stand-in for the analytics SDK's event parameter helper: their size in bytes and their JSON form read back. */
package com.vivo.analytics.util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamsUtil {

    /** UTF-8 size of the params as the JSON that is stored and sent; 0 for none. */
    public static int getParamsLength(Map<String, String> params) {
        return params == null ? 0 : new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8).length;
    }

    /** UTF-8 size of the keys and values themselves; 0 for none. */
    public static int getByteLength(Map<String, String> params) {
        if (params == null) {
            return 0;
        }
        int length = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            length += bytes(entry.getKey()) + bytes(entry.getValue());
        }
        return length;
    }

    public static Map<String, String> parseParams(JSONObject json) {
        Map<String, String> params = new HashMap<>();
        if (json == null) {
            return params;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        return params;
    }

    private static int bytes(String text) {
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }
}
