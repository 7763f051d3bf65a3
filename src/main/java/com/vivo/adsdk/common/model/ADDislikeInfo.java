/*
 * Holds one feedback option read from a JSON object: its id, display name and int type, with
 * getters for the id and the type.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ADDislikeInfo implements Serializable {

    // 反馈Id
    private String dislikeId;
    // 反馈内容
    private String dislikeName;
    // 反馈类型
    private int type;

    /**
     * Reads "id" as a string here, unlike the app info model, which reads its "id" key as a long.
     * A null object fails on the first read.
     */
    public ADDislikeInfo(JSONObject object) {
        dislikeId = JsonParserUtil.getString("id", object);
        dislikeName = JsonParserUtil.getString("name", object);
        type = JsonParserUtil.getInt("type", object);
    }

    public String getDislikeId() {
        return dislikeId;
    }

    public int getType() {
        return type;
    }

    /**
     * The labels use mId, mName and mType rather than the field names.
     */
    @Override
    public String toString() {
        return "ADDislikeInfo{" +
                "mId='" + dislikeId + '\'' +
                ", mName='" + dislikeName + '\'' +
                ", mType=" + type +
                '}';
    }
}
