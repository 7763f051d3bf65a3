/*
 * Holds one app's details, read from a JSON object in the constructor and stored as the raw text
 * plus typed fields. Only the id, package, encrypted parameter and thirdStParam have getters; the
 * rest appear only through toString.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * app应用信息
 */
public class ADAppInfo implements Serializable {
    /**
     * 应用ID
     */
    private long appId;

    /**
     * 应用名称
     */
    private String name;

    /**
     * APP包名
     */
    private String appPackage;

    /**
     * APP图标url
     */
    private String iconUrl;

    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * APP大小
     */
    private long size;

    /**
     * APP版本号
     */
    private long versionCode;

    /**
     * Read as an int from the "installedShow" key.
     */
    private int installedShow;

    /**
     * 渠道字段
     */
    private String channelTicket;

    /**
     * 加密字段
     */
    private String encryptParam;

    /**
     * Read as a string from the "thirdStParam" key.
     */
    private String thirdStParam;


    /**
     * app推广语
     */
    private String promoteSlogan;

    /**
     * The full input JSON text, including any keys that are not copied into the fields below.
     */
    private String rawJson;

    /**
     * Copies each field from its key in the given object. The JSON key "id" fills appId, while
     * every other field uses a key that matches its own name.
     */
    public ADAppInfo(JSONObject object) {
        // Taken first, so the raw text is the object exactly as passed in; a null object fails
        // here with a NullPointerException before any field is read.
        rawJson = object.toString();
        appId = JsonParserUtil.getLong("id", object);
        name = JsonParserUtil.getString("name", object);
        appPackage = JsonParserUtil.getString("appPackage", object);
        iconUrl = JsonParserUtil.getString("iconUrl", object);
        downloadUrl = JsonParserUtil.getString("downloadUrl", object);
        size = JsonParserUtil.getLong("size", object);
        versionCode = JsonParserUtil.getLong("versionCode", object);
        installedShow = JsonParserUtil.getInt("installedShow", object);
        channelTicket = JsonParserUtil.getString("channelTicket", object);
        encryptParam = JsonParserUtil.getString("encryptParam", object);
        promoteSlogan = JsonParserUtil.getString("promoteSlogan", object);
        thirdStParam = JsonParserUtil.getString("thirdStParam", object);

    }

    /**
     * 获取应用ID
     */
    public long getAppId() {
        return appId;
    }

    /**
     * 获取AppPackage字段
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * 获取加密参数
     */
    public String getEncryptParam() {
        return encryptParam;
    }

    /**
     * Returns the "thirdStParam" string as parsed in the constructor.
     */
    public String getThirdStParam() {
        return thirdStParam;
    }

    /**
     * Prints every parsed field except promoteSlogan, and leaves out rawJson; the "id" label shows
     * appId.
     */
    @Override
    public String toString() {
        return "ADAppInfo{" +
                "id=" + appId +
                ", name='" + name + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", size=" + size +
                ", versionCode=" + versionCode +
                ", installedShow=" + installedShow +
                ", channelTIcket='" + channelTicket + '\'' +
                ", encryptParam='" + encryptParam + '\'' +
                ", thirdStParam='" + thirdStParam + '\'' +
                '}';
    }
}
