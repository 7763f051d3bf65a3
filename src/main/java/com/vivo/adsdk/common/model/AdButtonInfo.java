/*
 * Reads a button's display area, status and text from a JSON object once, in the constructor; the
 * class declares no accessors and is Serializable, so instances can be written out as they are.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdButtonInfo implements Serializable {

    /**
     * 按钮显示区域
     */
    private int area;

    /**
     * 按钮状态
     */
    private int status;

    /**
     * 按钮文案信息
     */
    private String text;

    public AdButtonInfo(JSONObject json) {
        area = JsonParserUtil.getInt("area", json);
        status = JsonParserUtil.getInt("status", json);
        text = JsonParserUtil.getString("text", json);
    }
}
