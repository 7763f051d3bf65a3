/*
 * Base for JSON response parsers. parse checks the top-level code field and throws ServerException
 * unless it is 0, then hands the object to the subclass's parseJson.
 */
package com.vivo.pointsdk.net.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser<T> {

    protected Context context;

    public T parse(String jsonStr) throws ServerException, JSONException {
        JSONObject json = new JSONObject(jsonStr);
        // A body without a code field counts as -1 and so is rejected.
        int code = -1;
        if (json.has("code")) {
            code = json.getInt("code");
        }
        if (code != 0) {
            throw new ServerException("result is false, code = " + code, code);
        }
        return parseJson(json);
    }

    protected abstract T parseJson(JSONObject json) throws JSONException;

    void attachContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
