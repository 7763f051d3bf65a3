/*
 * Reads an app's id, name, package, icon url and version code from a JSON object in the
 * constructor and keeps the full JSON text in rawJson. The id comes from the JSON key "id", not
 * "appId", and versionCode is read as a long.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRpkApp implements Serializable {

    private String rawJson;

    private String appId;

    private String appName;

    private String appPackage;

    private String iconUrl;

    private long versionCode;

    public AdRpkApp(JSONObject json) {
        rawJson = json.toString();

        appId = JsonParserUtil.getString("id", json);
        appName = JsonParserUtil.getString("name", json);
        appPackage = JsonParserUtil.getString("appPackage", json);
        iconUrl = JsonParserUtil.getString("iconUrl", json);
        versionCode = JsonParserUtil.getLong("versionCode", json);
    }
}
