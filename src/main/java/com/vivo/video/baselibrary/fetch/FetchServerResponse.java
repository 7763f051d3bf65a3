package com.vivo.video.baselibrary.fetch;

import com.google.gson.JsonElement;

/**
 * The server's envelope as a fetch action reads it: the code, the message and the raw data.
 */
public class FetchServerResponse {
    public int code;
    public String msg;
    public JsonElement data;
}
