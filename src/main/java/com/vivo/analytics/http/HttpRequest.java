/*
 * Turns an HTTP reply into a listener callback. onSuccess normalizes the body into a JSON object
 * and accepts it only when its stat field reads "200". Anything else goes through onError, which
 * logs the code and passes the RequestError to the listener if one was given.
 */
package com.vivo.analytics.http;

import android.content.Context;

import com.vivo.analytics.util.ConfigJsonParser;
import com.vivo.analytics.util.LogUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class HttpRequest extends HttpReporter {
    private static final String TAG4 = "HttpRequest";
    public static final String SUCCESS_FLAG = "1";
    private static final String KEY_STAT = "stat";
    private static final String STATUS_OK_TEXT = "200";
    private final DataLoadListener listener;

    public HttpRequest(Context context, DataLoadListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onError(RequestError error) {
        LogUtil.i(TAG4, " request error : " + error.getErrorCode());
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        if (listener == null) {
            LogUtil.e(TAG4, "mListener or response is null ...");
            return;
        }
        try {
            JSONTokener tokener = new JSONTokener(httpResponse.getBody());
            // nextValue reads only the first JSON value, which is enough to tell an object apart
            // from a bare number or string.
            Object value = tokener.nextValue();

            // a bare value is wrapped into a JSON object as its stat field
            if (value != null && !(value instanceof JSONObject)) {
                // A bare 1 becomes {'stat':'200'}. A bare 0 becomes {'stat':'0'} and then fails
                // the stat check below. The single-quoted form is accepted by the org.json parser.
                if (SUCCESS_FLAG.equals(value.toString())) {
                    httpResponse.setBody("{'" + KEY_STAT + "':'" + STATUS_OK_TEXT + "'}");
                } else {
                    httpResponse.setBody("{'" + KEY_STAT + "':'" + value.toString() + "'}");
                }
            }

            JSONObject json = new JSONObject(httpResponse.getBody());
            if (json.has(KEY_STAT) && STATUS_OK_TEXT.equals(ConfigJsonParser.getString(KEY_STAT, json, null))) {
                listener.onSuccess(json, httpResponse.getExtra());
            } else {
                onError(new RequestError(RequestError.ERROR_JSON));
            }
        } catch (Exception e) {
            // Parse errors and exceptions thrown by the listener's onSuccess both end here and are
            // reported as ERROR_JSON, the same code a wrong stat produces.
            e.printStackTrace();
            onError(new RequestError(RequestError.ERROR_JSON));
        }
    }
}
