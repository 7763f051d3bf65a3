/* Stand-in for the ad SDK's common request headers: the device model and Android version, and a debug mark when debugging. */
package com.vivo.adsdk.request;

import android.os.Build;

import java.util.HashMap;

public class CommonHeaders {

    private static final CommonHeaders INSTANCE = new CommonHeaders();

    private volatile boolean debug;

    public static CommonHeaders getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("model", Build.MODEL);
        headers.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        if (debug) {
            headers.put("debug", "1");
        }
        return headers;
    }
}
