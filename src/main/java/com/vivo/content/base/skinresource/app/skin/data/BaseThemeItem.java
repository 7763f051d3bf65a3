package com.vivo.content.base.skinresource.app.skin.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An installed skin: its id and type, the saved skin file, and the package and apk it loads
 * resources from. Stored in the preferences as the JSON of {@link #toJsonString()}.
 */
public class BaseThemeItem {
    /** The keys of the stored JSON. */
    public enum JsonKey {
        themeId, themeType, themeFileSavePath
    }

    private String themeId;
    private int themeType;
    private String filePath;
    private String packageName;
    private int versionCode;
    private String apkPath;
    private int type;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A skin without an id can't be applied. */
    public boolean isInvalid() {
        return themeId == null || themeId.isEmpty();
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(JsonKey.themeId.name(), themeId);
            json.put(JsonKey.themeType.name(), themeType);
            json.put(JsonKey.themeFileSavePath.name(), filePath);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
