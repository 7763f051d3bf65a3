/*
 * Holds a non-null JSONObject and hands it back unchanged.
 */
package com.vivo.browser.comment.json;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class JsonHolder {
    private JSONObject json;

    public JsonHolder(@NonNull JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
