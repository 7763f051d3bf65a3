/* Stand-in for the analytics SDK's config error collector: the errors found in one config answer, reported once as a self-data event. */
package com.vivo.analytics.engine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConfigCallback {

    private final String appId;
    private final String time;
    private final JSONArray errors = new JSONArray();

    public ConfigCallback(String appId, String time, JSONObject response) {
        this.appId = appId;
        this.time = time;
    }

    /** code 1: a value is missing, 2: a value has the wrong type, 3: a value is out of range. */
    public void addError(int code, String key, String value) {
        JSONObject error = new JSONObject();
        try {
            error.put("error_code", code);
            error.put("error_key", key);
            error.put("error_value", value);
        } catch (org.json.JSONException e) {
            return;
        }
        errors.put(error);
    }

    public void report() {
        if (errors.length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("config_time", time);
        params.put("config_errors", errors.toString());
        SelfDataReport.getInstance().recordImmediateEvent(appId, params);
    }
}
