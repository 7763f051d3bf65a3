/*
 * Builds one viewability monitoring entry from JSON: its level, the action that triggers it and
 * the url to call, all read once in the constructor with no accessors.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdViewabilityUrl implements Serializable {

    /**
     * 监测种类
     */
    private int level;

    /**
     * 触发动作
     */
    private int action;

    /**
     * 监测地址
     */
    private String url;

    public AdViewabilityUrl(JSONObject json) {
        level = JsonParserUtil.getInt("level", json);
        action = JsonParserUtil.getInt("action", json);
        url = JsonParserUtil.getString("url", json);
    }
}
