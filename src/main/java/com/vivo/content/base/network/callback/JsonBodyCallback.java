/*
 * Reads a successful response body as text, parses it into a JSONObject and delivers it through
 * onResult on the main thread. Read or parse errors go through handleBadResponse, and transport or
 * HTTP errors go through onError.
 */
package com.vivo.content.base.network.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonBodyCallback extends BaseCallback<JSONObject> {
    /**
     * Created once per instance. createCallback returns this same object each time.
     */
    private com.vivo.content.base.network.callback.BaseCallback.OkCallback callback = new OkCallback() {
        @Override
        void handleResponse(Call call, Response response) {
            try {
                postResult(new JSONObject(response.body().string()));
            } catch (Exception e) {
                handleBadResponse(response, e);
            }
        }

        @Override
        void handleFailure(IOException e) {
            postError(e);
        }
    };

    @Override
    public com.vivo.content.base.network.callback.BaseCallback.OkCallback createCallback() {
        return callback;
    }
}
