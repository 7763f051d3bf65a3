/*
 * Holds a deep-link target read from a JSON object: an int status and a url string, with the raw
 * JSON text kept beside them.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * deeplink的直达信息
 */

public class ADDeepLink implements Serializable {


    /**
     * deep Link 类型
     */
    private int status;

    /**
     * 深度跳转链接地址
     */
    private String url;

    private String rawJson;


    /**
     * Saves the raw text first, then reads "status" as an int and "url" as a string.
     */
    public ADDeepLink(JSONObject object) {
        rawJson = object.toString();
        status = JsonParserUtil.getInt("status", object);
        url = JsonParserUtil.getString("url", object);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints the status and url but not the raw JSON.
     */
    @Override
    public String toString() {
        return "DeepLink{" +
                "status: " + status +
                ", url:" + url +
                " }";
    }
}
