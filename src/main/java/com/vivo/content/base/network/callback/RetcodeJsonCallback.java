/*
 * Parses a successful response as JSON and checks its "retcode" field before delivering anything.
 * A code of 0 with a "data" object calls onResult with that object. Any other code, or 0 without
 * "data", calls onCodeError with the code. All of these, like onError, run on the main thread
 * through mainHandler.
 */
package com.vivo.content.base.network.callback;

import com.vivo.content.base.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class RetcodeJsonCallback extends BaseCallback<JSONObject> {
    private OkCallback okCallback = new OkCallback() {
        @Override
        void handleResponse(Call call, Response response) {
            try {
                String responseBody = response.body().string();
                //网络请求成功回调后需要检查对应的code，然后显示请求结果

                JSONObject json = new JSONObject(responseBody);
                int code = JsonUtils.getJsonIntOrNegative(json, "retcode");
                // Examples: {"retcode":0,"data":{"a":1}} calls onResult with {"a":1},
                // {"retcode":0} calls onCodeError(0), and {"retcode":5} calls onCodeError(5). Text
                // that is not JSON throws, is caught below and ends in onError.
                if (code == 0) {
                    JSONObject data = JsonUtils.getJsonObject("data", json);
                    if (data != null) {
                        RetcodeJsonCallback.this.postResult(data);
                    } else {
                        RetcodeJsonCallback.this.postCode(code);
                    }
                } else {
                    RetcodeJsonCallback.this.postCode(code);
                }
            } catch (Exception e) {
                handleBadResponse(response, e);
            }
        }

        @Override
        void handleFailure(IOException e) {
            RetcodeJsonCallback.this.postError(e);
        }
    };

    /**
     * Does nothing by default. Override it to react to a non-zero retcode or a missing data
     * object.
     */
    public void onCodeError(int retcode) {

    }

    private void postCode(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onCodeError(code);
            }
        });
    }

    @Override
    public OkCallback createCallback() {
        return okCallback;
    }
}
