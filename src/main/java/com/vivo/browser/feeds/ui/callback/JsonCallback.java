/*
 * Single-method contract that receives a callback typed on JSONObject for delivering loaded JSON.
 */
package com.vivo.browser.feeds.ui.callback;

import org.json.JSONObject;

import com.vivo.browser.feeds.data.loader.Callbacks;

public interface JsonCallback {
    public void onJsonLoaded(Callbacks.Callback2<JSONObject> callback);
}
