/*
 * Captures a link's status and url from a JSON object and also keeps the whole object's text in
 * rawJson, so the full original content is serialized with the instance.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 快应用跳转外链信息。
 */
public class AdQuickLink implements Serializable {

    private String rawJson;

    private int status;

    private String url;

    public AdQuickLink(JSONObject json) {
        rawJson = json.toString();
        status = JsonParserUtil.getInt("status", json);
        url = JsonParserUtil.getString("url", json);
    }
}
