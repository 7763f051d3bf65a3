package com.vivo.video.baselibrary.model;

/**
 * The outcome of one of several parallel requests: its code and data.
 */
public class RequestResult {
    public int code;
    public Object data;
}
