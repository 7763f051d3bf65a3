/*
 * Delivers a successful response body as a String through onResult on the main thread. Read errors
 * go through handleBadResponse, and failures go through onError.
 */
package com.vivo.content.base.network.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends BaseCallback<String> {
    /**
     * One instance per callback object, returned by every createCallback call.
     */
    private com.vivo.content.base.network.callback.BaseCallback.OkCallback callback = new OkCallback() {
        @Override
        void handleResponse(Call call, Response response) {
            try {
                postResult(response.body().string());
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
